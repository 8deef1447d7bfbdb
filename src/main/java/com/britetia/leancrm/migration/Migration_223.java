/*
 * Adds a level-2 treasure 288 under parent 179 with three level-3 children, 289 to 291, and grants
 * each of the four to roles 1 and 11 through role_treasure. Up inserts the parent before its
 * children so that each child's parent_id names a row that already exists. Down deletes in the
 * opposite direction, children first and parent last. The ids are written out by hand, so they
 * must not already be taken in treasure.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 数据管理导航中添加预约资源
 */
public class Migration_223 implements Migration {
    public void down() {
        System.out.println("It is the down start of " + Migration_223.class.getSimpleName());

        // For every id the role_treasure rows go first and the treasure row second, so no grant is
        // left pointing at a deleted treasure.
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 289");
        MigrationHelper.executeUpdate("delete from treasure where id = 289");

        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 290");
        MigrationHelper.executeUpdate("delete from treasure where id = 290");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 291");
        MigrationHelper.executeUpdate("delete from treasure where id = 291");

        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 288");
        MigrationHelper.executeUpdate("delete from treasure where id = 288");

        System.out.println("It is the down end of " + Migration_223.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_223.class.getSimpleName());

        // The parent gets the url 'data/reservationresource' and disabled 0; its children below
        // have an empty url.
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "288,'XS','预约资源',2,'data/reservationresource',179,0)");
        // Each new treasure is granted to roles 1 and 11 only; the concatenation builds the value
        // pairs (1,288) and (11,288).
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 288 + ")");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 11 + "," + 288 + ")");

        // Child codes extend the parent's code by one letter: 'XS' becomes 'XSA', 'XSB' and 'XSC'
        // for 289 to 291.
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "289,'XSA','添加预约资源',3,'',288,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 289 + ")");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 11 + "," + 289 + ")");

        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "290,'XSB','修改预约资源',3,'',288,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 290 + ")");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 11 + "," + 290 + ")");

        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (" +
                "291,'XSC','删除预约资源',3,'',288,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 1 + "," + 291 + ")");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (" + 11 + "," + 291 + ")");

        System.out.println("It is the up end of " + Migration_223.class.getSimpleName());
    }
}
