/*
 * Creates customer_service_record with an auto-increment id, then adds create_date, operator,
 * service_record_type and user_id one column at a time. Rollback makes no change.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_80 implements Migration {

	@Override
	public void up() {

		Execute.createTable(Define.table("customer_service_record", Define.column("id",
				Define.DataTypes.INTEGER, Define.primarykey(), Define.autoincrement()))
				, "DEFAULT CHARSET=utf8");

		// A DATE column keeps only the day, with no time part.
		Execute.addColumn(Define.column("create_date", Define.DataTypes.DATE), "customer_service_record");

		Execute.addColumn(Define.column("operator", Define.DataTypes.VARCHAR, Define.length(255))
				, "customer_service_record");

		Execute.addColumn(Define.column("service_record_type", Define.DataTypes.TINYINT)
				, "customer_service_record");

		Execute.addColumn(Define.column("user_id", Define.DataTypes.INTEGER), "customer_service_record");
		
	}

	@Override
	public void down() {

	}
}
