/*
 * Registers a customer summary report submenu: a menu row, a SUBMENU resource for it, and grants
 * of that resource to roles 1 and 2. Rollback makes no change.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_67 implements Migration {

	@Override
	public void down() {
	}

	@Override
	public void up() {
		// Each insert uses a positional VALUES list, so the values must follow the table's column
		// order.
		MigrationHelper.executeUpdate("INSERT INTO `menu` VALUES ('94', 'customer-summary-report', '客户信息汇总表', '0', 'submenu.customer-summary-report', 'customerinforeport/customersummary', '8');");
		MigrationHelper.executeUpdate("INSERT INTO `resource` VALUES ('96', 'SUBMENU', 'customer-summary-report');");
		MigrationHelper.executeUpdate("INSERT INTO `role_resource` VALUES ('1', '96');");
		MigrationHelper.executeUpdate("INSERT INTO `role_resource` VALUES ('2', '96');");
	}
}
