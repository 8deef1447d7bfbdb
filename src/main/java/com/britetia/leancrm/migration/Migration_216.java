/*
 * Creates and drops the gate table. up defines an auto-increment integer id primary key, three
 * varchar(255) columns (controller_code, gate_code and gate_name) and an integer site_id, with
 * DEFAULT CHARSET=utf8 as the table options. down drops the table. The gate_id column that
 * Migration_217 creates in in_out_record is an integer of the same length as this id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_216 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_216.class.getSimpleName());
		Execute.dropTable("gate");
		System.out.println("It is the down end of "+Migration_216.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_216.class.getSimpleName());
		
		Execute.createTable(Define.table("gate",
                Define.column("id", Define.DataTypes.INTEGER,Define.length(11),Define.primarykey(), Define.autoincrement()),
                Define.column("controller_code", Define.DataTypes.VARCHAR,Define.length(255)),
                Define.column("gate_code", Define.DataTypes.VARCHAR,Define.length(255)),
                Define.column("gate_name", Define.DataTypes.VARCHAR,Define.length(255)),
                Define.column("site_id", Define.DataTypes.INTEGER,Define.length(11))
                ),"DEFAULT CHARSET=utf8");
		System.out.println("It is the up end of "+Migration_216.class.getSimpleName());
	}

}
