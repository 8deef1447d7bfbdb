/*
 * Builds the consumption_history table in steps. It starts with an auto-increment id primary key,
 * then adds each column in its own statement: a consumption date, invoice and work-order numbers,
 * a two-character sale type, a required car_id, a line count defaulting to 0, eight DECIMAL(19,2)
 * money amounts, two required type ids and a free-text preferential items field. DATETIME and
 * DECIMAL columns go through raw ALTER TABLE, and the other columns go through Execute.addColumn.
 * down drops the whole table.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_47 implements Migration {

	@Override
	public void down() {
		Execute.dropTable("consumption_history");
	}

	@Override
	public void up() {
		// 创建表结构
		Execute.createTable(Define.table("consumption_history", 
				Define.column("id", Define.DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.notnull(), Define.autoincrement())),
				"DEFAULT CHARSET=utf8");
		// 添加消费日期字段 
		MigrationHelper.executeUpdate("alter table consumption_history add column consumption_date datetime default null");
		// 添加消费记录相关字段
		Execute.addColumn(Define.column("invoice_no", Define.DataTypes.VARCHAR, Define.length(255), Define.defaultValue(null)), "consumption_history");
		// The VARCHAR columns default to null, so a record may have no invoice or work-order
		// number.
		Execute.addColumn(Define.column("workorder_no", Define.DataTypes.VARCHAR, Define.length(255), Define.defaultValue(null)), "consumption_history");
		// CHAR(2) holds at most two characters per sale type code.
		Execute.addColumn(Define.column("sale_type", Define.DataTypes.CHAR, Define.length(2), Define.defaultValue(null)), "consumption_history");
		// A NOT NULL column with no default can be added here only because the table was just
		// created and has no rows.
		Execute.addColumn(Define.column("car_id", Define.DataTypes.INTEGER, Define.length(11), Define.notnull()), "consumption_history");	
		// Defaults to 0 rather than null, so a new record with no details counts zero lines.
		Execute.addColumn(Define.column("details_quantity", Define.DataTypes.INTEGER, Define.length(11), Define.defaultValue(0)), "consumption_history");
		// DECIMAL(19,2) keeps 17 digits before the point and 2 after, so the largest amount is
		// 99999999999999999.99.
		MigrationHelper.executeUpdate("alter table consumption_history add column total_money decimal(19,2) default null");	
		MigrationHelper.executeUpdate("alter table consumption_history add column guarantee_manhour_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add column maintain_manhour_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add column repair_manhour_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add column maintain_part_money decimal(19,2) default null");
		// MySQL treats the COLUMN keyword as optional, so repair_part_money is added like the
		// other amounts.
		MigrationHelper.executeUpdate("alter table consumption_history add repair_part_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add column purchase_part_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add column purchase_giftware_money decimal(19,2) default null");
		// Like car_id, both type ids are required on every row inserted from now on.
		Execute.addColumn(Define.column("consumption_type_id", Define.DataTypes.INTEGER, Define.length(11), Define.notnull()), "consumption_history");
		Execute.addColumn(Define.column("consumption_statistics_type", Define.DataTypes.INTEGER, Define.length(11), Define.notnull()), "consumption_history");
		// Holds up to 255 characters of free text and may be null.
		Execute.addColumn(Define.column("preferential_consumption_items", Define.DataTypes.VARCHAR, Define.length(255), Define.defaultValue(null)), "consumption_history");

	}

}
