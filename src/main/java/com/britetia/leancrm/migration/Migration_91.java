/*
 * Adds the config_data setting exchange_card_automatically with value 'false' for site 1. down()
 * deletes by name alone, so it removes every row with that name, whatever its site.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_91 implements Migration {
	public void up() {
		MigrationHelper.executeUpdate("insert into config_data (description,name,value,site_id) values('是否自动换卡', 'exchange_card_automatically', 'false', 1)");
	}

	public void down() {
        MigrationHelper.executeUpdate("delete from config_data where name='exchange_card_automatically'");
	}
}
