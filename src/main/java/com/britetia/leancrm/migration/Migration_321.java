/*
 * Reshapes two recharge tables: up adds promotion_id and introducer to card_recharge_record, and
 * on card_recharge_composition replaces card_event_id with card_recharge_record_id, creditable and
 * composition_type. Down drops the added columns and restores card_event_id as an integer of
 * length 11. Columns are defined through Define and changed through Execute.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_321 implements Migration {

    @Override
    public void down() {
        System.out.println("It is the down start of "+Migration_321.class.getSimpleName());
        // The foreign key on promotion_id goes before the column, the same order up uses for
        // card_event_id.
        Execute.dropForeignKey("FKFF1621BA4E9013A0", "card_recharge_record");
        Execute.dropColumn("promotion_id", "card_recharge_record");

        Execute.dropColumn("introducer", "card_recharge_record");

        // card_event_id comes back as an INTEGER of length 11, reversing its removal in up.
        Execute.addColumn(Define.column("card_event_id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}), "card_recharge_composition");

        Execute.dropColumn("card_recharge_record_id", "card_recharge_composition");
        Execute.dropColumn("creditable", "card_recharge_composition");
        Execute.dropColumn("composition_type", "card_recharge_composition");
        System.out.println("It is the down end of "+Migration_321.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of "+Migration_321.class.getSimpleName());
        Execute.addColumn(Define.column("promotion_id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}), "card_recharge_record");
        Execute.addColumn(Define.column("introducer", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}), "card_recharge_record");

        // The constraint covering card_event_id is removed first, or the column drop that follows
        // can be refused.
        Execute.dropForeignKey("FK10E54DE11B43BF8F", "card_recharge_composition");
        Execute.dropColumn("card_event_id", "card_recharge_composition");

        Execute.addColumn(Define.column("card_recharge_record_id", Define.DataTypes.INTEGER, Define.length(11)), "card_recharge_composition");
        // creditable and composition_type are integers of length 4, while the id column above
        // keeps length 11 like the other key columns.
        Execute.addColumn(Define.column("creditable", Define.DataTypes.INTEGER, Define.length(4)), "card_recharge_composition");
        Execute.addColumn(Define.column("composition_type", Define.DataTypes.INTEGER, Define.length(4)), "card_recharge_composition");
        System.out.println("It is the up end of "+Migration_321.class.getSimpleName());
    }
}
