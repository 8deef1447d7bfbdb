package com.eroi.migrate;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Stand-in for migrate4j's API, which no registry serves: runs the Migration_N classes of
 * Configure's package in order and records the version reached in the table schema_version.
 */
public class Engine {

	/** Migrates to the newest Migration_N. */
	public static void migrate() {
		int newest = 0;
		while (load(newest + 1) != null) {
			newest++;
		}
		migrate(newest);
	}

	/**
	 * Runs up() of each migration above the recorded version, ascending, to the target, or down()
	 * of each one above the target, descending; records the version after each step and stops at
	 * the first exception.
	 */
	public static void migrate(int target) {
		int version = getVersion();
		while (version < target) {
			migration(version + 1).up();
			setVersion(++version);
		}
		while (version > target) {
			migration(version).down();
			setVersion(--version);
		}
	}

	/** The recorded version, 0 for a database that no migration has run on. */
	public static int getVersion() {
		try (Statement statement = Configure.getConnection().createStatement()) {
			statement.executeUpdate("CREATE TABLE IF NOT EXISTS schema_version (version INTEGER NOT NULL)");
			try (ResultSet rs = statement.executeQuery("SELECT version FROM schema_version")) {
				if (rs.next()) {
					return rs.getInt(1);
				}
			}
			statement.executeUpdate("INSERT INTO schema_version (version) VALUES (0)");
			return 0;
		} catch (SQLException e) {
			throw new MigrationException("Cannot read the version", e);
		}
	}

	private static void setVersion(int version) {
		try (PreparedStatement statement = Configure.getConnection().prepareStatement(
				"UPDATE schema_version SET version = ?")) {
			statement.setInt(1, version);
			statement.executeUpdate();
		} catch (SQLException e) {
			throw new MigrationException("Cannot record version " + version, e);
		}
	}

	private static Migration migration(int number) {
		Class<?> type = load(number);
		if (type == null) {
			throw new IllegalArgumentException("No migration " + number + " in " + Configure.getPackageName());
		}
		try {
			return (Migration) type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new MigrationException("Cannot create " + type.getName(), e);
		}
	}

	private static Class<?> load(int number) {
		try {
			return Class.forName(Configure.getPackageName() + ".Migration_" + number);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
