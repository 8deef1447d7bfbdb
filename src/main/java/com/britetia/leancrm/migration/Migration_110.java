/*
 * Adds nullable integer columns: rule_id to consumption_record and card_service_set, and
 * card_rate_id to consumption_record. down() drops all three.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;
import static com.eroi.migrate.Execute.*;

import com.eroi.migrate.Migration;

public class Migration_110 implements Migration {

	public void down() {
		dropColumn("rule_id", "consumption_record");
		dropColumn("rule_id", "card_service_set");
		dropColumn("card_rate_id", "consumption_record");
	}

	public void up() {
		// A null default leaves existing rows without a rule or rate.
		addColumn(column("rule_id", INTEGER, length(11), defaultValue(null)), "consumption_record");
		addColumn(column("rule_id", INTEGER, length(11), defaultValue(null)), "card_service_set");
		addColumn(column("card_rate_id", INTEGER, length(11), defaultValue(null)), "consumption_record");
	}

}
