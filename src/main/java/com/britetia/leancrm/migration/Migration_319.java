/*
 * Adds treasure 347 at level 3 under parent 82 and grants it to each role that already holds
 * treasure 96; down removes the grants and then the treasure row.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_319 implements Migration {

    @Override
    public void down() {
        System.out.println("It is the down start of "+Migration_319.class.getSimpleName());
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 347");
        MigrationHelper.executeUpdate("delete from treasure where id = 347");
        System.out.println("It is the down end of "+Migration_319.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of "+Migration_319.class.getSimpleName());
        // This insert names no columns, so its seven values rely on the table's column order
        // matching the id, code, description, level, url, parent_id, disabled list used by the
        // other treasure inserts.
        MigrationHelper.executeUpdate("insert into treasure values (347,'BNO','加抵用券',3,'customer/card/voucher',82,0)");

        ResultSet rs = MigrationHelper.executeQuery("select role_id from role_treasure where treasure_id = 96");
        try {
            while (rs.next()){
                int roleId = rs.getInt(1);
                // One grant per holder of 96, so three holders give three rows; a failure reading
                // the result aborts through MigrationException.
                String insertSql = "insert into role_treasure (role_id, treasure_id) values ("+roleId+",347)";
                MigrationHelper.executeUpdate(insertSql);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot grant treasure 347 to the holders of treasure 96", e);
        }
        System.out.println("It is the up end of "+Migration_319.class.getSimpleName());
    }
}
