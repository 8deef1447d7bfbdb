/*
 * Adds item_type and start_month columns to card_rules_to_consumption_item, where start_month
 * defaults to 0 and item_type has no default. No existing rows are updated, and down drops both
 * columns.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_260 implements Migration{

    public void down() {
        System.out.println("It is the down start of " + Migration_260.class.getSimpleName());
        Execute.dropColumn("item_type", "card_rules_to_consumption_item");
        Execute.dropColumn("start_month", "card_rules_to_consumption_item");
        System.out.println("It is the down end of " + Migration_260.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_260.class.getSimpleName());
        // Unlike the item_type columns on the other two tables, this one is created without a
        // defaultValue option.
        Execute.addColumn(Define.column("item_type", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}), "card_rules_to_consumption_item");
        Execute.addColumn(Define.column("start_month", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11), Define.defaultValue(0)}), "card_rules_to_consumption_item");
        System.out.println("It is the up end of " + Migration_260.class.getSimpleName());
    }
}
