/*
 * Adds a varchar column dms_code of length 255 to the contact table in up; down drops that column
 * along with whatever data it holds.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_23 implements Migration {
    public void up() {

        Execute.addColumn(Define.column("dms_code", Define.DataTypes.VARCHAR,
                new Define.ColumnOption[]{Define.length(255)}), "contact");
    }

    public void down() {
        Execute.dropColumn("dms_code","contact");
    }
}
