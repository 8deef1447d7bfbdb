/*
 * Renames customer_contact's column between relation_ship and relationship in up; down changes
 * nothing.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_28 implements Migration {

	@Override
	public void down() {
		
	}

	@Override
	public void up() {
		Execute.renameColumn("relation_ship", "relationship", "customer_contact");
	}

}
