/*
 * Creates and drops the car_entrance_exit_record table through the migrate library's Execute and
 * Define helpers. up builds an auto-increment integer id primary key, integer car_id and
 * customer_id columns, and entrance_time and exit_time timestamps, passing DEFAULT CHARSET=utf8 as
 * the table options. down drops the whole table with its rows. Migration_217's up drops this table
 * again before it creates in_out_record.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_213 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_213.class.getSimpleName());
		Execute.dropTable("car_entrance_exit_record");
		System.out.println("It is the down end of "+Migration_213.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_213.class.getSimpleName());
		
		Execute.createTable(Define.table("car_entrance_exit_record",
                Define.column("id", Define.DataTypes.INTEGER,Define.length(11),Define.primarykey(), Define.autoincrement()),
                Define.column("car_id", Define.DataTypes.INTEGER,Define.length(11)),
                Define.column("customer_id", Define.DataTypes.INTEGER,Define.length(11)),
                Define.column("entrance_time", Define.DataTypes.TIMESTAMP,Define.length(18)),
                Define.column("exit_time", Define.DataTypes.TIMESTAMP,Define.length(18))
                ),"DEFAULT CHARSET=utf8");
		System.out.println("It is the up end of "+Migration_213.class.getSimpleName());
	}

}
