/*
 * Inserts config_data row 25, named loading_credit_duduct_consumption_item, with value 'true', and
 * rollback deletes that row by its id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_68 implements Migration {

	@Override
	public void down() {
		MigrationHelper.executeUpdate("delete from config_data where id = 25");
	}

	@Override
	public void up() {
		MigrationHelper.executeUpdate("INSERT INTO config_data VALUES ('25', '是否支持积分兑换消费项目', 'loading_credit_duduct_consumption_item', 'true');");
	}

}
