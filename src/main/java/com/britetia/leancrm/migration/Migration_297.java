package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * Adds promotion_id and description columns to coupon_consumption_record.
 */
public class Migration_297 implements Migration {
    /**
     * Performs the migration.
     *
     * @throws com.eroi.migrate.MigrationException
     *          when an error occurs during the migration.
     *          </p>
     */
    public void up() {
        System.out.println("It is the up start of " + Migration_297.class.getSimpleName());
        // promotion_id has no default, so rows that already exist get null.
        Execute.addColumn(Define.column("promotion_id", DataTypes.INTEGER,Define.length(11)),"coupon_consumption_record");
        Execute.addColumn(Define.column("description", DataTypes.VARCHAR,Define.length(255)),"coupon_consumption_record");
        System.out.println("It is the up end of " + Migration_297.class.getSimpleName());
    }

    /**
     * Undoes the migration
     *
     * @throws com.eroi.migrate.MigrationException
     *          when an error occurs during the undo of migration.
     */
    public void down() {
        System.out.println("It is the down start of " + Migration_297.class.getSimpleName());
        // Drops both columns in down, and the data they hold is lost.
        Execute.dropColumn("promotion_id","coupon_consumption_record");
        Execute.dropColumn("description","coupon_consumption_record");
        System.out.println("It is the down end of " + Migration_297.class.getSimpleName());
    }
}
