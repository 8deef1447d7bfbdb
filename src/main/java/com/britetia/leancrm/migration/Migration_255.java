/*
 * Adds treasure rows 323 and 324 as level-3 children of treasure 201. It grants both to every role
 * that already holds 201 by reading role_treasure and inserting two rows per role. down removes
 * the grants before the treasure rows.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_255 implements Migration{

    public void down() {
        System.out.println("It is the down start of " + Migration_255.class.getSimpleName());
        // For each treasure, its role_treasure rows are deleted before the treasure row itself, so
        // no grant is left pointing at a removed id.
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 323");
        MigrationHelper.executeUpdate("delete from treasure where id = 323");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 324");
        MigrationHelper.executeUpdate("delete from treasure where id = 324");
        System.out.println("It is the down end of " + Migration_255.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_255.class.getSimpleName());
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (323,'XDC'," +
                "'添加绑定项目套餐',3,'',201,0)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (324,'XDD'," +
                "'修改绑定项目套餐',3,'',201,0)");

        // Example: if roles 5 and 7 hold 201, the loop inserts (5,323), (5,324), (7,323) and
        // (7,324). A role listed twice for 201 gets its pair twice.
        ResultSet rs = MigrationHelper.executeQuery("select role_id,treasure_id from role_treasure where treasure_id = 201");
        try {
            while (rs.next()){
                int roleId = rs.getInt(1);
                String sql = "insert into role_treasure (role_id, treasure_id) values ("+roleId+",323)";
                MigrationHelper.executeUpdate(sql);
                String sql1 = "insert into role_treasure (role_id, treasure_id) values ("+roleId+",324)";
                MigrationHelper.executeUpdate(sql1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // The treasures inserted above and any grants already made stay in place when this is
            // thrown.
            throw new MigrationException("Cannot grant treasures 323 and 324 to the holders of 201", e);
        }
        System.out.println("It is the up end of " + Migration_255.class.getSimpleName());
    }
}
