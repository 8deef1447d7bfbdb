package com.britetia.leancrm.migration;

import static com.eroi.migrate.Execute.*;
import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * 
 * added a colum gift_ware_discount to Card_rate;
 */
public class Migration_112 implements Migration {

	/**
	 * Undoes up() through the library's dropColumn, although up() added the column with raw SQL.
	 */
	public void down() {
		dropColumn("gift_ware_discount", "card_rate");
	}

	public void up() {
		// Existing card_rate rows receive the 1.00 default.
		executeUpdate("alter table card_rate add gift_ware_discount decimal(19,2) default 1.00");
	}

}
