/*
 * Replaces consumption_item's work_order_used flag with a by_wip flag, both length-4 integers
 * defaulting to 0; down brings work_order_used back at 0 for every row and drops by_wip.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_280 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_280.class.getSimpleName());
		Execute.addColumn(
				Define.column("work_order_used", Define.DataTypes.INTEGER, Define
						.length(4), Define.defaultValue(0)), "consumption_item");
		Execute.dropColumn("by_wip", "consumption_item");
		System.out.println("It is the down end of "+Migration_280.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_280.class.getSimpleName());
		Execute.dropColumn("work_order_used", "consumption_item");
		Execute.addColumn(
				Define.column("by_wip", Define.DataTypes.INTEGER, Define
						.length(4), Define.defaultValue(0)), "consumption_item");
		// Marks every row present at migration time as 1, so only rows inserted later without a
		// value get the default 0.
		MigrationHelper.executeUpdate("update consumption_item set by_wip = 1");
		System.out.println("It is the up end of "+Migration_280.class.getSimpleName());
	}

}
