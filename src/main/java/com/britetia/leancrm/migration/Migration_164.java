/*
 * Creates card_rate_customer_service_item, whose rows pair a card_rate_id with a
 * customer_service_item_id and carry a period, a times count and a description; rollback drops it.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_164 implements Migration {

	@Override
	public void down() {
		Execute.dropTable("card_rate_customer_service_item");
	}

	@Override
	public void up() {
		// Only id is NOT NULL; every other column may be left empty.
		Execute.createTable(table("card_rate_customer_service_item", 
				column("id",INTEGER,length(11),primarykey(),autoincrement(),notnull()),
				column("card_rate_id",INTEGER,length(11)),
				column("customer_service_item_id",INTEGER,length(11)),
				column("period",TINYINT,length(4)),
				column("times",INTEGER,length(11)),
				column("description",VARCHAR,length(255))
		),"DEFAULT CHARSET=utf8");

	}

}
