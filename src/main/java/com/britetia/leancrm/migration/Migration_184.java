/*
 * Inserts the config_data entry credit_expired_rule with value '0', site 1 and type 1; down
 * deletes every row of that name, on any site.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * 增加配置, 积分过期规则
 * 
 * 
 */
public class Migration_184 implements Migration {

	@Override
	public void down() {
		executeUpdate("delete from config_data where name = 'credit_expired_rule'");
	}

	@Override
	public void up() {
		executeUpdate("insert into config_data (description,name,value,site_id,type) values('积分过期规则', 'credit_expired_rule', '0', 1, 1)");
	}
}
