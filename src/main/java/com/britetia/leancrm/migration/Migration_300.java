package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * Adds a comment column to role; down drops it again.
 */
public class Migration_300 implements Migration {
    /**
     * Performs the migration.
     *
     * @throws com.eroi.migrate.MigrationException
     *          when an error occurs during the migration.
     *          </p>
     */
    public void up() {
        System.out.println("It is the up start of " + Migration_300.class.getSimpleName());
        // Text up to 255 characters; roles that already exist get null.
        Execute.addColumn(Define.column("comment", DataTypes.VARCHAR,Define.length(255)),"role");
        System.out.println("It is the up end of " + Migration_300.class.getSimpleName());
    }

    /**
     * Undoes the migration
     *
     * @throws com.eroi.migrate.MigrationException
     *          when an error occurs during the undo of migration.
     */
    public void down() {
        System.out.println("It is the down start of " + Migration_300.class.getSimpleName());
        // Dropping the column loses every comment stored in it.
        Execute.dropColumn("comment","role");
        System.out.println("It is the down end of " + Migration_300.class.getSimpleName());
    }
}
