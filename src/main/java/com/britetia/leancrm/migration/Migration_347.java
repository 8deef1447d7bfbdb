/*
 * Reshapes card_voucher_set. up() drops disabled and consume_card_event_id, adds acquire_date and
 * status, and creates card_event_card_voucher_set holding a card_event_id and a
 * card_voucher_set_id per row. down() reverses each step, but the re-added columns come back
 * empty.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_347 implements Migration {
    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_347.class.getSimpleName());
        Execute.addColumn(Define.column("disabled", DataTypes.INTEGER, Define.length(11)), "card_voucher_set");
        Execute.addColumn(Define.column("consume_card_event_id", DataTypes.INTEGER, Define.length(11)), "card_voucher_set");
        Execute.dropColumn("acquire_date", "card_voucher_set");
        Execute.dropColumn("status", "card_voucher_set");
        Execute.dropTable("card_event_card_voucher_set");
        System.out.println("It is the down end of " + Migration_347.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_347.class.getSimpleName());
        // The values in disabled and consume_card_event_id are dropped without being copied into
        // status or the new table.
        Execute.dropColumn("disabled", "card_voucher_set");
        Execute.dropColumn("consume_card_event_id", "card_voucher_set");
        Execute.addColumn(Define.column("acquire_date", DataTypes.DATE, Define.defaultValue(null)), "card_voucher_set");
        Execute.addColumn(Define.column("status", DataTypes.INTEGER, Define.length(11)), "card_voucher_set");
        // The new table has no primary key or id column, only the two ids on each row.
        Execute.createTable(
                Define.table("card_event_card_voucher_set", Define.column("card_event_id", DataTypes.INTEGER, Define.length(11)), Define.column("card_voucher_set_id", DataTypes.INTEGER, Define.length(11))), "DEFAULT CHARSET = utf8");
        System.out.println("It is the up end of " + Migration_347.class.getSimpleName());
    }
}
