/*
 * Adds or removes five permission rows in treasure, ids 225 to 229, along with their grants to
 * role 1: down inserts them and up deletes them. Row 225 is the parent (level 2, parent 179) of
 * the four level-3 rows 226 to 229. Each direction works through the ids one at a time, in an
 * order that follows that parent and child tree.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_239 implements Migration {

	/**
	 * Inserts parent 225 before its children, so each child's parent_id already names an existing
	 * row, and adds each grant right after its treasure row. The ids are fixed rather than
	 * generated, so up can later remove exactly these rows by id.
	 */
	public void down() {
		System.out.println("It is the down start of "
				+ Migration_239.class.getSimpleName());
		// 1. insert into treasure
		MigrationHelper
				.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (225,'XK','销售售后',2,'data/saler',179,0)");
		
		// 2. insert into role_treasure
		MigrationHelper
				.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,225)");
		
		// 1. insert into treasure
		MigrationHelper
				.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (226,'XKA','添加售前人员',3,'',225,0)");
		
		// 2. insert into role_treasure
		MigrationHelper
				.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,226)");
		
		// 1. insert into treasure
		MigrationHelper
				.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (227,'XKB','编辑售前人员',3,'',225,0)");
		
		// 2. insert into role_treasure
		MigrationHelper
				.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,227)");
		
		// 1. insert into treasure
		MigrationHelper
				.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (228,'XKC','添加售后人员',3,'',225,0)");
		
		// 2. insert into role_treasure
		MigrationHelper
				.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,228)");

		// 1. insert into treasure
		MigrationHelper
				.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (229,'XKD','编辑售后人员',3,'',225,0)");
		
		// 2. insert into role_treasure
		MigrationHelper
				.executeUpdate("insert into role_treasure (role_id, treasure_id) values (1,229)");

		System.out.println("It is the down end of "
				+ Migration_239.class.getSimpleName());
	}

	/**
	 * Undoes down in reverse: children 229 down to 226 before parent 225, and for each id the
	 * role_treasure grant before the treasure row, so no grant or child is left pointing at a
	 * deleted row. Deleting an id that is already absent affects no rows.
	 */
	public void up() {

		System.out.println("It is the up start of "
				+ Migration_239.class.getSimpleName());

		// 1.delete role_treasure
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 229");
		
		// 2. delete treasure
		MigrationHelper.executeUpdate("delete from treasure where id = 229");
		
		// 1.delete role_treasure
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 228");
		
		// 2. delete treasure
		MigrationHelper.executeUpdate("delete from treasure where id = 228");
		
		// 1.delete role_treasure
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 227");
		
		// 2. delete treasure
		MigrationHelper.executeUpdate("delete from treasure where id = 227");
		
		// 1.delete role_treasure
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 226");
		
		// 2. delete treasure
		MigrationHelper.executeUpdate("delete from treasure where id = 226");
		
		// 1.delete role_treasure
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 225");
		
		// 2. delete treasure
		MigrationHelper.executeUpdate("delete from treasure where id = 225");

		System.out.println("It is the up end of "
				+ Migration_239.class.getSimpleName());
	}

}
