/*
 * Creates an interest table with an auto-increment id and a 255-character interest_name, using
 * utf8 as the default character set; down() drops the table and every row in it.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * 创建 interest 表
 * 
 * 
 */
public class Migration_160 implements Migration {

	@Override
	public void down() {

		Execute.dropTable("interest");

	}

	@Override
	public void up() {
		Execute.createTable(Define.table("interest", Define.column("id",
				DataTypes.INTEGER, Define.primarykey(), Define.autoincrement()
				), Define.column("interest_name", DataTypes.VARCHAR,
				Define.length(255))), "DEFAULT CHARSET=utf8");

	}

}
