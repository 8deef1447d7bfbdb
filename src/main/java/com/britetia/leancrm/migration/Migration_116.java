/*
 * Adds the config_data entry card_credit_efftive_year with the text value '2' for site 1 and type
 * 1, and down deletes every config_data row with that name.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_116 implements Migration {

	public void down() {
		MigrationHelper.executeUpdate("delete from config_data where name = 'card_credit_efftive_year'");
	}

	public void up() {
		MigrationHelper.executeUpdate("insert into config_data (description,name," +
				"value,site_id,type) values('卡片有效期', 'card_credit_efftive_year', '2', 1, 1)");
	}

}
