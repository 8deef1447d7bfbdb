/*
 * Reworks search_element rows. up() narrows row 15 to the operation eq, deletes rows 34 to 39 and
 * inserts rows 44 and 45. down() deletes only rows 44 and 45 and leaves row 15 and rows 34 to 39
 * as they are.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 完善搜索元素配置表
 * 
 * 
 */
public class Migration_149 implements Migration {

	@Override
	public void down() {

		MigrationHelper
				.executeUpdate("delete from search_element where id = 44;");
		MigrationHelper
				.executeUpdate("delete from search_element where id = 45;");

	}

	@Override
	public void up() {

		MigrationHelper
				.executeUpdate("update search_element set operations = 'eq'  where id = 15;");
		MigrationHelper
				.executeUpdate("delete from search_element where id in (34,35,36,37,38,39);");
		MigrationHelper
				.executeUpdate("insert into search_element  (id,description,operations,target,type,value_property,value_source) values(44,'联系人身份','eq','customerContact.relationShip',0,'ContactRelationshipType','enums');");

		
		// Row 45 sets no operations, value_property or value_source, so those columns take the
		// table defaults.
		MigrationHelper
				.executeUpdate("insert into search_element  (id,description,target,type) values(45,'纪念日名称','memorialDay.description',1);");

	}
}
