/*
 * Creates card_category_consumption_item, a link table of card_category_id and consumption_item_id
 * pairs with its own auto-increment id. Migration_128 fills it, and down drops it.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_126 implements Migration {

	public void down() {
		Execute.dropTable("card_category_consumption_item");
	}

	public void up() {
		Execute.createTable(table("card_category_consumption_item",
			column("id", INTEGER, length(11), primarykey(), autoincrement(), notnull()),
			column("card_category_id", INTEGER, length(11)),
			column("consumption_item_id", INTEGER, length(11))
		), "DEFAULT CHARSET=utf8");
	}

}
