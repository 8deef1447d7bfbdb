/*
 * up() adds menu entry 93 (customer contacts), its SUBMENU resource 93, and grants that resource
 * to role 1. down() deletes the grant first, then the menu and the resource.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_29 implements Migration
{

	@Override
	public void down() {
		
		MigrationHelper.executeUpdate("delete from role_resource where role_id = 1 and resource_id = 93;");
		MigrationHelper.executeUpdate("delete from menu where id = 93;");
		MigrationHelper.executeUpdate("delete from resource where id = 93;");
	}

	@Override
	public void up() {
		// The positional VALUES list depends on the column order of the menu table. The resource
		// and role_resource inserts below depend on their tables' column order in the same way.
		MigrationHelper.executeUpdate("INSERT INTO `menu` VALUES ('93', 'customer-contact', '联系人信息', '0', 'submenu.customer-contact', 'customer/contact', '1');");
		MigrationHelper.executeUpdate("INSERT INTO `resource` VALUES ('93', 'SUBMENU', 'customer-contact');");
		MigrationHelper.executeUpdate("INSERT INTO `role_resource` VALUES ('1', '93');");

	}

}
