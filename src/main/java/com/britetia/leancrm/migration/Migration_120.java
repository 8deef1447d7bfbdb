/*
 * Adds the config_data flag fixedcredit_creditlimit_related_creditrange with the text value
 * 'false' for site 1 and type 1, and down deletes every row carrying that name.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_120 implements Migration {

	public void down() {
		MigrationHelper.executeUpdate("delete from config_data where name = " +
				"'fixedcredit_creditlimit_related_creditrange'");
	}

	public void up() {
		MigrationHelper.executeUpdate("insert into config_data (description,name," +
				"value,site_id,type) values('积分奖励和积分上限是否和积分倍率关联', " +
				"'fixedcredit_creditlimit_related_creditrange', 'false', 1, 1)");
	}

}
