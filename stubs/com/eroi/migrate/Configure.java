package com.eroi.migrate;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Stand-in for migrate4j's API, which no registry serves: holds the one connection that Execute,
 * Engine and MigrationHelper share, and the package that holds the Migration_N classes.
 */
public class Configure {
	private static Connection connection;
	private static String packageName;

	public static void configure(String url, String user, String password, String migrationPackage)
			throws SQLException {
		connection = DriverManager.getConnection(url, user, password);
		packageName = migrationPackage;
	}

	public static Connection getConnection() {
		return connection;
	}

	public static String getPackageName() {
		return packageName;
	}
}
