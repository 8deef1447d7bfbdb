/*
 * Deletes every interest row with the last name that Migration_161 inserts; rollback inserts one
 * row with that name back.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_162 implements Migration {

	@Override
	public void down() {
		MigrationHelper.executeUpdate("INSERT INTO `interest` (`interest_name`) VALUES ('其他');");
	
	}

	@Override
	public void up() {
		MigrationHelper.executeUpdate("DELETE FROM `interest` WHERE (`interest_name`='其他')"); 
	}

}
