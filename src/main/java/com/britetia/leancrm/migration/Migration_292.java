/*
 * Creates the dms_data table with an auto-increment integer id plus VIN and engine code columns,
 * then widens it one column at a time with text, date, mileage and site columns, and finally
 * indexes site_id and vin_code. Datetime and decimal columns are added as raw ALTER TABLE
 * statements through MigrationHelper, while varchar and integer columns go through
 * Execute.addColumn. Every column added after the create is nullable or declared with no
 * constraint, so existing rows need no values. down() drops the whole table, which removes every
 * added column and both indexes in one step.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_292 implements Migration{
    /**
     * Performs the migration.
     *
     * @throws MigrationException when an error occurs during the migration.
     * </p>
     */
    public void up() {
    	System.out.println("It is the up start of " + Migration_292.class.getSimpleName());
        // The second argument is the table options text for the create, so every text column here
        // and those added later are stored as utf8.
        Execute.createTable(
                Define.table("dms_data",
                        Define.column("id", DataTypes.INTEGER,Define.length(11),Define.primarykey(),Define.autoincrement()),
                        Define.column("vin_code", DataTypes.VARCHAR,Define.length(255)),
                        Define.column("engine_code", DataTypes.VARCHAR,Define.length(255))
                ),
                "DEFAULT CHARSET=utf8"
        );
        // Datetime columns are written as plain SQL so that "default null" can be stated directly;
        // the same pattern repeats for each datetime column below.
        MigrationHelper.executeUpdate("alter table dms_data add column lincense_date datetime default null");
        Execute.addColumn(Define.column("lincense_code", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        MigrationHelper.executeUpdate("alter table dms_data add column warranty_expire_date datetime default null");
        MigrationHelper.executeUpdate("alter table dms_data add column last_repair_date datetime default null");
        // decimal(19,2) keeps two fractional digits and up to 17 integer digits, so a value such
        // as 123456.78 is stored exactly.
        MigrationHelper.executeUpdate("alter table dms_data add column mileage decimal(19,2) default null");
        Execute.addColumn(Define.column("car_model", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("car_model_group", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        MigrationHelper.executeUpdate("alter table dms_data add column assurance_date datetime default null");
        Execute.addColumn(Define.column("color", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("trim_color", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("description", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("customer_name", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("dms_code", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        MigrationHelper.executeUpdate("alter table dms_data add column create_date datetime default null");
        MigrationHelper.executeUpdate("alter table dms_data add column birthday datetime default null");
        Execute.addColumn(Define.column("mobile_1", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("mobile_2", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("mobile_3", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("mobile_4", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("contact_zip_code", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("id_card_number", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("contact_area", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("contact_city", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("contact_address_3", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("contact_address_4", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        Execute.addColumn(Define.column("contact_address_5", DataTypes.VARCHAR,Define.length(255)),"dms_data");
        // site_id must exist before the index on it is created below, so this column has to stay
        // ahead of the index statements.
        Execute.addColumn(Define.column("site_id", DataTypes.INTEGER,Define.length(11)),"dms_data");
        // Each index takes the same name as its column; the trailing semicolon sits inside the
        // statement text passed to MigrationHelper.
        MigrationHelper.executeUpdate("create index site_id on dms_data(site_id);");
        // vin_code was created with the table, so this index does not depend on any of the added
        // columns.
        MigrationHelper.executeUpdate("create index vin_code on dms_data(vin_code);");

        System.out.println("It is the up end of " + Migration_292.class.getSimpleName());
    }

    /**
     * Undoes the migration
     *
     * @throws MigrationException when an error occurs during the undo of migration.
     */
    public void down() {
    	System.out.println("It is the down start of " + Migration_292.class.getSimpleName());
        // Only the table drop is needed, because every column and index added in up() lives inside
        // this table.
        Execute.dropTable("dms_data");
        System.out.println("It is the down end of " + Migration_292.class.getSimpleName());
    }
}
