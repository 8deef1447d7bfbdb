/*
 * Creates the site table with an auto-increment id and name and desc columns whose default is
 * null, then seeds three rows with ids 1, 2 and 3, where id 1 is named GROUP. down() drops the
 * whole table, seed rows included.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_87 implements Migration {
	public void up() {
        Execute.createTable(
                Define.table("site",
                        Define.column("id", Define.DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.autoincrement())
                ),
                "DEFAULT CHARSET=utf8");
        Execute.addColumn(
                Define.column("name", Define.DataTypes.VARCHAR, Define.length(255), Define.defaultValue(null)), "site");
        Execute.addColumn(
                Define.column("desc", Define.DataTypes.VARCHAR, Define.length(255), Define.defaultValue(null)), "site");
        // The ids are given explicitly because later migrations depend on them: Migration_88 and
        // Migration_95 stamp existing rows with site 1 or site 2.
        MigrationHelper.executeUpdate("insert into site values (1,'GROUP','虚拟集团总店');");
        MigrationHelper.executeUpdate("insert into site values (2,'示例分店甲','示例分店甲');");
        MigrationHelper.executeUpdate("insert into site values (3,'示例分店乙','示例分店乙');");
    }

    public void down() {
        Execute.dropTable("site");
    }
}
