/*
 * Adds an integer column onsite_contact_id to consumption_record in up; down drops it along with
 * any values stored there.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_231 implements Migration {
    public void down() {
        System.out.println("It is the down start of "+Migration_231.class.getSimpleName());
        Execute.dropColumn("onsite_contact_id","consumption_record");
        System.out.println("It is the down end of "+Migration_231.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of "+Migration_231.class.getSimpleName());
        // The column is declared INTEGER and carries a length option of 255, passed through the
        // same kind of ColumnOption array the varchar columns use.
        Execute.addColumn(Define.column("onsite_contact_id", Define.DataTypes.INTEGER,
                new Define.ColumnOption[]{Define.length(255)}), "consumption_record");
        System.out.println("It is the up end of "+Migration_231.class.getSimpleName());
    }
}
