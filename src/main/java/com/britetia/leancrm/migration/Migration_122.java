/*
 * Creates coupon_consumption_record, which links a card_coupon_id to a work order number. It then
 * adds columns one by one for a date, a money amount, an operator, a statistics type and a site
 * id. Down drops the whole table.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 抵用卡消费记录，记录每次卡券的消费
 */
public class Migration_122 implements Migration {

	public void down() {
		Execute.dropTable("coupon_consumption_record");
	}

	public void up() {
		Execute.createTable(table( "coupon_consumption_record",
				column("id", INTEGER, primarykey(), autoincrement()),
				column("card_coupon_id", INTEGER),
				column("work_order_no", VARCHAR, length(255))),
				"DEFAULT CHARSET=utf8");
		MigrationHelper.executeUpdate("alter table " +
				"coupon_consumption_record add column consumption_date " +
						"datetime default null");
		MigrationHelper.executeUpdate("alter table " +
				"coupon_consumption_record add column consumption_money " +
						"decimal(19,2) default 0.00");
		Execute.addColumn(Define.column("operator", DataTypes.VARCHAR,
				Define.length(255)), "coupon_consumption_record");
		// consumption_statistics_type is not null and has no default, which the table accepts here
		// because it was just created and has no rows to fill.
		Execute.addColumn(Define.column("consumption_statistics_type",
				DataTypes.INTEGER, Define.length(11), Define.notnull()),
				"coupon_consumption_record");
		Execute.addColumn(Define.column("site_id",DataTypes.INTEGER),
				"coupon_consumption_record");
	}

}
