/*
 * Adds a reservation branch to the treasure tree and widens two contact columns, and down removes
 * the treasure rows again. up inserts treasure 303 under parent 292 with eight level-3 children,
 * 304 to 311, beneath it. It then grants ids 303 to 311 to each role that holds treasure 7, and
 * adds treasure 312 under 292 for role 1 alone. Last, up alters car_sms_enabled and
 * person_sms_enabled on contact. For each id, down deletes the role_treasure grants before the
 * treasure row, so no grant is left naming a missing treasure.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_228 implements Migration {
    /**
     * Logger for the SQL read failure in up, written before the wrapping MigrationException is
     * thrown.
     */
    Log log = LogFactory.getLog(Migration_228.class);
    public void down() {
        System.out.println("It is the down start of "+Migration_228.class.getSimpleName());
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 304");
        MigrationHelper.executeUpdate("delete from treasure where id = 304");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 305");
        MigrationHelper.executeUpdate("delete from treasure where id = 305");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 306");
        MigrationHelper.executeUpdate("delete from treasure where id = 306");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 307");
        MigrationHelper.executeUpdate("delete from treasure where id = 307");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 308");
        MigrationHelper.executeUpdate("delete from treasure where id = 308");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 309");
        MigrationHelper.executeUpdate("delete from treasure where id = 309");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 310");
        MigrationHelper.executeUpdate("delete from treasure where id = 310");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 311");
        MigrationHelper.executeUpdate("delete from treasure where id = 311");
        // Treasure 303 is deleted only after its children 304 to 311, which all name it as
        // parent_id, are gone; 312 hangs from 292 and can go last.
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 303");
        MigrationHelper.executeUpdate("delete from treasure where id = 303");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 312");
        MigrationHelper.executeUpdate("delete from treasure where id = 312");
        System.out.println("It is the down end of "+Migration_228.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of "+Migration_228.class.getSimpleName());
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) " +
                "values (303,'HB','尊享服务预约',2,'reservation/service',292,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) " +
                "values (304,'HBA','过滤查询',3,' ',303,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) " +
                "values (305,'HBB','添加尊享服务预约',3,' ',303,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) " +
                "values (306,'HBC','尊享服务详情',3,'reservation/service/*',303,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) " +
                "values (307,'HBD','修改尊享服务',3,' ',303,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) " +
                "values (308,'HBE','今天预约记录',3,' ',303,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) " +
                "values (309,'HBF','明天预约记录',3,' ',303,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) " +
                "values (310,'HBG','本周预约记录',3,' ',303,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) " +
                "values (311,'HBH','本月预约记录',3,' ',303,0)");
        // Roles are found by their grant of treasure 7, so the new ids follow whoever held 7 when
        // this runs; a role without that grant gets none of 303 to 311.
        ResultSet rs = MigrationHelper.executeQuery("select role_id from role_treasure where treasure_id= 7");
        try {
            while (rs.next()){
                int roleId = rs.getInt(1);
                // The inclusive range gives nine grants per role: if roles 1 and 4 hold treasure
                // 7, this adds 18 role_treasure rows, (1,303) through (4,311).
                for(int i=303;i<=311;i++){
                    MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id)" +
                            " values ("+roleId+","+i+")");
                }
            }
            // Closing the statement also closes its result set, once all rows have been read.
            rs.getStatement().close();
        } catch (SQLException e) {
            // A read failure stops the migration, with some roles perhaps granted the new ids.
            log.error(e.getMessage());
            throw new MigrationException("Cannot grant treasures 303 to 311 to the holders of treasure 7", e);
        }
        // Treasure 312 is a second level-2 node beside 303 and gets no children here.
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) " +
                "values (312,'HC','活动预约',2,'reservation/activity',292,0)");

        // Only role 1 is granted 312, unlike the per-role grants of 303 to 311 above.
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id)" +
                " values (1,312)");


        // Both flags become int(11) with default 0, so rows inserted without these columns get 0
        // from here on.
        MigrationHelper.executeUpdate("alter table contact modify column car_sms_enabled " +
                "int(11) default 0");
        MigrationHelper.executeUpdate("alter table contact modify column person_sms_enabled " +
                "int(11) default 0");
        System.out.println("It is the up end of "+Migration_228.class.getSimpleName());
    }
}
