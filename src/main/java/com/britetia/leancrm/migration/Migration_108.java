/*
 * Adds the config flag show_today_customer set to 'true' for site 1 with type 0; down() deletes
 * every row with that name.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

public class Migration_108 implements Migration {

	public void down() {
		executeUpdate("delete from config_data where name='show_today_customer'");
	}

	public void up() {
		executeUpdate("insert into config_data (description,name,value,site_id,type) values('是否显示今天客户', 'show_today_customer', 'true', 1, 0)");
	}

}
