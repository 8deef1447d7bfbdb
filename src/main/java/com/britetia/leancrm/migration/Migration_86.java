/*
 * Inserts the pair (1, 97) into role_resource, where 97 is the resource id inserted by
 * Migration_85.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_86 implements Migration {
    public void up() {
        String sql = "insert into role_resource values(1,97)";
        MigrationHelper.executeUpdate(sql);
    }

    public void down() {

    }
}
