/*
 * Adds recharge_credit to card_rate as decimal(19,2) with default 0.00, which every existing row
 * receives, and down() drops it again.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_141 implements Migration{

    @Override
    public void down() {
        Execute.dropColumn("recharge_credit","card_rate");

    }

    @Override
    public void up() {
       MigrationHelper.executeUpdate("alter table card_rate add column recharge_credit decimal(19,2) default 0.00;");
    }

}
