/*
 * Creates a link table that pairs customer_service_id values with customer_service_record_id
 * values. Neither column is declared a key, so nothing stops the same pair from being stored
 * twice, and down() does nothing.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_83 implements Migration {
	public void up() {
		Execute.createTable(
				Define.table("customer_service_record_customer_service",
						Define.column("customer_service_id",
								Define.DataTypes.INTEGER),
						Define.column("customer_service_record_id",
								Define.DataTypes.INTEGER)),
				"DEFAULT CHARSET=utf8");
	}

	public void down() {
	}
}
