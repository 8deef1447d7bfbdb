/*
 * Adds an integer type column to config_data, then sets it to 1 for twelve listed row ids and to 0
 * for every other row. The order matters because the second update only catches rows that are
 * still NULL after the first; down() drops the column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_93 implements Migration {
    public void up() {
        Execute.addColumn(Define.column("type", Define.DataTypes.INTEGER, Define.length(11), Define.defaultValue(null)), "config_data");
        MigrationHelper.executeUpdate("update config_data set type = 1 where id in (9,13,15,18,19,20,22,24,25,26,27,28);");
        MigrationHelper.executeUpdate("update config_data set type = 0 where type is null;");
    }

    public void down() {
        Execute.dropColumn("type", "config_data");
    }
}
