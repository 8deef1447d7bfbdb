/*
 * Fills every null limit_unit in consumption_type with 1 through a single update in up, bracketed
 * by start and end log lines.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_317 implements Migration {

    @Override
    public void down() {
        System.out.println("It is the down start of "+Migration_317.class.getSimpleName());
        System.out.println("It is the down end of "+Migration_317.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of "+Migration_317.class.getSimpleName());
        MigrationHelper.executeUpdate("update consumption_type set limit_unit = 1 where limit_unit is null;");
        System.out.println("It is the up end of "+Migration_317.class.getSimpleName());
    }
}
