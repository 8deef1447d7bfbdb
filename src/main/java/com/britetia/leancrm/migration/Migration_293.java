/*
 * Adds three treasure rows, ids 329 to 331, at level 3 under parent 232 with disabled set to 0,
 * then grants all three to every role named ROLE_ADMIN through role_treasure. The treasure rows
 * are inserted before the role query, so each grant refers to a row that already exists. down()
 * removes the grants and the treasure rows again, one id at a time.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_293 implements Migration {

    Log log = LogFactory.getLog(Migration_293.class);

    public void up() {
        System.out.println("It is the up start of " + Migration_293.class.getSimpleName());
        String treasureSql1 = "insert into treasure (id,code,description,level,url,parent_id,disabled) values (329,'XMA','完整导入DMS数据',3,'',232,0)";
        MigrationHelper.executeUpdate(treasureSql1);
        String treasureSql2 = "insert into treasure (id,code,description,level,url,parent_id,disabled) values (330,'XMB','增量导入DMS数据',3,'',232,0)";
        MigrationHelper.executeUpdate(treasureSql2);
        String treasureSql3 = "insert into treasure (id,code,description,level,url,parent_id,disabled) values (331,'XMC','根据DMS编号导入客户数据',3,'',232,0)";
        MigrationHelper.executeUpdate(treasureSql3);
        // Returns one row for each role named ROLE_ADMIN, so the loop grants the treasures once
        // per such role; if none exists, no grants are written.
        ResultSet rs = MigrationHelper.executeQuery("SELECT role.id FROM role where role.name = 'ROLE_ADMIN';");
        try {
            while (rs.next()){
                int roleId = rs.getInt(1);
                // The insert names no columns, so it depends on role_treasure having exactly two
                // columns in the order role id, then treasure id.
                String insertSql1 = "insert into role_treasure values ("+roleId+",329)";
                MigrationHelper.executeUpdate(insertSql1);
                String insertSql2 = "insert into role_treasure values ("+roleId+",330)";
                MigrationHelper.executeUpdate(insertSql2);
                String insertSql3 = "insert into role_treasure values ("+roleId+",331)";
                MigrationHelper.executeUpdate(insertSql3);
            }
        } catch (SQLException e) {
            // up() declares no checked exceptions, so the SQLException is logged and rethrown
            // wrapped in the unchecked MigrationException, keeping the cause attached.
            log.error(e.getMessage());
            throw new MigrationException("Cannot grant treasures 329 to 331 to the admins", e);
        }
        System.out.println("It is the up end of " + Migration_293.class.getSimpleName());
    }

    public void down() {
        System.out.println("It is the down start of " + Migration_293.class.getSimpleName());
        // For each id the role_treasure links are deleted before the treasure row they point to.
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 329");
        MigrationHelper.executeUpdate("delete from treasure where id = 329");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 330");
        MigrationHelper.executeUpdate("delete from treasure where id = 330");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 331");
        MigrationHelper.executeUpdate("delete from treasure where id = 331");
        System.out.println("It is the down end of " + Migration_293.class.getSimpleName());
    }
}
