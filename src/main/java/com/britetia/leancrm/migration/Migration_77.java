/*
 * Removes output_consumption_id from card_service_set and creates the link table
 * consumption_record_card_service_set, which pairs a consumption record id with a card service set
 * id under an auto-increment key. Rollback re-adds the column and drops the table.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_77 implements Migration {

    @Override
    public void up() {
    	// Drops the foreign key before the column. Rollback re-adds the column without this
    	// constraint.
    	Execute.dropForeignKey("FK6F7F1129C11521FF", "card_service_set");
    	Execute.dropColumn("output_consumption_id", "card_service_set");
    	 Execute.createTable(Define.table("consumption_record_card_service_set", Define.column(
        		"id", Define.DataTypes.INTEGER, Define.length(11), Define
        			.primarykey(), Define.autoincrement(),
        			Define.notnull()), Define.column(
        		"consumption_record_id", Define.DataTypes.INTEGER,
        		Define.length(11)), Define.column(
        		"card_service_set_id", Define.DataTypes.INTEGER,
        		Define.length(11))), "DEFAULT CHARSET=utf8");
    }

    @Override
    public void down() {
    	Execute.addColumn(Define.column(
        		"output_consumption_id", Define.DataTypes.INTEGER), "card_service_set");
    	 Execute.dropTable("consumption_record_card_service_set");
    }
}
