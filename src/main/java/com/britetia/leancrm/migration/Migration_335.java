/*
 * Links cars to contacts through a new car_contact table and adds car.license_name. up() creates
 * the table with only an auto-increment id, adds its four columns, reads two joins and inserts one
 * car_contact row per result row. Only after the copy does it add license_name. The copy reads
 * car.user_id, which Migration_342 drops, so this migration has to run before that one.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_335 implements Migration {

    Log log = LogFactory.getLog(Migration_335.class);

    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_335.class.getSimpleName());
        Execute.dropTable("car_contact");
        Execute.dropColumn("license_name", "car");
        System.out.println("It is the down end of " + Migration_335.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_335.class.getSimpleName());
        Execute.createTable(
                Define.table("car_contact", Define.column("id", DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.autoincrement())), "DEFAULT CHARSET=utf8");
        Execute.addColumn(Define.column("car_id", DataTypes.INTEGER, Define.length(11)), "car_contact");
        Execute.addColumn(Define.column("contact_id", DataTypes.INTEGER, Define.length(11)), "car_contact");
        Execute.addColumn(Define.column("contact_type", DataTypes.INTEGER, Define.length(11)), "car_contact");
        Execute.addColumn(Define.column("receive_car_sms", DataTypes.INTEGER, Define.length(11)), "car_contact");
        // These are the customer-side links: every contact tied to the car's customer through
        // customer_contact with relation_ship 0. Both queries are opened before either is read, so
        // two result sets stay open during the copy.
        ResultSet resultSet1 = MigrationHelper
                .executeQuery("SELECT " +
                        "car.id," +
                        "contact.id," +
                        "contact.car_sms_enabled " +
                        "FROM car JOIN customer_contact ON car.customer_id = customer_contact.customer_id  JOIN contact ON customer_contact.contact_id = contact.id WHERE customer_contact.relation_ship = 0");
        ResultSet resultSet2 = MigrationHelper
                .executeQuery("SELECT car.id,contact.id,contact.car_sms_enabled FROM car JOIN contact ON car.user_id = contact.id WHERE user_id IS NOT NULL");
        // A failure while copying is logged and ends up() before license_name is added.
        try {
            // Rows from the first query get contact_type 1. For example car 5, contact 9 and
            // car_sms_enabled 1 become (5, 9, 1, 1). getInt returns 0 for a SQL NULL, so a contact
            // with no car_sms_enabled value gets receive_car_sms 0.
            while (resultSet1.next()) {
                int car_id = resultSet1.getInt(1);
                int contact_id = resultSet1.getInt(2);
                int car_sms_enabled = resultSet1.getInt(3);
                String insertSQL = "insert into car_contact(car_id,contact_id,contact_type,receive_car_sms) values(" + car_id + "," + contact_id
                        + ",1," + car_sms_enabled + ")";
                MigrationHelper.executeUpdate(insertSQL);
            }
            // Rows from the car.user_id join get contact_type 2. A contact that is both the car's
            // user and a relation_ship 0 contact of its customer gets two rows, one per type.
            while (resultSet2.next()) {
                int car_id = resultSet2.getInt(1);
                int contact_id = resultSet2.getInt(2);
                int car_sms_enabled = resultSet2.getInt(3);
                String insertSQL = "insert into car_contact(car_id,contact_id,contact_type,receive_car_sms) values(" + car_id + "," + contact_id
                        + ",2," + car_sms_enabled + ")";
                MigrationHelper.executeUpdate(insertSQL);
            }
        } catch (Exception e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot copy the car contacts", e);
        }

        Execute.addColumn(Define.column("license_name", DataTypes.VARCHAR, Define.length(255)), "car");
        System.out.println("It is the up end of " + Migration_335.class.getSimpleName());
    }
}
