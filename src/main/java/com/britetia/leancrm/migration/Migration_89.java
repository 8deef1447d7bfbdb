/*
 * Changes customer_service_record.create_date to a datetime column, keeping its name, through
 * MySQL's CHANGE clause; down() does nothing.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_89 implements Migration {
    public void up() {
        String sql = "alter table customer_service_record change create_date create_date datetime";
        MigrationHelper.executeUpdate(sql);
    }

    public void down() {
    }
}
