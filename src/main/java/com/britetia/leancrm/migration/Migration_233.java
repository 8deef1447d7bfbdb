/*
 * Adds treasure 314, a level-4 entry with code AAD01 under parent 6, and grants it to roles 1, 2
 * and 13; down deletes all its grants and then the treasure row.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_233 implements Migration {
    public void down() {
        System.out.println("It is the down start of "+Migration_233.class.getSimpleName());
        // Deleting by treasure_id alone removes the three grants from up and any grants made
        // later.
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 314");
        MigrationHelper.executeUpdate("delete from treasure where id = 314");
        System.out.println("It is the down end of "+Migration_233.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of "+Migration_233.class.getSimpleName());
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (314,'AAD01','查询所有',4,'',6,0)");
        // Roles are named here by fixed ids, so a role with none of these ids gets no access to
        // 314.
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,314)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (2,314)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (13,314)");
        System.out.println("It is the up end of "+Migration_233.class.getSimpleName());
    }
}
