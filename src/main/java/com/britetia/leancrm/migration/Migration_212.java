/*
 * Adds two level-2 treasure entries under parent 179, each with level-3 children, and grants every
 * new entry to roles 1 and 11 only. up inserts each parent before its children, because the
 * children's parent_id holds the parent's id: 277 heads 278 to 281, and 282 heads 283 to 285. down
 * undoes this, deleting each entry's grant rows and then the entry itself, children before
 * parents. Every id is written as a fixed literal in the SQL.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_212 implements Migration {

	/**
	 * Each block removes one treasure's grants for roles 1 and 11 before the treasure row, so no
	 * role_treasure row is left pointing at a deleted id. The blocks cover exactly the nine ids
	 * and two roles that up inserts.
	 */
	@Override
	public void down() { 
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 1 and treasure_id = 278");
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 11 and treasure_id = 278");
		MigrationHelper.executeUpdate("delete from treasure where id = 278");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 1 and treasure_id = 279");
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 11 and treasure_id = 279");
		MigrationHelper.executeUpdate("delete from treasure where id = 279");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 1 and treasure_id = 280");
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 11 and treasure_id = 280");
		MigrationHelper.executeUpdate("delete from treasure where id = 280");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 1 and treasure_id = 281");
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 11 and treasure_id = 281");
		MigrationHelper.executeUpdate("delete from treasure where id = 281");
		
		// Parent 277 is deleted only after its children 278 to 281, so no remaining treasure row
		// ever carries a parent_id that no longer exists.
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 1 and treasure_id = 277");
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 11 and treasure_id = 277");
		MigrationHelper.executeUpdate("delete from treasure where id = 277");
		
		
		
		// The second group follows the same order: children 283 to 285 first, and parent 282 last.
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 1 and treasure_id = 283");
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 11 and treasure_id = 283");
		MigrationHelper.executeUpdate("delete from treasure where id = 283");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 1 and treasure_id = 284");
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 11 and treasure_id = 284");
		MigrationHelper.executeUpdate("delete from treasure where id = 284");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 1 and treasure_id = 285");
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 11 and treasure_id = 285");
		MigrationHelper.executeUpdate("delete from treasure where id = 285");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 1 and treasure_id = 282");
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 11 and treasure_id = 282");
		MigrationHelper.executeUpdate("delete from treasure where id = 282");
		
	}

	@Override
	public void up() {
		System.out.println("It is the start of "+Migration_212.class.getSimpleName());
		// Entry 277 is level 2 with url data/role under parent 179. The children inserted after it
		// are level 3 with an empty url and parent_id 277.
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id) values (277,'XQ','角色管理',2,'data/role',179)");
		// Each new treasure is granted to roles 1 and 11 right after it is inserted: two
		// role_treasure rows per treasure, eighteen in all across the nine ids.
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,277)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (11,277)");
		
		// Child inserts come after 277 because their parent_id refers to it. Each child's code
		// extends the parent's code by one letter, from XQ to XQA through XQD.
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id) values (278,'XQA','添加角色',3,'',277)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,278)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (11,278)");
		
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id) values (279,'XQB','修改角色',3,'',277)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,279)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (11,279)");
		
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id) values (280,'XQC','删除角色',3,'',277)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,280)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (11,280)");
		
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id) values (281,'XQD','权限管理',3,'',277)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,281)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (11,281)");
		
		
		
		// The second parent, 282, has url data/account and is again under 179. Its three children,
		// 283 to 285, use the codes XRA to XRC.
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id) values (282,'XR','账户管理',2,'data/account',179)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,282)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (11,282)");
		
		
		
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id) values (283,'XRA','过滤查询',3,'',282)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,283)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (11,283)");
		
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id) values (284,'XRB','添加账户',3,'',282)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,284)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (11,284)");
		
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id) values (285,'XRC','修改账户',3,'',282)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,285)");
		MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values (11,285)");
		
		System.out.println("It is the end of "+Migration_212.class.getSimpleName());

	}

}
