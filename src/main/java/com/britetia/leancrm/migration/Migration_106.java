/*
 * Adds the config flag send_message_after_consumption set to 'true' for site 1 with type 1.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

public class Migration_106 implements Migration {

	public void down() {
		// Deleting by name removes every row with that name.
		executeUpdate("delete from config_data where name='send_message_after_consumption'");
	}

	public void up() {
		executeUpdate("insert into config_data (description,name,value,site_id,type) values('消费之后是否给客户发短信', 'send_message_after_consumption', 'true', 1, 1)");
	}

}
