/*
 * Creates the customer_service_item table with only an auto-increment integer id key, then adds
 * its code, cycle, description, disabled, period and name columns one call at a time. down() does
 * nothing, so a rollback leaves the table and its columns in place.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_82 implements Migration {
	public void up() {
		// The table is created with utf8 as its default character set, so the VARCHAR columns
		// added below use utf8 as well.
		Execute.createTable(
				Define.table("customer_service_item",
						Define.column("id", Define.DataTypes.INTEGER,
								Define.primarykey(), Define.autoincrement())),
				"DEFAULT CHARSET=utf8");
		Execute.addColumn(Define.column("code", Define.DataTypes.VARCHAR,
				Define.length(255)), "customer_service_item");
		Execute.addColumn(
				Define.column("cycle", Define.DataTypes.TINYINT),
				"customer_service_item");
		Execute.addColumn(Define.column("description",
				Define.DataTypes.VARCHAR, Define.length(255)),
				"customer_service_item");
		Execute.addColumn(Define.column("disabled", Define.DataTypes.TINYINT),
				"customer_service_item");
		Execute.addColumn(Define.column("period", Define.DataTypes.TINYINT),
				"customer_service_item");
		Execute.addColumn(Define.column("name", Define.DataTypes.VARCHAR,
				Define.length(255)), "customer_service_item");
	}

	public void down() {
	}
}
