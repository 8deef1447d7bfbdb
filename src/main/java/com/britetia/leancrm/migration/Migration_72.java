/*
 * Inserts config_data row 26, named loading_card_recharge, with value 'true', and rollback deletes
 * row 26 by its id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_72 implements Migration {

	@Override
	public void down() {
		MigrationHelper.executeUpdate("delete from config_data where id = 26");
	}

	@Override
	public void up() {
		MigrationHelper.executeUpdate("INSERT INTO config_data VALUES ('26', '是否支持卡片充值', 'loading_card_recharge', 'true');");
	}

}
