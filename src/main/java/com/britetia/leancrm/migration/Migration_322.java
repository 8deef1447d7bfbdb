/*
 * Adds treasure 348 at level 2 under parent 81 with two level-3 children, 349 and 350, then grants
 * all three to every role holding treasure 95. Down deletes the grants and then the treasure rows,
 * leaving parent 348 for last. Statements go through MigrationHelper, and start and end are
 * logged.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_322 implements Migration {

    @Override
    public void down() {
        System.out.println("It is the down start of "+Migration_322.class.getSimpleName());
        // Grants are removed before the treasures they name, so no role_treasure row outlives its
        // treasure.
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 348");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 349");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 350");

        MigrationHelper.executeUpdate("delete from treasure where id = 349");
        MigrationHelper.executeUpdate("delete from treasure where id = 350");
        // 348 is deleted last because 349 and 350 name it as their parent_id.
        MigrationHelper.executeUpdate("delete from treasure where id = 348");
        System.out.println("It is the down end of "+Migration_322.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of "+Migration_322.class.getSimpleName());
        // Parent 348 is inserted ahead of the children whose parent_id refers to it.
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (348,'BG','卡片记录',2,'business/operation',81,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (349,'BGA','过滤查询',3,'business/operation/search',348,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (350,'BGB','详细',3,'business/operation/*/view',348,0)");

        ResultSet rs = MigrationHelper.executeQuery("select role_id from role_treasure where treasure_id = 95");
        try {
            while (rs.next()){
                int roleId = rs.getInt(1);

                // Three grants per holder: with roles 4 and 9 holding treasure 95, six rows are
                // inserted; no holders means no grants.
                String insertSql1 = "insert into role_treasure(role_id ,treasure_id) values ("+roleId+",348)";
                MigrationHelper.executeUpdate(insertSql1);
                String insertSql2 = "insert into role_treasure(role_id ,treasure_id) values ("+roleId+",349)";
                MigrationHelper.executeUpdate(insertSql2);
                String insertSql3 = "insert into role_treasure(role_id ,treasure_id) values ("+roleId+",350)";
                MigrationHelper.executeUpdate(insertSql3);
            }
        } catch (SQLException e) {
            // A failed read aborts the migration through MigrationException, leaving the treasure
            // rows and any grants made so far in place.
            e.printStackTrace();
            throw new MigrationException("Cannot grant treasures 348 to 350 to the holders of treasure 95", e);
        }
        System.out.println("It is the up end of "+Migration_322.class.getSimpleName());
    }
}
