/*
 * Replaces consumption_history with a new work_order table. up drops consumption_history with
 * every row, creates work_order with an auto-increment id and adds seven columns. It uses library
 * column definitions for integers and text, and raw SQL for datetime and decimal(19,2) types. down
 * rebuilds consumption_history column by column and then drops work_order. Only the structure
 * comes back: the rows dropped by up are not kept anywhere, and the rows in work_order are
 * discarded.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_55 implements Migration {

	@Override
	public void down() {
		// The table starts with only its id; each further column is appended by its own statement,
		// so the column order follows the order of these calls.
		Execute.createTable(
				table("consumption_history",
						column("id", DataTypes.INTEGER,
								length(11), primarykey(), notnull(), autoincrement())
						), "DEFAULT CHARSET=utf8");
		MigrationHelper.executeUpdate("alter table consumption_history add column consumption_date datetime default null");
		Execute.addColumn(column("invoice_no", DataTypes.VARCHAR, length(255), Define.defaultValue(null)), "consumption_history");
		Execute.addColumn(column("workorder_no", DataTypes.VARCHAR, length(255), Define.defaultValue(null)), "consumption_history");
		Execute.addColumn(column("sale_type", DataTypes.CHAR, length(2), Define.defaultValue(null)), "consumption_history");
		// Adding car_id and consumption_statistics_type as not null without a default is accepted
		// here because the rebuilt table has no rows yet.
		Execute.addColumn(column("car_id", DataTypes.INTEGER, length(11), notnull()), "consumption_history");
		Execute.addColumn(column("details_quantity", DataTypes.INTEGER, length(11), Define.defaultValue(0)), "consumption_history");
		MigrationHelper.executeUpdate("alter table consumption_history add column total_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add column guarantee_manhour_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add column maintain_manhour_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add column repair_manhour_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add column maintain_part_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add repair_part_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add column purchase_part_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add column purchase_giftware_money decimal(19,2) default null");
		// This group also brings back the operator column and the accident, insurance, beauty and
		// mileage columns that earlier steps had added.
		Execute.addColumn(column("consumption_type_id", DataTypes.INTEGER, length(11), Define.defaultValue(null)), "consumption_history");
		Execute.addColumn(column("consumption_statistics_type", DataTypes.INTEGER, length(11), notnull()), "consumption_history");
		Execute.addColumn(column("preferential_consumption_items", DataTypes.VARCHAR, length(255), Define.defaultValue(null)), "consumption_history");
		Execute.addColumn(column("operator", DataTypes.VARCHAR, length(255), Define.defaultValue(null)), "consumption_history");
		MigrationHelper.executeUpdate("alter table consumption_history add accident_part_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add accident_manhour_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add insurance decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add beauty_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add mileage decimal(19,2) default null");
		// Runs last, after consumption_history exists again; no rows are moved from work_order
		// into it.
		Execute.dropTable("work_order");
	}

	@Override
	public void up() {
		// Dropping first discards every consumption_history row; nothing is copied, so work_order
		// starts empty.
		Execute.dropTable("consumption_history");
		Execute.createTable(
				table("work_order",
						column("id", DataTypes.INTEGER,
								length(11), primarykey(), notnull(), autoincrement())
						), "DEFAULT CHARSET=utf8");
		MigrationHelper.executeUpdate("alter table work_order add column consumption_date datetime default null");
		Execute.addColumn(column("workorder_no", DataTypes.VARCHAR, length(255), Define.defaultValue(null)), "work_order");
		// Not null without a default works because work_order holds no rows at this point.
		Execute.addColumn(column("car_id", DataTypes.INTEGER, length(11), notnull()), "work_order");
		MigrationHelper.executeUpdate("alter table work_order add column total_actual_money decimal(19,2) default null");
		Execute.addColumn(column("consumption_statistics_type", DataTypes.INTEGER, length(11), notnull()), "work_order");
		// Uses decimal(19,2), the same type car.mileage was given in an earlier step.
		MigrationHelper.executeUpdate("alter table work_order add column mileage decimal(19,2) default null");
		Execute.addColumn(column("operator", DataTypes.VARCHAR, length(255), Define.defaultValue(null)), "work_order");
	}

}
