/*
 * Adds three TINYINT columns, pay_period, free_period and cycle, to consumption_item. Rollback
 * makes no change.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * 修改消费项目，增加缴费周期、免费时长等字段
 *
 */
public class Migration_74 implements Migration {

	@Override
	public void up() {
		Execute.addColumn(Define.column("pay_period", Define.DataTypes.TINYINT), "consumption_item");
		Execute.addColumn(Define.column("free_period", Define.DataTypes.TINYINT), "consumption_item");
		// Migration_75 later replaces cycle with pay_cycle and free_cycle.
		Execute.addColumn(Define.column("cycle", Define.DataTypes.TINYINT), "consumption_item");
	}

	@Override
	public void down() {
	}
}
