/*
 * Adds treasure 313, a level-4 entry with code BBE01 under parent 103, and grants it to role 1;
 * down removes the grant and then the treasure.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_232 implements Migration {
    public void down() {
        System.out.println("It is the down start of "+Migration_232.class.getSimpleName());
        // Every grant of 313 is deleted, not just role 1's, so grants made after up are removed
        // too; this runs before the treasure row is deleted.
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 313");
        MigrationHelper.executeUpdate("delete from treasure where id = 313");
        System.out.println("It is the down end of "+Migration_232.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of "+Migration_232.class.getSimpleName());
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (313,'BBE01','修改消费记录',4,'',103,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,313)");
        System.out.println("It is the up end of "+Migration_232.class.getSimpleName());
    }
}
