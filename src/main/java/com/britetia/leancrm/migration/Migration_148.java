/*
 * Inserts the config_data setting enter_passwd_for_consume, described as asking for a password on
 * card consumption, with the string value 'false' for site 1; down() deletes rows by that name.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 配置是否需要输入密码
 * 
 * 
 */
public class Migration_148 implements Migration {

	@Override
	public void down() {
		MigrationHelper
				.executeUpdate("delete from config_data where name = 'enter_passwd_for_consume';");
	}

	@Override
	public void up() {
		MigrationHelper
				.executeUpdate("insert into config_data (description,name,value,site_id,type) values('卡片消费输入密码', 'enter_passwd_for_consume', 'false', 1, 1)");
	}
}
