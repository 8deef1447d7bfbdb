/*
 * Adds an integer disabled column to the treasure table and sets it to 0 on every existing row;
 * down drops the column again.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_220 implements Migration {

    public void down() {
        System.out.println("It is the down start of " + Migration_220.class.getSimpleName());
        Execute.dropColumn("disabled", "treasure");
        System.out.println("It is the down end of " + Migration_220.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_220.class.getSimpleName());
        // The update right after this fills the new column, so rows that existed before this
        // migration hold 0 rather than whatever the column defaults to.
        Execute.addColumn(Define.column("disabled", Define.DataTypes.INTEGER, Define.length(4)), "treasure");
        MigrationHelper.executeUpdate("update treasure set disabled = 0 ");
        System.out.println("It is the up end of " + Migration_220.class.getSimpleName());
    }
}
