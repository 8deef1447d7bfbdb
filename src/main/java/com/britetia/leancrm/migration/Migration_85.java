/*
 * Inserts resource row 97 of type SUBMENU named 'data-service', the same name as the menu entry
 * added in Migration_84.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_85 implements Migration {
    public void up() {
        String sql = "insert into resource values(97,'SUBMENU','data-service')";
        MigrationHelper.executeUpdate(sql);
    }

    public void down() {

    }
}
