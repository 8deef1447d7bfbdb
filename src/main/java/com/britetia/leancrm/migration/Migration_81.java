/*
 * Creates customer_service with an auto-increment id, then adds disabled, customer_id,
 * customer_service_item_id, period and cycle one column at a time. Rollback makes no change.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_81 implements Migration {

	@Override
	public void up() {

		Execute.createTable(Define.table("customer_service", Define.column("id",
				Define.DataTypes.INTEGER, Define.primarykey(), Define.autoincrement()))
				, "DEFAULT CHARSET=utf8");

		Execute.addColumn(Define.column("disabled", Define.DataTypes.TINYINT)
				, "customer_service");

		Execute.addColumn(Define.column("customer_id", Define.DataTypes.INTEGER), "customer_service");

		Execute.addColumn(Define.column("customer_service_item_id", Define.DataTypes.INTEGER), "customer_service");

		// In MySQL, TINYINT holds values from -128 to 127, and the same range applies to period
		// and cycle.
		Execute.addColumn(Define.column("period", Define.DataTypes.TINYINT), "customer_service");

		Execute.addColumn(Define.column("cycle", Define.DataTypes.TINYINT), "customer_service");
		
	}

	@Override
	public void down() {

	}
}
