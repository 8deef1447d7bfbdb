/*
 * Removes card_upgrade_rule.card_service_upgrade_rule after setting it to 2 in every row. down()
 * re-creates the column as an 11-length INTEGER.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 升级卡，设置默认升级标准
 */
public class Migration_302 implements Migration {

    public void down() {
        System.out.println("It is the down start of " + Migration_302.class.getSimpleName());       
        // The column comes back without the values it held before up(), because up() dropped them.
        Execute.addColumn(Define.column("card_service_upgrade_rule", Define.DataTypes.INTEGER,
                Define.length(11)), "card_upgrade_rule");
        System.out.println("It is the down end of " + Migration_302.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_302.class.getSimpleName());
        MigrationHelper.executeUpdate("update card_upgrade_rule set card_service_upgrade_rule = 2 ");
        Execute.dropColumn("card_service_upgrade_rule", "card_upgrade_rule");
        System.out.println("It is the up end of " + Migration_302.class.getSimpleName());
    }
}
