/*
 * Frees menu id 72 by moving ids 72, 73 and 74 up by one, then inserts a new menu row with id 72
 * that points at 'data/service'.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_84 implements Migration {
    public void up() {
        // The updates run highest id first: 74 moves to 75 before 73 moves to 74, so each target
        // id is already empty when it is written and no update collides with an existing row.
        String[] sqls = new String[]{
                "update menu set id = 75 where id = 74",
                "update menu set id = 74 where id = 73",
                "update menu set id = 73 where id = 72",
                "insert into menu values(72,'data-service','尊享服务', 0, 'submenu.data-service', 'data/service',7)"
        };

        for (String sql : sqls) {
            MigrationHelper.executeUpdate(sql);
        }
    }

    public void down() {

    }
}
