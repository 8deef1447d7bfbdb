/*
 * Creates the car_reminder_maintenance table in utf8 with an auto-increment integer id, then adds
 * two not-null integer columns, car_reminder_id and maintenance_id. down drops the table, so both
 * columns and all rows go with it.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_53 implements Migration {

	@Override
	public void down() {
		Execute.dropTable("car_reminder_maintenance");
	}

	@Override
	public void up() {
		Execute.createTable(
				table("car_reminder_maintenance",
						column("id", DataTypes.INTEGER,
								length(11), primarykey(), notnull(), autoincrement())
						), "DEFAULT CHARSET=utf8");
		Execute.addColumn(column("car_reminder_id", DataTypes.INTEGER, length(11), notnull()), "car_reminder_maintenance");
		Execute.addColumn(column("maintenance_id", DataTypes.INTEGER, length(11), notnull()), "car_reminder_maintenance");
	}

}
