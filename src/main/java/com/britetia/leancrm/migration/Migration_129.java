/*
 * Adds two decimal(19,2) money columns defaulting to 0.00, card.unbilled_sum and
 * work_order.billed_sum, through raw ALTER statements. Down drops both columns along with their
 * values.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_129 implements Migration {

	public void down() {
		Execute.dropColumn("unbilled_sum", "card");
		Execute.dropColumn("billed_sum", "work_order");
	}

	public void up() {
		MigrationHelper.executeUpdate("alter table " +
				"card add column unbilled_sum " +
						"decimal(19,2) default 0.00");
		MigrationHelper.executeUpdate("alter table " +
				"work_order add column billed_sum " +
						"decimal(19,2) default 0.00");
	}

}
