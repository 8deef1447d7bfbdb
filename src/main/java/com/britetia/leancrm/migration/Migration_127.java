/*
 * Creates card_rate_consumption_item, which links a card_rate_id to a consumption_item_id with an
 * item type, free and pay periods, a count and a description. Migration_128 fills it, writing
 * free_period when item_type is 0 and pay_period otherwise, so the other period column is left
 * unset in each row.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_127 implements Migration {

	public void down() {
		Execute.dropTable("card_rate_consumption_item");
	}

	public void up() {
		Execute.createTable(table("card_rate_consumption_item",
			column("id", INTEGER, length(11), primarykey(), autoincrement(), notnull()),
			column("card_rate_id", INTEGER, length(11)),
			column("consumption_item_id", INTEGER, length(11)),
			column("item_type", DataTypes.TINYINT, length(4)),
			column("free_period", DataTypes.TINYINT, length(4)),
			column("pay_period", DataTypes.TINYINT, length(4)),
			column("times",INTEGER, length(11)),
			column("description",VARCHAR,length(255))
		), "DEFAULT CHARSET=utf8");
	}

}
