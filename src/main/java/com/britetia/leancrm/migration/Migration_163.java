/*
 * Creates card_category_customer_service_item, a utf8 table whose rows each pair a
 * card_category_id with a customer_service_item_id under an auto-increment id key; rollback drops
 * the table.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_163 implements Migration {

	@Override
	public void down() {
		Execute.dropTable("card_category_customer_service_item");
	}

	@Override
	public void up() {
		Execute.createTable(table("card_category_customer_service_item", 
				column("id",INTEGER,length(11),primarykey(),autoincrement(),notnull()),
				column("card_category_id",INTEGER,length(11)),
				column("customer_service_item_id",INTEGER,length(11))
		),"DEFAULT CHARSET=utf8");

	}

}
