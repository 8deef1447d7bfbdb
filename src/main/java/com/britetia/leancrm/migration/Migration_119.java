/*
 * Removes consumption_item_id from credit_exchange_item, dropping its foreign key first. Down adds
 * the integer column back with no values and without that foreign key.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_119 implements Migration {

	public void down() {
		Execute.addColumn(column("consumption_item_id", INTEGER), 
				"credit_exchange_item");
	}

	public void up() {
		Execute.dropForeignKey("FK994158E9EB5E15B3", "credit_exchange_item");
		Execute.dropColumn("consumption_item_id", "credit_exchange_item");
	}

}
