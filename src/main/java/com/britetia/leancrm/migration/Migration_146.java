/*
 * Registers the recharge consumption detail report. up() adds menu 98 under parent 9, adds a
 * SUBMENU resource 102 whose value equals the menu code, and grants resource 102 to roles 1 and 2.
 * down() deletes these rows by the same fixed ids.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加充值消费详细报表权限
 * 
 * 
 */
public class Migration_146 implements Migration {

	@Override
	public void down() {
		MigrationHelper.executeUpdate("delete from menu where id=98");
		
		MigrationHelper.executeUpdate("delete from resource where id = 102");

		MigrationHelper
				.executeUpdate("delete from role_resource where role_id=1 and resource_id=102");
		
		MigrationHelper
				.executeUpdate("delete from role_resource where role_id=2 and resource_id=102");
	}

	@Override
	public void up() {
		MigrationHelper
				.executeUpdate("insert into menu (id,code,description,disabled,name,url,parent_id) values(98,'consumption-detail-recharge', '充值消费详细报表',0, 'submenu.consumption-detail-recharge', 'report/consumptiondetailrecharge', 9)");
		
		MigrationHelper
				.executeUpdate("insert into resource (id,type,value) values(102,'SUBMENU', 'consumption-detail-recharge')");

		// The role links name resource 102 directly, so they must stay in step with the resource
		// insert above if its id changes.
		MigrationHelper
				.executeUpdate("insert into role_resource (role_id,resource_id) values(1, 102)");
		
		MigrationHelper
				.executeUpdate("insert into role_resource (role_id,resource_id) values(2, 102)");
	}
}
