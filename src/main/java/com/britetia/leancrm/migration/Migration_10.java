/*
 * Links reminders to contacts by dropping the old reminder foreign key, renaming a reminder
 * column, then adding a foreign key from reminder.contact_id to contact.id.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Execute.*;

import com.eroi.migrate.Migration;
import com.eroi.migrate.schema.ForeignKey;

public class Migration_10 implements Migration {

	public void up() {
		dropForeignKey("FKE116C072DD362144", "reminder");
		renameColumn("contact_id", "customer_id", "reminder");
		addForeignKey(new ForeignKey("FK_contact", "contact", "id", "reminder", "contact_id"));
	}

	public void down() {
		
	}

}
