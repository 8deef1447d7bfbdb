/*
 * Adds five treasure rows, a level-2 entry 342 under parent 81 and four level-3 entries 343 to 346
 * under 342, then grants all five to every role that holds treasure 95. Down reverses this by
 * deleting the grants first and then the treasure rows, children before the parent. All SQL runs
 * through MigrationHelper, and progress is printed to standard output.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_318 implements Migration {

    @Override
    public void down() {
        System.out.println("It is the down start of "+Migration_318.class.getSimpleName());
        // Grants go first so no role_treasure row is left pointing at a treasure id that is about
        // to disappear.
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 342");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 343");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 344");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 345");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 346");

        // Children 346 to 343 are deleted before 342, the row their parent_id refers to.
        MigrationHelper.executeUpdate("delete from treasure where id = 346");
        MigrationHelper.executeUpdate("delete from treasure where id = 345");
        MigrationHelper.executeUpdate("delete from treasure where id = 344");
        MigrationHelper.executeUpdate("delete from treasure where id = 343");
        MigrationHelper.executeUpdate("delete from treasure where id = 342");
        System.out.println("It is the down end of "+Migration_318.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of "+Migration_318.class.getSimpleName());
        // The parent row 342 is inserted first, so the parent_id of each later row already names
        // an existing treasure.
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (342,'BF','充值记录',2,'business/recharge',81,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (343,'BFA','过滤查询',3,'business/recharge/search',342,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (344,'BFB','卡片充值',3,'business/recharge/create',342,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (345,'BFC','充值详情',3,'business/recharge/*/view',342,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (346,'BFD','回退卡片充值',3,'business/recharge/rollback/search',342,0)");

        // Holders are found by role_id in role_treasure; with no holders the loop never runs and
        // the new treasures stay ungranted.
        ResultSet rs = MigrationHelper.executeQuery("select role_id from role_treasure where treasure_id = 95");
        try {
            while (rs.next()){
                int roleId = rs.getInt(1);

                // Each holder gets five rows, so two holding roles such as 2 and 7 yield ten
                // inserts; a role listed twice is inserted twice.
                String insertSql1 = "insert into role_treasure (role_id, treasure_id) values ("+roleId+",342)";
                MigrationHelper.executeUpdate(insertSql1);
                String insertSql2 = "insert into role_treasure (role_id, treasure_id) values ("+roleId+",343)";
                MigrationHelper.executeUpdate(insertSql2);
                String insertSql3 = "insert into role_treasure (role_id, treasure_id) values ("+roleId+",344)";
                MigrationHelper.executeUpdate(insertSql3);
                String insertSql4 = "insert into role_treasure (role_id, treasure_id) values ("+roleId+",345)";
                MigrationHelper.executeUpdate(insertSql4);
                String insertSql5 = "insert into role_treasure (role_id, treasure_id) values ("+roleId+",346)";
                MigrationHelper.executeUpdate(insertSql5);
            }
        } catch (SQLException e) {
            // A read failure stops the migration before the end message is logged; grants already
            // inserted are not removed here.
            e.printStackTrace();
            throw new MigrationException("Cannot grant treasures 342 to 346 to the holders of treasure 95", e);
        }
        System.out.println("It is the up end of "+Migration_318.class.getSimpleName());
    }
}
