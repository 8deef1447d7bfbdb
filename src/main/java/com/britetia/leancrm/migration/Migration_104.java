/*
 * Adds the 'data-upgrade' submenu (menu 96) and its resource 99, then grants the resource to roles
 * 1, 2 and 11. The link rows are role_id, resource_id pairs.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

public class Migration_104 implements Migration {

	public void up() {
		// Menu id 96 is the row whose description Migration_105 later changes.
		executeUpdate("insert into menu values (96, 'data-upgrade', '升级规则', 0, 'submenu.data-upgrade', 'data/upgrade', 7)");
		executeUpdate("insert into resource values (99, 'SUBMENU', 'data-upgrade')");
		executeUpdate("insert into role_resource values (1, 99)");
		executeUpdate("insert into role_resource values (2, 99)");
		executeUpdate("insert into role_resource values (11, 99)");
	}

	/**
	 * The role 1, 2 and 11 links to resource 99 are removed.
	 */
	public void down() {
		// Every insert of up() is removed by its fixed id or id pair.
		executeUpdate("delete from menu where id = 96");
		executeUpdate("delete from resource where id = 99");
		executeUpdate("delete from role_resource where role_id = 1 and resource_id = 99");
		executeUpdate("delete from role_resource where role_id = 2 and resource_id = 99");
		executeUpdate("delete from role_resource where role_id = 11 and resource_id = 99");
	}

}
