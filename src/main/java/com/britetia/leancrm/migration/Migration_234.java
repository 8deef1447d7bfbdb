/*
 * Moves the site row with id 1 to id 0 and repoints site-scoped tables to it; down does the
 * reverse. up copies the row with an insert-select and reads the id the database generated through
 * LAST_INSERT_ID. It then renumbers that copy to 0 and writes the old desc into it. After that,
 * seventeen tables have site_id changed from 1 to 0, and only after all of them is the old row
 * deleted. down runs the same steps with 0 and 1 swapped.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_234 implements Migration {
    /**
     * Logger for SQL read failures in up and down, written before the MigrationException is
     * thrown.
     */
    Log log = LogFactory.getLog(Migration_234.class);
    public void down() {
        System.out.println("It is the down start of "+Migration_234.class.getSimpleName());
        // The insert-select copies every listed column except desc, which the update below sets
        // from column 3 of site 0.
        MigrationHelper.executeUpdate("insert into site (name,sms_enabled,sms_send_start_time,sms_send_end_time,parse_execl_enabled,time_block)   select  name,sms_enabled,sms_send_start_time,sms_send_end_time,parse_execl_enabled,time_block from site where id = 0;");
        // SELECT LAST_INSERT_ID() returns one row, so the outer loop runs once, with the id the
        // insert just generated.
        ResultSet rs1 = MigrationHelper.executeQuery("SELECT LAST_INSERT_ID()");
        try {
            while (rs1.next()){
                int id = rs1.getInt(1);
                ResultSet rs2 = MigrationHelper.executeQuery("select * from site where id = 0");
                while (rs2.next()){
                    // Column 3 of select * is taken as desc, so this relies on the column order of
                    // site; if that order changes, another column's value is written into desc.
                    String desc = rs2.getString(3);
                    // escape the value before putting it into the SQL literal
                    if (desc != null) {
                        // Backslashes and quotes are doubled for the string literal: a\b'c becomes
                        // a\\b''c.
                        desc = desc.replace("\\", "\\\\").replace("'", "''");
                    }
                    // desc is backticked because it is a reserved word in MySQL. The new row takes
                    // id 1 here, and once down deletes row 0 it is the only copy left.
                    MigrationHelper.executeUpdate("update site set id =1,`desc` = '"+desc+"' where id = "+id);
                }
            }
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot move site 0 back to id 1", e);
        }

        // Each table's rows move from site 0 to site 1 only after row 1 exists again, so at the
        // end no site_id points at a missing site.
        MigrationHelper.executeUpdate("update config_data set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update date_range_factor set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update card_upgrade_rule set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update site_current_no set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update grade_factor set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update date_factor set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update customer_level set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update consumption_item set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update consumption_type set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update account set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update card_fee_rule set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update card_category set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update card_rate set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update customer_service_item set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update reminder_template set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update credit_exchange_item set site_id = 1 where site_id = 0");
        MigrationHelper.executeUpdate("update car_reminder_template set site_id = 1 where site_id = 0");
        // Row 0 goes last, once the seventeen tables above no longer name it.
        MigrationHelper.executeUpdate("delete from site where id = 0");

        System.out.println("It is the down end of "+Migration_234.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of "+Migration_234.class.getSimpleName());
        // Mirror of down, with site 1 as the source: the copy of site 1 is renumbered to 0 below.
        MigrationHelper.executeUpdate("insert into site (name,sms_enabled,sms_send_start_time,sms_send_end_time,parse_execl_enabled,time_block)   select  name,sms_enabled,sms_send_start_time,sms_send_end_time,parse_execl_enabled,time_block from site where id = 1;");
        ResultSet rs1 = MigrationHelper.executeQuery("SELECT LAST_INSERT_ID()");
        try {
            while (rs1.next()){
                int id = rs1.getInt(1);
                ResultSet rs2 = MigrationHelper.executeQuery("select * from site where id = 1");
                while (rs2.next()){
                    String desc = rs2.getString(3);
                    // escape the value before putting it into the SQL literal
                    if (desc != null) {
                        desc = desc.replace("\\", "\\\\").replace("'", "''");
                    }
                    // Example: if the copy got id 8, this sets row 8 to id 0 and gives it site 1's
                    // desc, leaving sites 1 and 0 side by side until the delete below.
                    MigrationHelper.executeUpdate("update site set id =0,`desc` = '"+desc+"' where id = "+id);
                }
            }
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot move site 1 to id 0", e);
        }

        // The same seventeen tables as in down move from site_id 1 to 0. A table holding site_id
        // that is not listed here keeps pointing at 1 and loses its site once row 1 is deleted.
        MigrationHelper.executeUpdate("update config_data set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update date_range_factor set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update card_upgrade_rule set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update site_current_no set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update grade_factor set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update date_factor set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update customer_level set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update consumption_item set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update consumption_type set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update account set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update card_fee_rule set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update card_category set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update card_rate set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update customer_service_item set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update reminder_template set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update credit_exchange_item set site_id = 0 where site_id = 1");
        MigrationHelper.executeUpdate("update car_reminder_template set site_id = 0 where site_id = 1");
        // This delete still runs if the insert or the id update above failed, as MigrationHelper
        // only logs those, which would leave no site row for the repointed site_id values.
        MigrationHelper.executeUpdate("delete from site where id = 1");
        System.out.println("It is the up end of "+Migration_234.class.getSimpleName());
    }
}
