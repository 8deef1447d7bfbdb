/*
 * Creates two tables. onsite_reservation_record holds one row per reservation with customer,
 * planned and actual contact, status, account, description, dates and site.
 * reserved_resource_record ties a reservation record id to a reservation_resource id and stores
 * planned and actual start and end times. Up builds the base columns through Define and then adds
 * the datetime columns and site_id with ALTER statements, so each table must exist before those
 * statements run. Down drops the tables in the reverse order of creation.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加预约记录表
 */
public class Migration_225 implements Migration {
    public void down() {
        System.out.println("It is the down start of " + Migration_225.class.getSimpleName());
        // Dropping the tables removes all reservation data they hold; nothing is copied elsewhere
        // first.
        Execute.dropTable("reserved_resource_record");
        Execute.dropTable("onsite_reservation_record");
        System.out.println("It is the down end of " + Migration_225.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_225.class.getSimpleName());

        Execute.createTable(
                Define.table("onsite_reservation_record",
                        Define.column("id", Define.DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.autoincrement()),
                        Define.column("customer_id", Define.DataTypes.INTEGER, Define.length(11)),
                        Define.column("plan_contact_id", Define.DataTypes.INTEGER, Define.length(11)),
                        Define.column("actual_contact_id", Define.DataTypes.INTEGER, Define.length(11)),
                        Define.column("reservation_status", Define.DataTypes.INTEGER, Define.length(11)),
                        Define.column("reservation_account_id", Define.DataTypes.INTEGER, Define.length(11)),
                        Define.column("reservation_description", Define.DataTypes.VARCHAR, Define.length(255))
                ), "DEFAULT CHARSET = utf8");
        // The three datetime columns default to null, so a record inserted without them has no
        // create, planned or actual onsite date.
        MigrationHelper.executeUpdate("alter table onsite_reservation_record add column create_date datetime default null");
        MigrationHelper.executeUpdate("alter table onsite_reservation_record add column plan_onsite_date datetime default null");
        MigrationHelper.executeUpdate("alter table onsite_reservation_record add column actual_onsite_date datetime default null");

        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "onsite_reservation_record");

        // The two link columns are plain INTEGER(11) values; this migration declares no constraint
        // between them and the tables they refer to.
        Execute.createTable(
                Define.table("reserved_resource_record",
                        Define.column("id", Define.DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.autoincrement()),
                        Define.column("onsite_reservation_record_id", Define.DataTypes.INTEGER, Define.length(11)),
                        Define.column("reservation_resource_id", Define.DataTypes.INTEGER, Define.length(11))
                ), "DEFAULT CHARSET = utf8");
        // Planned and actual times are kept as separate nullable pairs, so actual_start_time and
        // actual_end_time can stay empty while only a plan exists.
        MigrationHelper.executeUpdate("alter table reserved_resource_record add column plan_start_time datetime default null");
        MigrationHelper.executeUpdate("alter table reserved_resource_record add column plan_end_time datetime default null");
        MigrationHelper.executeUpdate("alter table reserved_resource_record add column actual_start_time datetime default null");
        MigrationHelper.executeUpdate("alter table reserved_resource_record add column actual_end_time datetime default null");

        System.out.println("It is the up end of " + Migration_225.class.getSimpleName());
    }
}
