/*
 * Registers a new treasure subtree and its role grants: up inserts treasure 315 at level 2 under
 * parent 179, then six level-3 children 316 to 321 under 315, each followed by its role_treasure
 * rows, and down deletes the same ids. Both methods print a start and end line around their
 * statements, and each statement runs through MigrationHelper.executeUpdate one at a time, so a
 * failure part way leaves the earlier rows in place. Down removes a treasure's role_treasure rows
 * before the treasure itself, and the children before 315, so no grant or child row is left
 * pointing at a missing treasure.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_243 implements Migration {

    @Override
    public void down() {
        // Deletes are keyed only by treasure_id, so grants for any role are removed, including
        // grants added to these treasures after up ran.
        System.out.println("It is the down start of " + Migration_243.class.getSimpleName());
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 316");
        MigrationHelper.executeUpdate("delete from treasure where id = 316");
        //品牌相关系统设置
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 317");
        MigrationHelper.executeUpdate("delete from treasure where id = 317");

        //车系添加、排序相关系统设置
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 318");
        MigrationHelper.executeUpdate("delete from treasure where id = 318");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 319");
        MigrationHelper.executeUpdate("delete from treasure where id = 319");
        //车型添加、排序相关系统设置
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 320");
        MigrationHelper.executeUpdate("delete from treasure where id = 320");
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 321");
        MigrationHelper.executeUpdate("delete from treasure where id = 321");
        //车型车系添加、排序相关系统设置
        MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 315");
        MigrationHelper.executeUpdate("delete from treasure where id = 315");
        System.out.println("It is the down end of " + Migration_243.class.getSimpleName());


    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_243.class.getSimpleName());
        //品牌相关系统设置
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (315,'XT','车型车系',2,'data/carmodelseries',179,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,315)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (0,315)");
        // Only role 0 is granted 316 and 317, while 315 and 318 to 321 are granted to both role 0
        // and role 1.
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (316,'XTA','添加品牌',3,'data/carmodelseries/*/*',315,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (0,316)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (317,'XTB','品牌排序',3,'',315,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (0,317)");
        //车系添加、排序相关系统设置
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (318,'XTC','添加车系',3,'data/carmodelseries/*/*/*',315,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,318)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (0,318)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (319,'XTD','车系排序',3,'',315,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,319)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (0,319)");
        //车型添加、排序相关系统设置
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (320,'XTE','添加车型',3,'',315,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,320)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (0,320)");
        MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (321,'XTF','车型排序',3,'',315,0)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,321)");
        MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (0,321)");
        System.out.println("It is the up end of " + Migration_243.class.getSimpleName());
    }
}
