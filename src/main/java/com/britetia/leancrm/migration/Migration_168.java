/*
 * Creates online_contact with the columns and indexes of contact but none of its rows, then
 * removes site_id and relationship from the copy; rollback drops the table.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_168 implements Migration {

	@Override
	public void down() {
	
		Execute.dropTable("online_contact");
		
	}

	@Override
	public void up() {
		MigrationHelper.executeUpdate("create table online_contact like contact");
		Execute.dropColumn("site_id", "online_contact"); 
		Execute.dropColumn("relationship", "online_contact");


	}

}
