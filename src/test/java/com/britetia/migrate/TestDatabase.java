package com.britetia.migrate;

import com.eroi.migrate.Configure;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Makes each test class a database of its own on the server named by the system properties
 * db.url, db.user and db.password, and points Configure at it as the start does.
 */
public class TestDatabase {
	static final String URL = System.getProperty("db.url", "jdbc:mariadb://localhost:3306/");
	static final String USER = System.getProperty("db.user", "crm");
	static final String PASSWORD = System.getProperty("db.password", "crm");

	/** A new database with the base schema loaded, as the README tells a new user to make it. */
	public static void create(String name) throws Exception {
		String base;
		// A missing resource gives null here, and readAllBytes then throws NullPointerException.
		try (InputStream in = TestDatabase.class.getResourceAsStream("/base-schema.sql")) {
			base = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// allowMultiQueries lets the whole schema script run in one execute. The URL names no
		// database, hence the USE below.
		try (Connection connection = DriverManager.getConnection(URL + "?allowMultiQueries=true", USER, PASSWORD);
				Statement statement = connection.createStatement()) {
			// Dropping first means no tables or rows survive from an earlier run.
			statement.execute("DROP DATABASE IF EXISTS `" + name + "`");
			statement.execute("CREATE DATABASE `" + name + "` DEFAULT CHARSET utf8mb4");
			statement.execute("USE `" + name + "`");
			statement.execute(base);
		}
		// update and value use Configure's connection, so they act on the database that create
		// made last.
		Migrate.connect(URL + name, USER, PASSWORD);
	}

	public static void update(String sql, Object... values) throws SQLException {
		try (PreparedStatement statement = prepare(sql, values)) {
			statement.executeUpdate();
		}
	}

	/** The first column of the first row, or null when there is no row. */
	public static String value(String sql, Object... values) throws SQLException {
		try (PreparedStatement statement = prepare(sql, values);
				ResultSet rs = statement.executeQuery()) {
			// getString also gives null for an SQL NULL, so null does not tell a missing row from
			// a NULL value.
			return rs.next() ? rs.getString(1) : null;
		}
	}

	private static PreparedStatement prepare(String sql, Object... values) throws SQLException {
		PreparedStatement statement = Configure.getConnection().prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameter indexes start at 1.
			statement.setObject(i + 1, values[i]);
		}
		return statement;
	}
}
