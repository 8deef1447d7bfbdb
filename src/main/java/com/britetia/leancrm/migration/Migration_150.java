/*
 * Splits one config_data setting in two. up() renames fixedcredit_creditlimit_related_creditrange
 * to fixedcredit_related_creditrange with a narrower description, and inserts
 * creditlimit_related_creditrange as 'false' for site 1. down() renames the row back and deletes
 * the added one; the renamed row keeps its value both ways.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 重命名配置参数
 * 
 * 
 */
public class Migration_150 implements Migration {

	@Override
	public void down() {

		MigrationHelper
				.executeUpdate("update config_data set description = '积分奖励和积分上限是否和积分倍率关联',name = 'fixedcredit_creditlimit_related_creditrange' where name = 'fixedcredit_related_creditrange';");

		MigrationHelper
				.executeUpdate("delete from config_data where name = 'creditlimit_related_creditrange'");

	}

	@Override
	public void up() {
		MigrationHelper
				.executeUpdate("update config_data set description = '积分奖励和积分倍率关联',name = 'fixedcredit_related_creditrange' where name = 'fixedcredit_creditlimit_related_creditrange';");

		MigrationHelper
				.executeUpdate("insert into config_data (description,name,value,site_id,type) values('积分上限和积分倍率关联', 'creditlimit_related_creditrange', 'false', 1, 1)");

	}
}
