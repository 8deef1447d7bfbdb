/*
 * Adds nullable start_time and end_time datetime columns to promotion and creates a
 * promotion_section table holding pairs of promotion and section ids. down() drops both columns
 * and then the new table; the two steps do not depend on each other.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_296 implements Migration{
    /**
     * Performs the migration.
     *
     * @throws MigrationException when an error occurs during the migration.
     * </p>
     */
    public void up() {
        System.out.println("It is the up start of " + Migration_296.class.getSimpleName());
        // Raw SQL is used so the datetime columns can be declared with an explicit null default.
        MigrationHelper.executeUpdate("alter table promotion add column start_time datetime default null");
        MigrationHelper.executeUpdate("alter table promotion add column end_time datetime default null");

        // No primary key, unique constraint or index is declared, so the same promotion and
        // section pair can be stored more than once.
        Execute.createTable(
                Define.table("promotion_section",
                        Define.column("promotion_id", DataTypes.INTEGER,Define.length(11)),
                        Define.column("section_id", DataTypes.INTEGER,Define.length(11))
                ),
                "DEFAULT CHARSET = utf8"
        );

        System.out.println("It is the up end of " + Migration_296.class.getSimpleName());
    }

    /**
     * Undoes the migration
     *
     * @throws MigrationException when an error occurs during the undo of migration.
     */
    public void down() {
        System.out.println("It is the down start of " + Migration_296.class.getSimpleName());
        Execute.dropColumn("start_time","promotion");
        Execute.dropColumn("end_time","promotion");
        Execute.dropTable("promotion_section");
        System.out.println("It is the down end of " + Migration_296.class.getSimpleName());
    }
}
