/*
 * Moves the finance report menu from id 8 to id 9 and re-parents submenus 87 to 92 under it. It
 * then adds a new top-level menu 8 with submenu 93 for the birthday report, resource rows 94 and
 * 95, and grants both resources to role 1. down is empty.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_38 implements Migration {

	@Override
	public void down() {
	}

	@Override
	public void up() {
		MigrationHelper.executeUpdate("update menu set parent_id = 7 where id in (87,88,89,90,91,92) ");
		// Id 8 must be freed here before the INSERT below reuses it, or the new row would clash
		// with the old one.
		MigrationHelper.executeUpdate("update menu set id =9,description='财务报表' where id = 8 ");	
		// This overwrites the parent 7 set two lines up, so submenus 87 to 92 end up under the
		// renumbered menu 9.
		MigrationHelper.executeUpdate("update menu set parent_id = 9 where id in (87,88,89,90,91,92) ");
		// A positional VALUES list: it depends on the exact column order of menu, and a null
		// parent marks a top-level entry.
		MigrationHelper.executeUpdate("INSERT INTO `menu` VALUES ('8', 'customerinforeport', '客户信息报表', '0', 'menu.customerinforeport', 'customerinforeport', null);");
		MigrationHelper.executeUpdate("INSERT INTO `menu` VALUES ('93', 'contact-birth-report', '生日报表', '0', 'submenu.contact-birth-report', 'customerinforeport/contactdetails', '8');");
		MigrationHelper.executeUpdate("INSERT INTO `resource` VALUES ('94', 'MENU', 'customerinforeport');");
		MigrationHelper.executeUpdate("INSERT INTO `resource` VALUES ('95', 'SUBMENU', 'contact-birth-report');");
		// Role 1 gets the new menu and submenu through their resource ids 94 and 95, not the menu
		// ids 8 and 93.
		MigrationHelper.executeUpdate("INSERT INTO `role_resource` VALUES ('1', '94');");
		MigrationHelper.executeUpdate("INSERT INTO `role_resource` VALUES ('1', '95');");
		
	}

}
