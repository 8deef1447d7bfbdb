/*
 * Creates the link table consumption_record_consumption_item, which pairs a consumption record id
 * with a consumption item id under an auto-increment id key. Rollback drops the table.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_69 implements Migration {

    @Override
    public void up() {
	Execute.createTable(Define.table("consumption_record_consumption_item",
		Define.column("id", Define.DataTypes.INTEGER, Define
			.length(11), Define.primarykey(),
			Define.autoincrement(), Define.notnull()),
		Define.column("consumption_record_id", Define.DataTypes.INTEGER,
			Define.length(11)),
		Define.column("consumption_item_id", Define.DataTypes.INTEGER,
			Define.length(11))), "DEFAULT CHARSET=utf8");
    }

    @Override
    public void down() {
	// Drops the table together with every link stored in it.
	Execute.dropTable("consumption_record_consumption_item");
    }
}
