/*
 * Inserts the config_data setting section_lable, the label name for section, with the value 部门 for
 * site 1; down() deletes it by name.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加配置参数的lable名
 * 
 * 
 */
public class Migration_156 implements Migration {

	@Override
	public void down() {
		MigrationHelper
				.executeUpdate("delete from config_data where name = 'section_lable';");

	}

	@Override
	public void up() {
		MigrationHelper
				.executeUpdate("insert into config_data (description,name,value,site_id,type) values('section的lable名', 'section_lable', '部门', 1, 1)");
	}
}
