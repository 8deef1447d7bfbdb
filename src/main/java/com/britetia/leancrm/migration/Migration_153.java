/*
 * Creates card_status_history with an auto-increment id and integer columns linking a card, a
 * consumption record and a credit exchange record. It then adds a consume date and four
 * decimal(19,2) card balance columns. down() drops the table, which removes the added columns with
 * it.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 创建卡片状态历史表
 * 
 * 
 */
public class Migration_153 implements Migration {

	@Override
	public void down() {

		Execute.dropTable( "card_status_history");

	}

	@Override
	public void up() {
		// The trailing string is a MySQL table option that sets utf8 as the default character set.
		Execute
				.createTable(Define
						.table(
								"card_status_history",
								Define.column("id", DataTypes.INTEGER,
										Define.primarykey(), Define
												.autoincrement()), Define
										.column("card_id", DataTypes.INTEGER),
								Define.column("consumption_record_id",
										DataTypes.INTEGER), Define.column(
										"credit_exchange_record_id",
										DataTypes.INTEGER)), "DEFAULT CHARSET=utf8");
		
		// The date and decimal columns go in through plain ALTER TABLE statements once the table
		// exists; consume_date defaults to null and each money and credit column defaults to 0.00.
		MigrationHelper.executeUpdate("alter table card_status_history add column consume_date datetime default null");
		MigrationHelper.executeUpdate("alter table card_status_history add column card_available_money decimal(19,2) default 0.00");
		MigrationHelper.executeUpdate("alter table card_status_history add column card_total_money decimal(19,2) default 0.00");
		MigrationHelper.executeUpdate("alter table card_status_history add column card_available_credit decimal(19,2) default 0.00");
		MigrationHelper.executeUpdate("alter table card_status_history add column card_total_credit decimal(19,2) default 0.00");
	}
}
