/*
 * Adds an account with login name 'System' and id 0 on up; down deletes the account with id 0.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_327 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_327.class.getSimpleName());
		String deleteSql = "delete from account where id = 0";
		MigrationHelper.executeUpdate(deleteSql);
		System.out.println("It is the down end of "+Migration_327.class.getSimpleName());

	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_327.class.getSimpleName());
		// The insert leaves id unset. The update after it moves every account whose login_name is
		// 'System' to id 0, so an account that already had that login name is changed as well.
		String insertSql = "insert into account (disabled,login_name,real_name) values (0,'System','系统')";
		MigrationHelper.executeUpdate(insertSql);
		String updateSql = "update account set id = 0 where login_name = 'System'";//改了ID
		MigrationHelper.executeUpdate(updateSql);
		System.out.println("It is the up end of "+Migration_327.class.getSimpleName());
	}

}
