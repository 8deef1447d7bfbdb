/*
 * Registers the card information detail report: menu 100 under parent 9, SUBMENU resource 104
 * matching its code, and grants to roles 1 and 2; down() deletes them by id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加卡片信息明细表权限
 * 
 * 
 */
public class Migration_152 implements Migration {

	@Override
	public void down() {
		MigrationHelper.executeUpdate("delete from menu where id=100");
		
		MigrationHelper.executeUpdate("delete from resource where id = 104");

		MigrationHelper
				.executeUpdate("delete from role_resource where role_id=1 and resource_id=104");
		
		MigrationHelper
				.executeUpdate("delete from role_resource where role_id=2 and resource_id=104");
	}

	@Override
	public void up() {
		// Unlike menus 98 and 99, this menu is inserted with disabled set to 1, while its resource
		// and role grants are still created.
		MigrationHelper
				.executeUpdate("insert into menu (id,code,description,disabled,name,url,parent_id) values(100,'card-info-detail', '卡片信息明细表',1, 'submenu.card-info-detail', 'report/cardinfodetail', 9)");
		
		MigrationHelper
				.executeUpdate("insert into resource (id,type,value) values(104,'SUBMENU', 'card-info-detail')");

		MigrationHelper
				.executeUpdate("insert into role_resource (role_id,resource_id) values(1, 104)");
		
		MigrationHelper
				.executeUpdate("insert into role_resource (role_id,resource_id) values(2, 104)");
	}
}
