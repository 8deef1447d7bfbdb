/*
 * Replaces the car_entrance_exit_record table with in_out_record. up drops the old table first and
 * then creates the new one. The new table records one date_time per row, with an integer type
 * column in place of separate entrance and exit times, and adds gate_id beside customer_id and
 * car_id. down drops in_out_record only.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_217 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_217.class.getSimpleName());
		Execute.dropTable("in_out_record");
		System.out.println("It is the down end of "+Migration_217.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_217.class.getSimpleName());
		// Rows of the dropped table are not copied into in_out_record.
		Execute.dropTable("car_entrance_exit_record");
		
		Execute.createTable(Define.table("in_out_record",
                Define.column("id", Define.DataTypes.INTEGER,Define.length(11),Define.primarykey(), Define.autoincrement()),
                Define.column("customer_id", Define.DataTypes.INTEGER,Define.length(11)),
                Define.column("car_id", Define.DataTypes.INTEGER,Define.length(11)),
                Define.column("type", Define.DataTypes.INTEGER,Define.length(11)),
                Define.column("date_time", Define.DataTypes.TIMESTAMP,Define.length(18)),
                Define.column("gate_id", Define.DataTypes.INTEGER,Define.length(11))
                ),"DEFAULT CHARSET=utf8");
		System.out.println("It is the up end of "+Migration_217.class.getSimpleName());
	}

}
