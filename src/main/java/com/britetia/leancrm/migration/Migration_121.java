/*
 * Registers a submenu in three steps: menu row 97, then SUBMENU resource 101 naming it, then
 * grants of resource 101 to roles 1, 2 and 11. Down deletes the same rows by their keys.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_121 implements Migration {

	public void up() {
		// These inserts give no column list, so each value lands by position and must match the
		// column order of menu, resource and role_resource.
		MigrationHelper.executeUpdate("insert into menu values (97, " +
			"'business-coupon-consumption', '抵用卡消费记录', 0, " +
			"'submenu.business-coupon-consumption', 'business/coupon', 2)");
		MigrationHelper.executeUpdate("insert into resource values " +
				"(101, 'SUBMENU', 'business-coupon-consumption')");
		MigrationHelper.executeUpdate("insert into role_resource values " +
				"(1, 101)");
		MigrationHelper.executeUpdate("insert into role_resource values " +
				"(2, 101)");
		MigrationHelper.executeUpdate("insert into role_resource values " +
				"(11, 101)");
	}

	public void down() {
		MigrationHelper.executeUpdate("delete from menu where id = 97");
		MigrationHelper.executeUpdate("delete from resource where id = 101");
		MigrationHelper.executeUpdate("delete from role_resource where " +
				"role_id = 1 and resource_id = 101");
		MigrationHelper.executeUpdate("delete from role_resource where " +
				"role_id = 2 and resource_id = 101");
		MigrationHelper.executeUpdate("delete from role_resource where " +
				"role_id = 11 and resource_id = 101");
	}

}
