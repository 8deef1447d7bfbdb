/*
 * Adds two decimal(19,2) columns, create_card_encourage_credit on card_category with default 0.00
 * and create_card_encourage_credit_discount on card_rate with default 1.00, which every existing
 * row takes; down() drops both.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_139 implements Migration {

    @Override
    public void down() {
        Execute.dropColumn("create_card_encourage_credit", "card_category");
        Execute.dropColumn("create_card_encourage_credit_discount", "card_rate");
    }

    @Override
    public void up() {
        MigrationHelper.executeUpdate("alter table card_category add column create_card_encourage_credit decimal (19,2) default 0.00;");
        MigrationHelper.executeUpdate("alter table card_rate add column create_card_encourage_credit_discount decimal (19,2) default 1.00;");
    }

}
