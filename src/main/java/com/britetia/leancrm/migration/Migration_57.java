/*
 * Creates the invoice table with an auto-increment id, a required work_order_id, and nullable
 * invoice_number, sale_type and details_quantity columns. down drops the table with all its rows.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_57 implements Migration {

	@Override
	public void down() {
		Execute.dropTable("invoice");
	}

	@Override
	public void up() {
		Execute.createTable(
				table("invoice",
						column("id", DataTypes.INTEGER,
								length(11), primarykey(), notnull(), autoincrement())
						), "DEFAULT CHARSET=utf8");
		Execute.addColumn(column("work_order_id", DataTypes.INTEGER, length(11), notnull()), "invoice");
		Execute.addColumn(column("invoice_number", DataTypes.VARCHAR, length(255), Define.defaultValue(null)), "invoice");
		// sale_type is a 255-character varchar here, while the consumption_history rebuilt by an
		// earlier down uses char(2).
		Execute.addColumn(column("sale_type", DataTypes.VARCHAR, length(255), Define.defaultValue(null)), "invoice");
		Execute.addColumn(column("details_quantity", DataTypes.INTEGER, length(11), Define.defaultValue(null)), "invoice");
	}

}
