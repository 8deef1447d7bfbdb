/*
 * Adds a submenu with id 95 and its resource 98, then grants that resource to roles 1 and 2
 * through role_resource. down() deletes the same ids.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_102 implements Migration {

	Log log = LogFactory.getLog(Migration_102.class);
	
	public void up() {
		// The values are positional, so they must follow the table's column order; menu 95 is tied
		// to resource 98 only through the shared 'maintenance-inout' name.
		executeUpdate("insert into menu values (95, 'maintenance-inout', '首保报表', 0, 'submenu.maintenance-inout', 'report/maintenanceinout', 9)");
		executeUpdate("insert into resource values (98, 'SUBMENU', 'maintenance-inout')");
		executeUpdate("insert into role_resource values (1, 98)");
		executeUpdate("insert into role_resource values (2, 98)");
	}

	public void down() {
		executeUpdate("delete from menu where id = 95");
		executeUpdate("delete from resource where id = 98");
		executeUpdate("delete from role_resource where role_id = 1 and resource_id = 98");
		executeUpdate("delete from role_resource where role_id = 2 and resource_id = 98");
	}

}
