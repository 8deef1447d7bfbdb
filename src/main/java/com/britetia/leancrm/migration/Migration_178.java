/*
 * Adds a report submenu with id 106 under parent menu 8, with a matching SUBMENU resource, and
 * grants it to roles 1, 2 and 3; down deletes the same rows by these fixed ids.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * 增加尊享服务报表菜单
 *
 */
public class Migration_178 implements Migration {

	@Override
	public void down() {
		executeUpdate("delete from menu where id=106");
		executeUpdate("delete from resource where id = 106");
		executeUpdate("delete from role_resource where role_id=1 and resource_id=106");
		executeUpdate("delete from role_resource where role_id=2 and resource_id=106");
		executeUpdate("delete from role_resource where role_id=3 and resource_id=106");
	}

	@Override
	public void up() {
		// The menu code and the resource value are the same string, and id 106 ties the menu,
		// resource and role_resource rows together.
		executeUpdate("insert into menu (id,code,description,disabled,name,url,parent_id) values(106,'customer-service-record-detail', '尊享服务报表',0, 'submenu.customer-service-record-detail', 'customerinforeport/customerservicerecorddetail', 8)");
		executeUpdate("insert into resource (id,type,value) values(106,'SUBMENU', 'customer-service-record-detail')");
		// Each role gets one role_resource row for resource 106; down removes exactly these three
		// pairs.
		executeUpdate("insert into role_resource (role_id,resource_id) values(1, 106)");
		executeUpdate("insert into role_resource (role_id,resource_id) values(2, 106)");
		executeUpdate("insert into role_resource (role_id,resource_id) values(3, 106)");
	}
}
