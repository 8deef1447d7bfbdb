/*
 * Adds a customer-car submenu under menu 1, with resource 13 and a grant to role 1. Because menu
 * id 13 is already taken, up first moves that menu to 14; down deletes the new rows and moves it
 * back.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加车辆管理
 */
public class Migration_45 implements Migration {

	@Override
	public void down() {
		
		// The grant is removed before the menu and resource rows that it refers to.
		MigrationHelper.executeUpdate("delete from role_resource where role_id = 1 and resource_id = 13;");
		MigrationHelper.executeUpdate("delete from menu where id = 13;");
		MigrationHelper.executeUpdate("delete from resource where id = 13;");
		// This runs only after menu 13 is deleted, since renaming 14 to 13 earlier would clash
		// with the row still there.
		MigrationHelper.executeUpdate("update menu set id =13 where id = 14 ");

	}

	@Override
	public void up() {
		// This frees id 13 for the INSERT below; every row that stores 13 as a parent keeps that
		// value and now points to the new submenu.
		MigrationHelper.executeUpdate("update menu set id =14 where id = 13 ");
		MigrationHelper
				.executeUpdate("INSERT INTO `menu` VALUES ('13', 'customer-car', '车辆信息', '0', 'submenu.customer-car', 'customer/car', '1');");
		MigrationHelper
				.executeUpdate("INSERT INTO `resource` VALUES ('13', 'SUBMENU', 'customer-car');");
		MigrationHelper
				.executeUpdate("INSERT INTO `role_resource` VALUES ('1', '13');");

	}

}
