/*
 * Creates the maintenance lookup table, with an auto-increment id and a nullable name, and seeds
 * it with twelve maintenance codes; down drops the table and its rows together.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_48 implements Migration {

	@Override
	public void down() {
		Execute.dropTable("maintenance");
	}

	@Override
	public void up() {
		// The seed INSERT gives only name, so each of the twelve codes gets its id from the
		// auto-increment column in the order listed.
		Execute.createTable(Define.table("maintenance", 
				Define.column("id", Define.DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.notnull(), Define.autoincrement()),
				Define.column("name", Define.DataTypes.VARCHAR, Define.length(255), Define.defaultValue(null))), "DEFAULT CHARSET=utf8");
		// 插入保养项目到保养表中
		MigrationHelper.executeUpdate("insert into maintenance (name) values('SRP001'),('SRP002'),('SRP003'),('SRP004'),('SRP005'),('SRP006'),('SRP007'),('SRP008'),('SRP009'),('SRP010'),('SRP011'),('SRP012')");
	}

}
