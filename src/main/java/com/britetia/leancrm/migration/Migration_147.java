/*
 * Registers the normal consumption detail report the same way: menu 99 under parent 9, SUBMENU
 * resource 103 matching the menu code, and grants to roles 1 and 2.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加普通消费详细报表权限
 * 
 * 
 */
public class Migration_147 implements Migration {

	@Override
	public void down() {
		// down() picks rows only by the fixed ids 99 and 103, so it removes whatever rows hold
		// those ids, not just the ones this up() wrote.
		MigrationHelper.executeUpdate("delete from menu where id=99");
		
		MigrationHelper.executeUpdate("delete from resource where id = 103");

		MigrationHelper
				.executeUpdate("delete from role_resource where role_id=1 and resource_id=103");
		
		MigrationHelper
				.executeUpdate("delete from role_resource where role_id=2 and resource_id=103");
	}

	@Override
	public void up() {
		MigrationHelper
				.executeUpdate("insert into menu (id,code,description,disabled,name,url,parent_id) values(99,'consumption-detail-normal', '普通消费详细报表',0, 'submenu.consumption-detail-normal', 'report/consumptiondetailnormal', 9)");
		
		MigrationHelper
				.executeUpdate("insert into resource (id,type,value) values(103,'SUBMENU', 'consumption-detail-normal')");

		MigrationHelper
				.executeUpdate("insert into role_resource (role_id,resource_id) values(1, 103)");
		
		MigrationHelper
				.executeUpdate("insert into role_resource (role_id,resource_id) values(2, 103)");
	}
}
