/*
 * Inserts the config_data setting create_card_printedid_automatically, described as generating
 * card face numbers automatically, as 'false' for site 1; down() deletes every row with that name.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 创建配置参数 create_card_printedid_automatically
 * 
 * 
 */
public class Migration_158 implements Migration {

	@Override
	public void down() {

		MigrationHelper
				.executeUpdate("delete from config_data where name = 'create_card_printedid_automatically'");

	}

	@Override
	public void up() {
		MigrationHelper
				.executeUpdate("insert into config_data (description,name,value,site_id,type) values('自动生成卡面编号', 'create_card_printedid_automatically', 'false', 1, 1)");
	}
}
