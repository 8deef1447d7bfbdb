/*
 * Adds an integer item_type column with default 0 to consumption_item and to
 * card_service_set_template_consumption_item, and down drops both. After each addColumn, an update
 * writes 0 into every existing row, so old and new rows start from the same value whatever the
 * database filled in when the column was added.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_258 implements Migration{

    public void down() {
        System.out.println("It is the down start of " + Migration_258.class.getSimpleName());
        Execute.dropColumn("item_type","consumption_item");
        Execute.dropColumn("item_type","card_service_set_template_consumption_item");
        System.out.println("It is the down end of " + Migration_258.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_258.class.getSimpleName());
        Execute.addColumn(Define.column("item_type", Define.DataTypes.INTEGER,
                new Define.ColumnOption[]{Define.length(11), Define.defaultValue(0)}), "consumption_item");
        // The update has to follow its addColumn, because the column does not exist before it.
        MigrationHelper.executeUpdate("update consumption_item set item_type = 0");
        Execute.addColumn(Define.column("item_type", Define.DataTypes.INTEGER,
                new Define.ColumnOption[]{Define.length(11), Define.defaultValue(0)}), "card_service_set_template_consumption_item");
        MigrationHelper.executeUpdate("update card_service_set_template_consumption_item set item_type = 0");
        System.out.println("It is the up end of " + Migration_258.class.getSimpleName());
    }
}
