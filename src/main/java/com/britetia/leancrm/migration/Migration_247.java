/*
 * Adds treasure 322 at level 4 under parent 249 and grants it to every role that holds treasure
 * 250 when up runs, so its access copies that of 250; down deletes all grants of 322 and then the
 * row.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_247 implements Migration {

    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_247.class.getSimpleName());
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 322");
        MigrationHelper.executeUpdate("delete from treasure where id = 322");
        System.out.println("It is the down end of " + Migration_247.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_247.class.getSimpleName());
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (322,'FAA04','纪念日报表',4,'',249,0)");
        // Roles granted 250 later do not receive 322, and if no role holds 250, treasure 322
        // exists with no grants.
        ResultSet resultSet = MigrationHelper.executeQuery("select role_id,treasure_id from role_treasure where treasure_id = 250");
        try {
            while (resultSet.next()) {
                int roleId = resultSet.getInt(1);
                // roleId comes straight from the query as an int, so one insert runs per row
                // returned.
                String sql = "insert into role_treasure (role_id, treasure_id) values (" + roleId + ",322)";
                MigrationHelper.executeUpdate(sql);
            }
        } catch (SQLException e) {
            // On failure the run stops, with the treasure row inserted and only the grants made
            // so far.
            e.printStackTrace();
            throw new MigrationException("Cannot grant treasure 322 to the holders of 250", e);
        }
        System.out.println("It is the up end of " + Migration_247.class.getSimpleName());
    }
}
