/*
 * Adds a nullable phone VARCHAR(255) to account and nullable entrance_time and exit_time DATETIME
 * columns to car; down drops all three.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加登录用户手机号码,车辆进出时间
 */
public class Migration_40 implements Migration {

	@Override
	public void up() {
		Execute.addColumn(Define.column("phone", Define.DataTypes.VARCHAR, Define.length(255), Define.defaultValue(null)), "account");
		// Both datetime columns are added with raw ALTER TABLE statements, but down removes them
		// through Execute.dropColumn.
		MigrationHelper.executeUpdate("alter table car add column entrance_time datetime default null");
		MigrationHelper.executeUpdate("alter table car add column exit_time datetime default null");
	}

	@Override
	public void down() {
		Execute.dropColumn("phone", "account");
		Execute.dropColumn("entrance_time", "car");
		Execute.dropColumn("exit_time", "car");

	}
}
