/*
 * Creates consumption_detail with an auto-increment id, a nullable invoice_id, required
 * work_order_id and consumption_type_id, and nullable decimal(19,2) labor_money and part_money
 * columns. down drops the table.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_56 implements Migration {

	@Override
	public void down() {
		Execute.dropTable("consumption_detail");
	}

	@Override
	public void up() {
		Execute.createTable(
				table("consumption_detail",
						column("id", DataTypes.INTEGER,
								length(11), primarykey(), notnull(), autoincrement())
						), "DEFAULT CHARSET=utf8");
		Execute.addColumn(column("invoice_id", DataTypes.INTEGER, length(11), Define.defaultValue(null)), "consumption_detail");
		// Not null without a default is accepted because the table was just created and holds no
		// rows; later inserts must supply both ids.
		Execute.addColumn(column("work_order_id", DataTypes.INTEGER, length(11), notnull()), "consumption_detail");
		Execute.addColumn(column("consumption_type_id", DataTypes.INTEGER, length(11), notnull()), "consumption_detail");
		MigrationHelper.executeUpdate("alter table consumption_detail add column labor_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_detail add column part_money decimal(19,2) default null");
	}

}
