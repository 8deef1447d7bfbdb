/*
 * Adds treasure 352 with code AAH42 and grants it to every role that already holds treasure 23.
 * down() deletes the grants of 352 first and then the treasure row by code.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_343 implements Migration {
	@Override
	public void down() {
		System.out.println("It is the down start of " + Migration_343.class.getSimpleName());
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 352");
		MigrationHelper.executeUpdate("delete from treasure where code = 'AAH42'");
		System.out.println("It is the down end of " + Migration_343.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of " + Migration_343.class.getSimpleName());
		// The insert lists no columns, so its seven values must match the treasure table's column
		// order.
		MigrationHelper.executeUpdate("insert into treasure values (352,'AAH42','修改人车关系',4,'',10,0)");
		ResultSet resultSet = MigrationHelper.executeQuery("select role_id from role_treasure where treasure_id = 23");
		try {
			// For example, roles 3 and 7 holding treasure 23 get the rows (3, 352) and (7, 352).
			// With no holders, only the treasure itself is added.
			while (resultSet.next()) {
				int role_id = resultSet.getInt(1);
				String insertSQL1 = "insert into role_treasure(role_id ,treasure_id) values (" + role_id + ",352)";
				MigrationHelper.executeUpdate(insertSQL1);
			}
		} catch (SQLException e) {
			// A failure is printed and ends the migration.
			e.printStackTrace();
			throw new MigrationException("Cannot grant treasure 352 to the holders of treasure 23", e);
		}

		System.out.println("It is the up end of " + Migration_343.class.getSimpleName());
	}
}
