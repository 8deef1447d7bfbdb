/*
 * Inserts the config_data setting modify_account_password_for_login, stored as the string 'false'
 * for site 1; down() deletes every row with that name.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加账号登录时修改默认密码的配置参数
 * 
 * 
 */
public class Migration_145 implements Migration {

	@Override
	public void down() {
		MigrationHelper
				.executeUpdate("delete from config_data where name = 'modify_account_password_for_login'");

	}

	@Override
	public void up() {
		MigrationHelper
				.executeUpdate("insert into config_data (description,name,value,site_id,type) values('账号登陆修改默认密码', 'modify_account_password_for_login', 'false', 1, 1)");
	}
}
