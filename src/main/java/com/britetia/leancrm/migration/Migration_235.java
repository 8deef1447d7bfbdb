/*
 * Moves role 11 to id 0, and down moves role 0 back to 11, using the same copy-and-renumber steps
 * as the site migration. up copies the description and name of role 11 into a new row, reads its
 * generated id with LAST_INSERT_ID and sets that row's id to 0. Then account_role, role_resource
 * and role_treasure have role_id changed from 11 to 0. Role 11 is deleted last, once nothing in
 * those three tables names it.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_235 implements Migration {
    Log log = LogFactory.getLog(Migration_235.class);
    public void down() {
        System.out.println("It is the down start of "+Migration_235.class.getSimpleName());
        // Only description and name are copied, and the renumbering below sets the id, so role 11
        // gets back just those two columns along with its id.
        MigrationHelper.executeUpdate("insert into role (description,name) select description,name from role where id = 0;");
        ResultSet rs1 = MigrationHelper.executeQuery("SELECT LAST_INSERT_ID()");
        try {
            while (rs1.next()){
                int id = rs1.getInt(1);
                MigrationHelper.executeUpdate("update role set id = 11 where id = "+id);
            }
        } catch (SQLException e) {
            // The stack trace is printed rather than logged, and the failure is then wrapped, so
            // the migration stops before any role_id is changed.
            e.printStackTrace();
            throw new MigrationException("Cannot move role 0 back to id 11", e);
        }

        MigrationHelper.executeUpdate("update account_role set role_id = 11 where role_id = 0");
        MigrationHelper.executeUpdate("update role_resource set role_id = 11 where role_id = 0");
        MigrationHelper.executeUpdate("update role_treasure set role_id = 11 where role_id = 0");
        MigrationHelper.executeUpdate("delete from role where id = 0");
        System.out.println("It is the down end of "+Migration_235.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of "+Migration_235.class.getSimpleName());
        MigrationHelper.executeUpdate("insert into role (description,name) select description,name from role where id = 11;");
        ResultSet rs1 = MigrationHelper.executeQuery("SELECT LAST_INSERT_ID()");
        try {
            while (rs1.next()) {
                int id = rs1.getInt(1);
                MigrationHelper.executeUpdate("update role set id = 0 where id = " + id);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot move role 11 to id 0", e);
        }
        MigrationHelper.executeUpdate("update account_role set role_id = 0 where role_id = 11");
        MigrationHelper.executeUpdate("update role_resource set role_id = 0 where role_id = 11");
        MigrationHelper.executeUpdate("update role_treasure set role_id = 0 where role_id = 11");
        MigrationHelper.executeUpdate("delete from role where id = 11");
        System.out.println("It is the up end of "+Migration_235.class.getSimpleName());
    }
}
