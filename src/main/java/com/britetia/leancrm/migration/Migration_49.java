/*
 * Creates car_maintenance, which links a car_id to a maintenance_id and records the last
 * maintenance time and a count of how many times it was done. down drops the table.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_49 implements Migration {

	@Override
	public void down() {
		Execute.dropTable("car_maintenance");
	}

	@Override
	public void up() {
		Execute.createTable(Define.table("car_maintenance", 
				Define.column("id", Define.DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.notnull(), Define.autoincrement())),
				"DEFAULT CHARSET=utf8");
		// Both link columns are NOT NULL without a default, which is allowed because the table is
		// empty at this point; every later insert must supply them.
		Execute.addColumn(Define.column("car_id", Define.DataTypes.INTEGER, Define.length(11), Define.notnull()), "car_maintenance");
		Execute.addColumn(Define.column("maintenance_id", Define.DataTypes.INTEGER, Define.length(11), Define.notnull()), "car_maintenance");
		// Raw SQL adds a nullable DATETIME, so a pair with no maintenance yet has no last time.
		MigrationHelper.executeUpdate("alter table car_maintenance add column last_maintain_time datetime default null");
		// The count starts at 0 for new rows.
		Execute.addColumn(Define.column("maintain_number", Define.DataTypes.INTEGER, Define.length(11), Define.defaultValue(0)), "car_maintenance");
	}

}
