/*
 * Adds a tinyint execute_type column to card_upgrade_rule and sets it to 0 on every existing rule;
 * down drops the column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_251 implements Migration {
    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_251.class.getSimpleName());
        Execute.dropColumn("execute_type", "card_upgrade_rule");
        System.out.println("It is the down end of " + Migration_251.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_251.class.getSimpleName());
        Execute.addColumn(Define.column("execute_type", Define.DataTypes.TINYINT, Define.length(4)), "card_upgrade_rule");
        // The column is added without a default, so this update is what gives existing rules a
        // value; rules added later get none from here.
        MigrationHelper.executeUpdate("update card_upgrade_rule set execute_type = 0");
        System.out.println("It is the up end of " + Migration_251.class.getSimpleName());
    }
}
