/*
 * Replaces the TINYINT cycle column of consumption_item with free_cycle and pay_cycle. Rollback
 * makes no change.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * 修改消费项目表中cycle字段为pay_cycle、free_cycle
 */

public class Migration_75 implements Migration {

	@Override
	public void up() {
		Execute.addColumn(Define.column("free_cycle", Define.DataTypes.TINYINT), "consumption_item");
	    Execute.addColumn(Define.column("pay_cycle", Define.DataTypes.TINYINT), "consumption_item");
	    // Values held in cycle are dropped and are not copied into the two new columns.
	    Execute.dropColumn("cycle", "consumption_item");
	}

	@Override
	public void down() {		
	}

}
