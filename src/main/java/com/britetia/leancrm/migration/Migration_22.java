/*
 * Renames the contact_id column of message to customer_id; down swaps the two names back.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_22 implements Migration {

	@Override
	public void up() {
		Execute.renameColumn("contact_id","customer_id","message");
	}

	@Override
	public void down() {
		Execute.renameColumn("customer_id","contact_id","message");
	}

}
