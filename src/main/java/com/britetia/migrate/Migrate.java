package com.britetia.migrate;

import com.eroi.migrate.Configure;
import com.eroi.migrate.Engine;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Migrates a database up, or down, to a version: arguments are the JDBC URL, user, password and
 * an optional target version (the newest migration when left out).
 */
public class Migrate {
	/**
	 * Arguments are the JDBC URL, user and password, plus an optional target version. Fewer than
	 * three arguments ends in an ArrayIndexOutOfBoundsException before any connection is made.
	 */
	public static void main(String[] args) throws Exception {
		connect(args[0], args[1], args[2]);
		try {
			if (args.length > 3) {
				Engine.migrate(Integer.parseInt(args[3]));
			} else {
				Engine.migrate();
			}
		} finally {
			// This runs in a finally block, so the version reached is printed even when a
			// migration throws.
			System.out.println("Database version: " + Engine.getVersion());
		}
	}

	public static void connect(String url, String user, String password) throws SQLException {
		// The last argument is the package that the Engine scans for migration classes.
		Configure.configure(url, user, password, "com.britetia.leancrm.migration");
		// The SQL was written for an older MySQL server, whose default mode was not strict.
		try (Statement statement = Configure.getConnection().createStatement()) {
			statement.execute("SET SESSION sql_mode = 'NO_ENGINE_SUBSTITUTION'");
		}
	}
}
