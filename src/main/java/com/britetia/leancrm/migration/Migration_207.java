/*
 * Adds a batch reminder submenu: a menu entry with id 560 under parent 5, a SUBMENU resource with
 * the same id and code, and grants of that resource to roles 1, 2, 11 and 13. down() deletes the
 * menu entry, then the four grants, then the resource.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_207 implements Migration {

    @Override
    public void up() {
        System.out.println("It is the start of " + Migration_207.class.getSimpleName());

        //insert resource batched reminder
        MigrationHelper.executeUpdate("insert into menu (id,code,description,disabled,name,url,parent_id) values(560,'reminder-batch', '批量提醒',0, 'submenu.reminder-batch', 'reminder/batch',5)");

        // The resource shares id 560 and the value 'reminder-batch' with the menu row's id and
        // code; the grants below refer to it by that id, so it is inserted before them.
        MigrationHelper.executeUpdate("insert into resource (id,type,value) values(560,'SUBMENU', 'reminder-batch')");

        MigrationHelper.executeUpdate("insert into role_resource (role_id,resource_id) values(1, 560)");
        MigrationHelper.executeUpdate("insert into role_resource (role_id,resource_id) values(2, 560)");
        MigrationHelper.executeUpdate("insert into role_resource (role_id,resource_id) values(11, 560)");
        MigrationHelper.executeUpdate("insert into role_resource (role_id,resource_id) values(13, 560)");

        System.out.println("It is the end of " + Migration_207.class.getSimpleName());
    }

    @Override
    public void down() {
        //rollback resource batched reminder
        MigrationHelper.executeUpdate("delete from menu where id=560");
        MigrationHelper.executeUpdate("delete from role_resource where role_id=1 and resource_id=560");
        MigrationHelper.executeUpdate("delete from role_resource where role_id=2 and resource_id=560");
        MigrationHelper.executeUpdate("delete from role_resource where role_id=11 and resource_id=560");
        MigrationHelper.executeUpdate("delete from role_resource where role_id=13 and resource_id=560");
        // The resource row goes last, after every role_resource row pointing at 560 has been
        // removed.
        MigrationHelper.executeUpdate("delete from resource where id = 560");
    }
}
