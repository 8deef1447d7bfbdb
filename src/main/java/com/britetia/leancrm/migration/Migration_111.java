/*
 * Moves rule and card rate references out of consumption_record into a new upgrade_history_record
 * table keyed by consumption_record_id. down() re-adds the two columns empty and drops the new
 * table.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;
import static com.eroi.migrate.Execute.*;
import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

public class Migration_111 implements Migration {

	public void down() {
		addColumn(column("rule_id", INTEGER, length(11), defaultValue(null)), "consumption_record");
		addColumn(column("card_rate_id", INTEGER, length(11), defaultValue(null)), "consumption_record");
		dropTable("upgrade_history_record");
	}

	public void up() {
		// Both foreign keys on consumption_record are dropped before the columns below, because a
		// column held by a constraint cannot be dropped.
		dropForeignKey("FK6E13417521E87288", "consumption_record");
		dropForeignKey("FK6E134175F58595B9", "consumption_record");
		
		// The values in these columns are not copied into the new table.
		dropColumn("rule_id", "consumption_record");
		dropColumn("card_rate_id", "consumption_record");
		createTable(
				table("upgrade_history_record",
						column("id", INTEGER, primarykey(), autoincrement()),
						column("consumption_record_id", INTEGER),
						column("rule_id", INTEGER),
						column("card_rate_id", INTEGER)),
				"DEFAULT CHARSET=utf8");
		// These date columns are added with raw SQL after the table exists; each defaults to null.
		executeUpdate("alter table upgrade_history_record add column car_last_maintenance_date datetime default null");
		executeUpdate("alter table upgrade_history_record add column car_last_repair_date datetime default null");
		executeUpdate("alter table upgrade_history_record add column card_end_effective_date datetime default null");
	}

}
