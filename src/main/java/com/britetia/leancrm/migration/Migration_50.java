/*
 * Adds an integer import_status column to car with default 0, so existing cars start at status 0;
 * down drops it.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * 添加车辆管理->车型 导入状态
 */
public class Migration_50 implements Migration {

	@Override
	public void down() {
		Execute.dropColumn("import_status", "car");
	}

	@Override
	public void up() {
		Execute.addColumn(Define.column("import_status", Define.DataTypes.INTEGER,Define.length(11),Define.defaultValue(0)), "car");
	}
}
