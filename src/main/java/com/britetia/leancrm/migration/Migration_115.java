/*
 * Creates two tables for card credits. credit_consumption_history_record holds integer ids that
 * point at a consumption record, a credit exchange record and a card_credit_composition row.
 * card_credit_composition ties an amount of credit to a card, with an acquire date and an expire
 * date. The decimal and datetime columns are added by raw ALTER statements after each table is
 * created, so each ALTER must run after its own createTable.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 卡片积分产生的历史记录表，卡片积分组成表
 */
public class Migration_115 implements Migration {

	/**
	 * Drops both tables along with all their rows, so nothing written to them survives a later up.
	 */
	public void down() {
		Execute.dropTable("credit_consumption_history_record");
		Execute.dropTable("card_credit_composition");
	}

	public void up() {
		Execute.createTable(table(
				"credit_consumption_history_record",
				column("id", INTEGER, primarykey(), autoincrement()),
				column("consumption_record_id", INTEGER),
				column("credit_exchange_record_id", INTEGER),
				column("card_credit_composition_id", INTEGER),
				column("produce_site", INTEGER), 
				column("consume_site", INTEGER))
				, "DEFAULT CHARSET=utf8");
		MigrationHelper.executeUpdate("alter table " +
				"credit_consumption_history_record add column amount " +
						"decimal(19,2) default 0.00");
		Execute.createTable(table("card_credit_composition",
				column("id", INTEGER, primarykey(), autoincrement()),
				column("card_id", INTEGER), 
				column("consumption_record_id", INTEGER),
				column("credit_exchange_record_id", INTEGER),
				column("produce_site", INTEGER))
				, "DEFAULT CHARSET=utf8");
		MigrationHelper.executeUpdate("alter table " +
				"card_credit_composition add column amount " +
						"decimal(19,2) default 0.00");
		MigrationHelper.executeUpdate("alter table " +
					"card_credit_composition add column acquire_date " +
							"datetime default null");
		MigrationHelper.executeUpdate("alter table " +
					"card_credit_composition add column expire_date " +
							"datetime default null");
	}

}
