/*
 * Creates site_current_no with one row for each of four site codes, each starting with number 0.
 * Rollback drops the table.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_79 implements Migration {

	@Override
	public void down() {
		Execute.dropTable("site_current_no");
	}

	@Override
	public void up() {
		// The table starts with only the id key, and site_name and number are added next as
		// separate columns.
		Execute.createTable(Define.table("site_current_no", Define.column("id",
				Define.DataTypes.INTEGER, Define.length(11), Define
						.primarykey(), Define.autoincrement())),
				"DEFAULT CHARSET=utf8");

		Execute.addColumn(Define.column("site_name",
				Define.DataTypes.VARCHAR, Define.length(255), Define.defaultValue(null)),
				"site_current_no");

		// The default of 0 gives each row inserted below a starting number of 0, because the
		// inserts set only site_name.
		Execute.addColumn(Define.column("number",
				Define.DataTypes.INTEGER, Define.length(11), Define.defaultValue(0)),
				"site_current_no");
		
		// Inserts four rows, and the auto-increment key numbers them in insert order.
		MigrationHelper.executeUpdate("insert into site_current_no (site_name) values ('BC');");
		MigrationHelper.executeUpdate("insert into site_current_no (site_name) values ('BCNS');");
		MigrationHelper.executeUpdate("insert into site_current_no (site_name) values ('SD');");
		MigrationHelper.executeUpdate("insert into site_current_no (site_name) values ('SDNS');");
	}
}
