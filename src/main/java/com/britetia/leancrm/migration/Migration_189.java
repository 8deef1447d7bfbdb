/*
 * Adds a top-level communication menu with three submenus, adds one more submenu under parent 7,
 * and renames entry 107, granting each new entry to a fixed set of roles. Every new entry is
 * written the same way: a menu row, a resource row with the same id whose value equals the menu
 * code, and one role_resource row per granted role. down() removes the five new ids, 108, 310,
 * 320, 330 and 3. For each id it deletes the menu row first, then the grants, then the resource
 * row. Statements run one at a time through executeUpdate, in the order written.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;

import static com.britetia.migrate.MigrationHelper.*;

/**
 * The literal ids and role lists are repeated in up() and down(), so changing an id or a granted
 * role in one method means changing it in the other too.
 */
public class Migration_189 implements Migration {

    @Override
    public void down() {
        // Each id is removed in the same three steps: its menu row, then its grants for exactly
        // the roles up() granted, then its resource row last, after nothing in role_resource names
        // it any more.
        executeUpdate("delete from menu where id=108");
        // Id 108 was granted only to roles 1, 2, 11 and 13, so it has four grant deletes here
        // where the other ids have six.
        executeUpdate("delete from role_resource where role_id=1 and resource_id=108");
        executeUpdate("delete from role_resource where role_id=2 and resource_id=108");
        executeUpdate("delete from role_resource where role_id=11 and resource_id=108");
        executeUpdate("delete from role_resource where role_id=13 and resource_id=108");
        executeUpdate("delete from resource where id = 108");

        executeUpdate("delete from menu where id=310");
        executeUpdate("delete from role_resource where role_id=1 and resource_id=310");
        executeUpdate("delete from role_resource where role_id=2 and resource_id=310");
        executeUpdate("delete from role_resource where role_id=4 and resource_id=310");
        executeUpdate("delete from role_resource where role_id=5 and resource_id=310");
        executeUpdate("delete from role_resource where role_id=11 and resource_id=310");
        executeUpdate("delete from role_resource where role_id=13 and resource_id=310");
        executeUpdate("delete from resource where id = 310");

        executeUpdate("delete from menu where id=320");
        executeUpdate("delete from role_resource where role_id=1 and resource_id=320");
        executeUpdate("delete from role_resource where role_id=2 and resource_id=320");
        executeUpdate("delete from role_resource where role_id=4 and resource_id=320");
        executeUpdate("delete from role_resource where role_id=5 and resource_id=320");
        executeUpdate("delete from role_resource where role_id=11 and resource_id=320");
        executeUpdate("delete from role_resource where role_id=13 and resource_id=320");
        executeUpdate("delete from resource where id = 320");

        executeUpdate("delete from menu where id=330");
        executeUpdate("delete from role_resource where role_id=1 and resource_id=330");
        executeUpdate("delete from role_resource where role_id=2 and resource_id=330");
        executeUpdate("delete from role_resource where role_id=4 and resource_id=330");
        executeUpdate("delete from role_resource where role_id=5 and resource_id=330");
        executeUpdate("delete from role_resource where role_id=11 and resource_id=330");
        executeUpdate("delete from role_resource where role_id=13 and resource_id=330");
        executeUpdate("delete from resource where id = 330");

        // Menu 3 is the parent of 310, 320 and 330, so it is deleted after them, the reverse of
        // the order in which up() inserts them.
        executeUpdate("delete from menu where id=3");
        executeUpdate("delete from role_resource where role_id=1 and resource_id=3");
        executeUpdate("delete from role_resource where role_id=2 and resource_id=3");
        executeUpdate("delete from role_resource where role_id=4 and resource_id=3");
        executeUpdate("delete from role_resource where role_id=5 and resource_id=3");
        executeUpdate("delete from role_resource where role_id=11 and resource_id=3");
        executeUpdate("delete from role_resource where role_id=13 and resource_id=3");
        executeUpdate("delete from resource where id = 3");

    }

    @Override
    public void up() {
        // Renames entry 107 to the customer-level code. The menu code and the resource value are
        // changed together because every entry in this migration keeps the two equal.
        executeUpdate("update menu set code = 'customer-level',name ='submenu.customer-level' where id =107 ;");
        executeUpdate("update resource set value = 'customer-level' where id = 107;");
//联系类型
        executeUpdate("insert into menu (id,code,description,disabled,name,url,parent_id) values(108,'communication-task-item', '联系类型',0, 'submenu.communication-task-item', 'data/communicationtaskitem', 7)");
        // The resource is typed SUBMENU because menu 108 has a parent_id (7). Menu 3, which has no
        // parent, gets type MENU instead.
        executeUpdate("insert into resource (id,type,value) values(108,'SUBMENU', 'communication-task-item')");
        // Entry 108 goes to four roles only, 1, 2, 11 and 13, unlike the communication entries
        // below, which also go to roles 4 and 5.
        executeUpdate("insert into role_resource (role_id,resource_id) values(1, 108)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(2, 108)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(11, 108)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(13, 108)");

        // This top-level menu has no parent_id. It is inserted before 310, 320 and 330 so that
        // their parent_id of 3 already refers to an existing row when they are written.
        executeUpdate("insert into menu (id,code,description,disabled,name,url) values(3,'communication', '联系管理',0, 'menu.communication', 'communication')");
        executeUpdate("insert into resource (id,type,value) values(3,'MENU', 'communication')");
        // Roles 1, 2, 4, 5, 11 and 13 get the section and each of its three submenus, so all four
        // communication entries share this one grant list.
        executeUpdate("insert into role_resource (role_id,resource_id) values(1, 3)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(2, 3)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(4, 3)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(5, 3)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(11, 3)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(13, 3)");

        // Each submenu url extends the parent url 'communication' with its own segment, e.g.
        // 'communication/plan' for 310, and the submenu name keys follow the 'submenu.' prefix
        // while the parent uses 'menu.'.
        executeUpdate("insert into menu (id,code,description,disabled,name,url,parent_id) values(310,'communication-plan', '联系计划',0, 'submenu.communication-plan', 'communication/plan',3)");
        executeUpdate("insert into resource (id,type,value) values(310,'SUBMENU', 'communication-plan')");
        executeUpdate("insert into role_resource (role_id,resource_id) values(1, 310)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(2, 310)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(4, 310)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(5, 310)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(11, 310)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(13, 310)");

        executeUpdate("insert into menu (id,code,description,disabled,name,url,parent_id) values(320,'communication-record', '联系记录',0, 'submenu.communication-record', 'communication/record',3)");
        executeUpdate("insert into resource (id,type,value) values(320,'SUBMENU', 'communication-record')");
        executeUpdate("insert into role_resource (role_id,resource_id) values(1, 320)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(2, 320)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(4, 320)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(5, 320)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(11, 320)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(13, 320)");

        executeUpdate("insert into menu (id,code,description,disabled,name,url,parent_id) values(330,'communication-template', '联系模板',0, 'submenu.communication-template', 'communication/template',3)");
        executeUpdate("insert into resource (id,type,value) values(330,'SUBMENU', 'communication-template')");
        executeUpdate("insert into role_resource (role_id,resource_id) values(1, 330)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(2, 330)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(4, 330)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(5, 330)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(11, 330)");
        executeUpdate("insert into role_resource (role_id,resource_id) values(13, 330)");

    }
}
