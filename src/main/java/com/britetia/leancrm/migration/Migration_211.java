/*
 * Trims the role_treasure grant table with a fixed series of delete statements sent through
 * MigrationHelper.executeUpdate, each limited to one treasure_id. Two forms recur: role_id = n
 * removes a single role's grant, while a chain of role_id != tests removes every role outside the
 * listed ones, so only the listed roles keep a grant they already had. Treasure 232 is cleared for
 * all roles. Nothing is inserted, and the treasure and role tables are not touched. Deleting sets
 * of rows commutes, so the order of the statements does not change the final table.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_211 implements Migration {

	@Override
	public void down() {
		

	}

	@Override
	public void up() {
		// The start and end lines printed to standard output bracket the deletes, so a run that
		// stops partway leaves a start line with no matching end line in the output.
		System.out.println("It is the start of "+Migration_211.class.getSimpleName());
		// Treasure 3 loses its grants for roles 4 and 5 only; any other role holding it keeps it.
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 4 and treasure_id = 3 ");
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 5 and treasure_id = 3 ");
		
		// Keep-list form: for treasure 4 only roles 4 and 5 survive. A row with role_id 7 passes
		// both != tests and is deleted, while a row with role_id 4 fails the first test and stays.
		// A row whose role_id is NULL fails every != comparison in SQL, so this form never deletes
		// it.
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 4 and  role_id != 5 and treasure_id = 4 ");
		
		// Roles 1, 2 and 13 form the keep-list for treasures 6, 7, 8, 11, 12, 13, 20, 28, 30, 31,
		// 97, 115 and the 268 to 276 range. Other keep-lists replace role 13 with role 11
		// (treasure 74), add role 3 (treasures 99 and 102) or add role 5 (treasure 101).
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 13 and treasure_id = 6 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 13 and treasure_id = 7 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 13 and treasure_id = 8 ");
		
		// Treasure 9 is narrower: only role 1 keeps it, the same rule applied further down to
		// treasures 42, 57, 70, 87 and 90.
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and   treasure_id = 9 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 13 and treasure_id = 11 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 13 and treasure_id = 12 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 13 and treasure_id = 13 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 13 and treasure_id = 20 ");
		
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 13 and treasure_id = 28 ");
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 13 and treasure_id = 30 ");
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 13 and treasure_id = 31 ");
		
		
		//关注事件管理
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and treasure_id = 42 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and treasure_id = 57 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and treasure_id = 70 ");
		
		//知识
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 11 and treasure_id = 74 ");
		
		//工单类型
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 3 and treasure_id = 85 ");
		
		// Treasures 85, 91 to 94, 96 and 267 each lose roles 3, 4 and 5, one statement per role,
		// while treasure 95 drops only roles 4 and 5; every other role keeps those grants.
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 4 and treasure_id = 85 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 5 and treasure_id = 85 ");
		
		//知识
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and treasure_id = 87 ");
		
		//讨论群
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and treasure_id = 90 ");
		
		//知识一级
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 3 and treasure_id = 91 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 4 and treasure_id = 91 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 5 and treasure_id = 91 ");
		
		//知识二级
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 3 and treasure_id = 92 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 4 and treasure_id = 92 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 5 and treasure_id = 92 ");
		
		//知识三级
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 3 and treasure_id = 93 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 4 and treasure_id = 93 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 5 and treasure_id = 93 ");
		
		//知识四级
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 3 and treasure_id = 94 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 4 and treasure_id = 94 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 5 and treasure_id = 94 ");
		
		//知识状态 
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 4 and treasure_id = 95 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 5 and treasure_id = 95 ");
		
		//知识附件
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 3 and treasure_id = 96 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 4 and treasure_id = 96 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 5 and treasure_id = 96 ");
		
		//流程通知管理
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2  and role_id != 13 and treasure_id = 97 ");
		
		//车类型
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 3 and role_id != 13 and treasure_id = 99 ");
		
		//流程表单
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 5 and role_id != 13   and treasure_id = 101 ");
		
		//流程资源
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 3 and role_id != 13 and treasure_id = 102 ");
		
		//工单导入班组
		MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 13 and treasure_id = 115 ");
		
		
		//管理权限
		MigrationHelper.executeUpdate("delete from role_treasure where   treasure_id = 232 ");
		
		
		//模板管理
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 3 and treasure_id = 267 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 4 and treasure_id = 267 ");
		
		MigrationHelper.executeUpdate("delete from role_treasure where role_id = 5 and treasure_id = 267 ");
		
		// Both bounds are inclusive, so i takes the nine values 268 through 276, and each is
		// appended to the SQL text as a literal treasure id.
		for (int i=268;i<=276;i++){
			MigrationHelper.executeUpdate("delete from role_treasure where role_id != 1 and  role_id != 2 and role_id != 13 and treasure_id = "+i+" ");	
		}
		
		
		System.out.println("It is the end of "+Migration_211.class.getSimpleName());

	}

}
