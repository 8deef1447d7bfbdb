/*
 * Adds execute_type and order_number tinyint columns to card_fee_rule; down drops both.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_248 implements Migration {
    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_248.class.getSimpleName());
        Execute.dropColumn("execute_type","card_fee_rule");
        Execute.dropColumn("order_number","card_fee_rule");
        System.out.println("It is the down end of " + Migration_248.class.getSimpleName());

    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_248.class.getSimpleName());
        Execute.addColumn(Define.column("execute_type", Define.DataTypes.TINYINT,Define.length(4)),"card_fee_rule");
        // execute_type has no default, so existing rules are set to 0 here; rows inserted later
        // get no value from this migration.
        MigrationHelper.executeUpdate("update card_fee_rule set execute_type = 0");

        // order_number instead takes a column default of 1 and is not backfilled by an update.
        Execute.addColumn(Define.column("order_number", Define.DataTypes.TINYINT,Define.length(4),Define.defaultValue(1)),"card_fee_rule");
        System.out.println("It is the up end of " + Migration_248.class.getSimpleName());
    }
}
