/*
 * Adds four nullable datetime columns to consumption_item for the start and end of the paid and
 * free use periods, null for existing rows. Down drops the same four columns and their values.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Execute.*;
import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * 增加消费子项的使用起止日期字段
 * 
 * 
 */
public class Migration_180 implements Migration {

	@Override
	public void down() {
		dropColumn("pay_start_use_date", "consumption_item");
		dropColumn("pay_end_use_date", "consumption_item");
		dropColumn("free_start_use_date", "consumption_item");
		dropColumn("free_end_use_date", "consumption_item");
	}

	@Override
	public void up() {
		// Each column is added by its own ALTER statement, so a failure partway leaves the earlier
		// columns in place.
		executeUpdate("alter table consumption_item add column pay_start_use_date datetime default null");
		executeUpdate("alter table consumption_item add column pay_end_use_date datetime default null");
		executeUpdate("alter table consumption_item add column free_start_use_date datetime default null");
		executeUpdate("alter table consumption_item add column free_end_use_date datetime default null");
	}
}
