/*
 * Replaces four exchange pricing columns on card_category with recharge_create_card_price, and
 * four upgrade columns on card_rate with recharge_create_card_price_discount, both decimal(19,2).
 * down() does the reverse: it recreates the dropped columns and removes the new ones.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_138 implements Migration {

    @Override
    public void down() {
        MigrationHelper.executeUpdate("alter table card_category add column exchange_price decimal(19,2)  default 0.00;");
        MigrationHelper.executeUpdate("alter table card_category add column exchange_recharge_amount decimal(19,2)  default 0.00;");
        MigrationHelper.executeUpdate("alter table card_category add column exchange_accum_credit decimal(19,2)  default 0.00;");
        MigrationHelper.executeUpdate("alter table card_category add column exchange_accum_money decimal(19,2)  default 0.00;");
        Execute.dropColumn("recharge_create_card_price", "card_category");
        
        MigrationHelper.executeUpdate("alter table card_rate add column upgrade_price decimal(19,2)  default 0.00;");
        MigrationHelper.executeUpdate("alter table card_rate add column upgrade_recharge_amount decimal(19,2)  default 0.00;");
        MigrationHelper.executeUpdate("alter table card_rate add column upgrade_accum_credit decimal(19,2)  default 0.00;");
        MigrationHelper.executeUpdate("alter table card_rate add column upgrade_accum_money decimal(19,2)  default 0.00;");
        Execute.dropColumn("recharge_create_card_price_discount", "card_rate");
    }

    @Override
    public void up() {
        // Dropping these columns discards their stored values; down() recreates them with default
        // 0.00, so existing rows come back holding 0.00 and not their former amounts.
        Execute.dropColumn("exchange_price", "card_category");
        Execute.dropColumn("exchange_recharge_amount", "card_category");
        Execute.dropColumn("exchange_accum_credit", "card_category");
        Execute.dropColumn("exchange_accum_money", "card_category");
        MigrationHelper.executeUpdate("alter table card_category add column recharge_create_card_price decimal(19,2)  default 0.00;");
        
        Execute.dropColumn("upgrade_price", "card_rate");
        Execute.dropColumn("upgrade_recharge_amount", "card_rate");
        Execute.dropColumn("upgrade_accum_credit", "card_rate");
        Execute.dropColumn("upgrade_accum_money", "card_rate");
        // This column defaults to 1.00 where the price column defaults to 0.00, and the default is
        // the value every existing card_rate row receives when the column is added.
        MigrationHelper.executeUpdate("alter table card_rate add column recharge_create_card_price_discount decimal(19,2)  default 1.00;");
    }

}
