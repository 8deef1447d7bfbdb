/*
 * Creates coupon_service_set, which pairs a card_coupon_id with a consumption_item_id and refers
 * to an input and an output coupon_consumption_record by id. Its disabled column defaults to 0,
 * and down drops the table.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_123 implements Migration {

	public void down() {
		Execute.dropTable("coupon_service_set");
	}

	public void up() {
		Execute.createTable(table("coupon_service_set",
				column("id", INTEGER, primarykey(), autoincrement()),
				column("card_coupon_id", INTEGER),
				column("consumption_item_id", INTEGER),
				column("disabled", INTEGER, Define.defaultValue(0)),
				column("input_coupon_consumption_record_id",INTEGER),
				column("output_coupon_consumption_record_id",INTEGER)),
				"DEFAULT CHARSET=utf8");
	}

}
