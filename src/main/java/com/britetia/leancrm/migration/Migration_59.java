/*
 * Renames the work_order_no column of work_order to workorder_no on up, and back to work_order_no
 * on down.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_59 implements Migration {

	@Override
	public void down() {
		Execute.renameColumn("workorder_no", "work_order_no", "work_order");
	}

	@Override
	public void up() {
		Execute.renameColumn("work_order_no", "workorder_no", "work_order");
	}

}
