/*
 * Renames the role ROLE_ROOMSERVICE to ROLE_VIPROOM, and down() renames it back.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_100 implements Migration {

	/**
	 * Used to record the SQL error before it is rethrown.
	 */
	Log log= LogFactory.getLog(Migration_100.class);
	
	public void up() {

		// The matching ids are read first and each one is updated by id. If no role has the name,
		// the loop does nothing.
		ResultSet resultSet = executeQuery("select id from role where name = 'ROLE_ROOMSERVICE';");
		try {
			while(resultSet.next()) {
				int roleId = resultSet.getInt(1);
				executeUpdate("update  role set name = 'ROLE_VIPROOM'  where id =" + roleId);
			}
		}catch (SQLException e) {
			// The error is logged, then wrapped in MigrationException so the migration stops
			// instead of continuing half done.
			log.error(e.getMessage());
			throw new MigrationException("Cannot rename ROLE_ROOMSERVICE to ROLE_VIPROOM", e);
		}
	}

	public void down() {
		ResultSet resultSet = executeQuery("select id from role where name = 'ROLE_VIPROOM';");
		try {
			while(resultSet.next()) {
				int roleId = resultSet.getInt(1);
				executeUpdate("update  role set name = 'ROLE_ROOMSERVICE'  where id =" + roleId);
			}
		}catch (SQLException e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot rename ROLE_VIPROOM back to ROLE_ROOMSERVICE", e);
		}
	}

}
