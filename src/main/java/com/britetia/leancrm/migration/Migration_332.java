/*
 * Adds treasure 351 under parent 348 and grants it to every role that already holds treasure 95;
 * down removes those grants and the treasure.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_332 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_332.class.getSimpleName());
		// Grants are deleted before the treasure they point to. This removes every grant of 351,
		// including grants added after up ran.
		String deleteRoleTreasureSql = "delete from role_treasure where treasure_id = 351";
		MigrationHelper.executeUpdate(deleteRoleTreasureSql);
		
		String deleteTreasureSql = "delete from treasure where id = 351";
		MigrationHelper.executeUpdate(deleteTreasureSql);
		System.out.println("It is the down end of "+Migration_332.class.getSimpleName());

	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_332.class.getSimpleName());
		String insertTreasureSql = "insert into treasure (id,code,description,level,url,parent_id,disabled) values (351,'BGC','回退卡片操作记录',3,'business/operation/*/rollback',348,0)";
		MigrationHelper.executeUpdate(insertTreasureSql);
		
		// Treasure 351 is inserted first. If no role holds 95, only the treasure row is added. A
		// role gets one grant for each role_treasure row it has for 95.
		ResultSet rs = MigrationHelper.executeQuery("select role_id from role_treasure where treasure_id = 95");
		try {
			while(rs.next()){
				int roleId = rs.getInt(1);
				String insertSql1 = "insert into role_treasure(role_id ,treasure_id) values ("+roleId+",351)";
				MigrationHelper.executeUpdate(insertSql1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MigrationException("Cannot grant treasure 351 to the holders of treasure 95", e);
		}
		
		System.out.println("It is the up end of "+Migration_332.class.getSimpleName());
	}

}
