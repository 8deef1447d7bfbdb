package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * Adds customer_id to reminder with no length given.
 */
public class Migration_30 implements Migration {
    /**
     * Performs the migration.
     *
     * @throws com.eroi.migrate.MigrationException
     *          when an error occurs during the migration.
     *          </p>
     */
    public void up() {
        // down leaves this column in place, so running up a second time fails once the column
        // already exists.
        Execute.addColumn(Define.column("customer_id", DataTypes.INTEGER),"reminder");
    }

    /**
     * Undoes the migration
     *
     * @throws com.eroi.migrate.MigrationException
     *          when an error occurs during the undo of migration.
     */
    public void down() {
    }
}
