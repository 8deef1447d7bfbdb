/*
 * Empties in_out_record and reshapes its time columns. up() deletes every row, renames in_time to
 * date_time and adds out_time as a datetime defaulting to null. down() renames date_time back to
 * in_time and drops out_time.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_306 implements Migration {
    public void down() {
        System.out.println("It is the down start of " + Migration_306.class.getSimpleName());
        Execute.renameColumn("date_time", "in_time", "in_out_record");
        Execute.dropColumn("out_time", "in_out_record");
        System.out.println("It is the down end of " + Migration_306.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_306.class.getSimpleName());
        // Deleting every row comes first, before any column changes. down() cannot bring these
        // rows back.
        MigrationHelper.executeUpdate("delete from in_out_record");
        Execute.renameColumn("in_time", "date_time", "in_out_record");
        MigrationHelper.executeUpdate("alter table in_out_record modify in_time datetime default null");
        MigrationHelper.executeUpdate("alter table in_out_record add out_time datetime default null");
        System.out.println("It is the up end of " + Migration_306.class.getSimpleName());
    }
}
