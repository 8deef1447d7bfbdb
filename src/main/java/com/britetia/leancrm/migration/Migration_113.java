package com.britetia.leancrm.migration;

import static com.eroi.migrate.Execute.*;
import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * Adds giftware_rate to card; down() drops it.
 */
public class Migration_113 implements Migration {

	public void down() {
		dropColumn("giftware_rate", "card");
	}

	public void up() {
		executeUpdate("alter table card add giftware_rate decimal(19,2)  default 0.00;");
		// Existing cards are set to 1.00, while cards inserted later without a value get the 0.00
		// default.
		executeUpdate("update  card set giftware_rate = 1.00;");
	}

}
