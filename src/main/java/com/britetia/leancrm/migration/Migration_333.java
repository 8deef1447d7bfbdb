/*
 * Deletes treasure 95 and every role grant of it. down recreates the treasure with fixed values
 * and grants it to the roles that hold treasure 344. Roles that held 95 when Migration_332 ran
 * still hold 351 after this.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_333 implements Migration {
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_333.class.getSimpleName());
		String insertTreasureSql = "insert into treasure (id,code,description,level,url,parent_id,disabled) values (95,'BAJ','充值',3,'',82,0)";
		MigrationHelper.executeUpdate(insertTreasureSql);
		// down does not restore the grants that up removed; it rebuilds them from the holders of
		// 344 at the time down runs.
		ResultSet rs = MigrationHelper.executeQuery("select role_id from role_treasure where treasure_id = 344");
		try {
			while(rs.next()){
				int roleId = rs.getInt(1);
				String insertSql1 = "insert into role_treasure(role_id ,treasure_id) values ("+roleId+",95)";
				MigrationHelper.executeUpdate(insertSql1);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MigrationException("Cannot grant treasure 95 to the holders of treasure 344", e);
		}
		System.out.println("It is the down end of "+Migration_333.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_333.class.getSimpleName());
		// Grants are removed first so no role_treasure row is left pointing at the deleted
		// treasure.
		String deleteRoleTreasureSql = "delete from role_treasure where treasure_id = 95";
		MigrationHelper.executeUpdate(deleteRoleTreasureSql);
		String deleteTreasureSql = "delete from treasure where id = 95";
		MigrationHelper.executeUpdate(deleteTreasureSql);
		System.out.println("It is the up end of "+Migration_333.class.getSimpleName());
	}
}
