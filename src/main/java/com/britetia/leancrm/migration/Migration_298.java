package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * Renames the description of treasure row 160; down sets the old text back.
 */
public class Migration_298 implements Migration {
    /**
     * Performs the migration.
     *
     * @throws com.eroi.migrate.MigrationException
     *          when an error occurs during the migration.
     *          </p>
     */
    public void up() {
        System.out.println("It is the up start of " + Migration_298.class.getSimpleName());
        // Only the row with id 160 is touched; if it is missing, nothing changes.
        MigrationHelper.executeUpdate("update treasure set description = '促销活动' where id = 160");
        System.out.println("It is the up end of " + Migration_298.class.getSimpleName());
    }

    /**
     * Undoes the migration
     *
     * @throws com.eroi.migrate.MigrationException
     *          when an error occurs during the undo of migration.
     */
    public void down() {
        System.out.println("It is the down start of " + Migration_298.class.getSimpleName());
        MigrationHelper.executeUpdate("update treasure set description = '市场活动' where id = 160");
        System.out.println("It is the down end of " + Migration_298.class.getSimpleName());
    }
}
