/*
 * Registers the credit balance detail report: menu 101 under parent 9, SUBMENU resource 105
 * matching its code, and grants to roles 1, 2 and 11. down() deletes each of these rows by id,
 * including the role 11 grant.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加积分欠款明细表权限
 * 
 * 
 */
public class Migration_154 implements Migration {

	@Override
	public void down() {
		MigrationHelper.executeUpdate("delete from menu where id=101");
		
		MigrationHelper.executeUpdate("delete from resource where id = 105");

		MigrationHelper
				.executeUpdate("delete from role_resource where role_id=1 and resource_id=105");
		
		MigrationHelper
				.executeUpdate("delete from role_resource where role_id=2 and resource_id=105");
		
		MigrationHelper
				.executeUpdate("delete from role_resource where role_id=11 and resource_id=105");
	}

	@Override
	public void up() {
		// Like menu 100, this menu is inserted with disabled set to 1.
		MigrationHelper
				.executeUpdate("insert into menu (id,code,description,disabled,name,url,parent_id) values(101,'credit-balance-detail', '积分欠贷明细表',1, 'submenu.credit-balance-detail', 'report/creditbalancedetail', 9)");
		
		MigrationHelper
				.executeUpdate("insert into resource (id,type,value) values(105,'SUBMENU', 'credit-balance-detail')");

		MigrationHelper
				.executeUpdate("insert into role_resource (role_id,resource_id) values(1, 105)");
		
		MigrationHelper
				.executeUpdate("insert into role_resource (role_id,resource_id) values(2, 105)");
		
		// Role 11 gets this grant on top of the grants to roles 1 and 2 that the other report
		// migrations add.
		MigrationHelper
				.executeUpdate("insert into role_resource (role_id,resource_id) values(11, 105)");
	}
}
