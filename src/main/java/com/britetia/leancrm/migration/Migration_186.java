/*
 * Adds a customer level submenu with id 107 under parent menu 7, with a SUBMENU resource, and
 * grants it to roles 1, 2, 11 and 13; down deletes the same rows by id.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * 增加客户级别菜单
 * 
 * 
 */
public class Migration_186 implements Migration {

	@Override
	public void down() {
		executeUpdate("delete from menu where id=107");
		executeUpdate("delete from resource where id = 107");
		executeUpdate("delete from role_resource where role_id=1 and resource_id=107");
		executeUpdate("delete from role_resource where role_id=2 and resource_id=107");
		executeUpdate("delete from role_resource where role_id=11 and resource_id=107");
		executeUpdate("delete from role_resource where role_id=13 and resource_id=107");
	}

	@Override
	public void up() {
		// The menu code and the resource value are the same string, 'communication_task', and id
		// 107 ties the menu, resource and role_resource rows together.
		executeUpdate("insert into menu (id,code,description,disabled,name,url,parent_id) values(107,'communication_task', '客户级别',0, 'submenu.customer_level', 'data/customerlevel', 7)");
		executeUpdate("insert into resource (id,type,value) values(107,'SUBMENU', 'communication_task')");
		// Each of the four roles gets one role_resource row for resource 107; down removes exactly
		// these pairs.
		executeUpdate("insert into role_resource (role_id,resource_id) values(1, 107)");
		executeUpdate("insert into role_resource (role_id,resource_id) values(2, 107)");
		executeUpdate("insert into role_resource (role_id,resource_id) values(11, 107)");
		executeUpdate("insert into role_resource (role_id,resource_id) values(13, 107)");
	}
}
