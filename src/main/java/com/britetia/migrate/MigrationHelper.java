/*
 * Runs raw SQL for the migrations on the connection that Configure hands out, creating a new
 * Statement for each call. SQL errors are logged but not thrown: executeUpdate just returns, and
 * executeQuery returns null.
 */
package com.britetia.migrate;

import com.eroi.migrate.Configure;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MigrationHelper {
	private static Log log = LogFactory.getLog(MigrationHelper.class);

	private static Statement getStatement() {
		try {
			return Configure.getConnection().createStatement();
		} catch (SQLException e) {
			log.error("Error when get connection", e);
		}
		return null;
	}

	public static void executeUpdate(String sql) {
		// Try-with-resources closes the statement after each update, and it skips the close when
		// getStatement returned null.
		try (Statement statement = getStatement()) {
			if (statement != null) {
				statement.executeUpdate(sql);
			}
		} catch (SQLException e) {
			log.error("Error when execute update sql: " + sql, e);
		}
	}

	public static ResultSet executeQuery(String sql) {
		Statement statement = getStatement();
		if (statement == null) {
			return null;
		}
		try {
			return statement.executeQuery(sql);
		} catch (SQLException e) {
			log.error("Error when execute query sql: " + sql, e);
		}
		return null;

	}
}
