/*
 * Changes the description text of the roles named ROLE_SALES and ROLE_SERVICE, and down writes
 * back the earlier texts. Rows are matched by name, not id, so each update changes every role row
 * with that name and does nothing if no such row exists.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_219 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_219.class.getSimpleName());
		MigrationHelper.executeUpdate("update role set description = '销售人员' where name = 'ROLE_SALES'");
		MigrationHelper.executeUpdate("update role set description = '售前售后服务人员' where name = 'ROLE_SERVICE'");
		
		System.out.println("It is the down end of "+Migration_219.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_219.class.getSimpleName());
		MigrationHelper.executeUpdate("update role set description = '销售顾问' where name = 'ROLE_SALES'");
		MigrationHelper.executeUpdate("update role set description = '售后顾问' where name = 'ROLE_SERVICE'");	
		System.out.println("It is the up end of "+Migration_219.class.getSimpleName());
	}

}
