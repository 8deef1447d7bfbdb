/*
 * Builds a reservation-management branch of the treasure tree and grants it to roles. Up inserts
 * top-level treasure 292 and copies its grant to every role that already holds treasure 7. It then
 * adds level-2 treasure 293 under 292 and nine level-3 treasures, 294 to 302, under 293, granting
 * 293 to 302 only to role 1. Down deletes the level-3 rows first, then 293, then 292, taking each
 * one's role_treasure rows before the treasure row. The insert order matters because each child's
 * parent_id must name a row that is already inserted.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 添加预约管理导航
 */
public class Migration_227 implements Migration {

    /**
     * Used only to record the SQL error message before the failure is rethrown in up.
     */
    Log log = LogFactory.getLog(Migration_227.class);

    public void down() {
        System.out.println("It is the down start of " + Migration_227.class.getSimpleName());

        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 294");
        MigrationHelper.executeUpdate("delete from treasure where id = 294");

        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 295");
        MigrationHelper.executeUpdate("delete from treasure where id = 295");

        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 296");
        MigrationHelper.executeUpdate("delete from treasure where id = 296");

        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 297");
        MigrationHelper.executeUpdate("delete from treasure where id = 297");

        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 298");
        MigrationHelper.executeUpdate("delete from treasure where id = 298");

        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 299");
        MigrationHelper.executeUpdate("delete from treasure where id = 299");

        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 300");
        MigrationHelper.executeUpdate("delete from treasure where id = 300");

        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 301");
        MigrationHelper.executeUpdate("delete from treasure where id = 301");

        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 302");
        MigrationHelper.executeUpdate("delete from treasure where id = 302");


        // 293 and 292 are deleted last because every other treasure here hangs beneath them.
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 293");
        MigrationHelper.executeUpdate("delete from treasure where id = 293");


        // This delete removes every grant of 292, including the ones that up copied from holders
        // of treasure 7.
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 292");
        MigrationHelper.executeUpdate("delete from treasure where id = 292");


        System.out.println("It is the down end of " + Migration_227.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_227.class.getSimpleName());

        // 292 is inserted with level 1 and with parent_id left to the column default, which places
        // it at the top of the tree; its code 'H' is the prefix for its descendants' codes, such
        // as 'HA' and 'HAA'.
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,disabled) values (" +
                "292,'H','预约管理',1,'reservation',0)");

        // Roles are found by query rather than by fixed ids: if roles 1 and 5 hold treasure 7, the
        // loop inserts (1,292) and (5,292). If no role holds treasure 7, treasure 292 gets no
        // grant.
        ResultSet rs = MigrationHelper.executeQuery("select role_id from role_treasure where treasure_id= 7");
        try {
            while (rs.next()) {
                int roleId = rs.getInt(1);
                MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + roleId + "," + 292 + ")");
            }
            // Closing the statement behind the result set releases both, because JDBC closes a
            // statement's open result set along with it.
            rs.getStatement().close();
        } catch (SQLException e) {
            // An SQL error while reading the rows stops the migration with a MigrationException;
            // treasure 292 and any grants already inserted stay in place.
            log.error(e.getMessage());
            throw new MigrationException("Cannot grant treasure 292 to the holders of treasure 7", e);
        }

        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "293,'HA','到店预约',2,'reservation/onsite',292,0)");
        // Unlike 292, the reservation page 293 and its actions are granted only to role 1.
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 293 + ")");

        // Actions without a page of their own carry a url of a single space; 296 and 297 carry
        // wildcard patterns instead.
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "294,'HAA','过滤查询',3,' ',293,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 294 + ")");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "295,'HAB','添加到店预约',3,' ',293,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 295 + ")");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "296,'HAC','预约记录详情',3,'reservation/onsite/*',293,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 296 + ")");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "297,'HAD','修改预约记录',3,'reservation/onsite/*/*',293,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 297 + ")");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "298,'HAE','完成预约记录',3,' ',293,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 298 + ")");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "299,'HAF','今天预约记录',3,' ',293,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 299 + ")");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "300,'HAG','明天预约记录',3,' ',293,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 300 + ")");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "301,'HAH','本周预约记录',3,' ',293,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 301 + ")");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "302,'HAI','本月预约记录',3,' ',293,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 302 + ")");

        System.out.println("It is the up end of " + Migration_227.class.getSimpleName());
    }
}
