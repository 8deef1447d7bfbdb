/*
 * Replaces the four datetime use-period columns on consumption_item with two integer start-year
 * columns, pay_start_year and free_start_year. Up drops the datetime columns first, so their
 * values are not turned into years, and the new columns start null.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Execute.*;
import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * 消费子项的使用起止日期字段改为起始年份字段
 * 
 * 
 */
public class Migration_183 implements Migration {

	@Override
	public void down() {
		// Down recreates the four datetime columns as empty nullable columns, then drops the two
		// year columns with their values.
		executeUpdate("alter table consumption_item add column pay_start_use_date datetime default null");
		executeUpdate("alter table consumption_item add column pay_end_use_date datetime default null");
		executeUpdate("alter table consumption_item add column free_start_use_date datetime default null");
		executeUpdate("alter table consumption_item add column free_end_use_date datetime default null");
		dropColumn("pay_start_year", "consumption_item");
		dropColumn("free_start_year", "consumption_item");
	}

	@Override
	public void up() {
		dropColumn("pay_start_use_date", "consumption_item");
		dropColumn("pay_end_use_date", "consumption_item");
		dropColumn("free_start_use_date", "consumption_item");
		dropColumn("free_end_use_date", "consumption_item");
		addColumn(column("pay_start_year", DataTypes.INTEGER, length(11)), "consumption_item");
		addColumn(column("free_start_year", DataTypes.INTEGER, length(11)), "consumption_item");
	}
}
