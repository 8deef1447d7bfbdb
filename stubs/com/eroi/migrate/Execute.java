package com.eroi.migrate;

import com.eroi.migrate.schema.Column;
import com.eroi.migrate.schema.ForeignKey;
import com.eroi.migrate.schema.Table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for migrate4j's API, which no registry serves: writes MySQL DDL and runs it on
 * Configure's connection. A failed statement is thrown as a MigrationException; a drop of what is
 * already gone does nothing.
 */
public class Execute {

	public static void createTable(Table table, String tableOptions) {
		List<String> parts = new ArrayList<String>();
		List<String> keys = new ArrayList<String>();
		for (Column column : table.getColumns()) {
			parts.add(column.toSql());
			if (column.isPrimaryKey()) {
				keys.add("`" + column.getName() + "`");
			}
		}
		if (!keys.isEmpty()) {
			parts.add("PRIMARY KEY (" + String.join(", ", keys) + ")");
		}
		run("CREATE TABLE `" + table.getName() + "` (" + String.join(", ", parts) + ") "
				+ tableOptions);
	}

	public static void dropTable(String table) {
		run("DROP TABLE IF EXISTS `" + table + "`");
	}

	public static void addColumn(Column column, String table) {
		run("ALTER TABLE `" + table + "` ADD COLUMN " + column.toSql()
				+ (column.isPrimaryKey() ? " PRIMARY KEY" : ""));
	}

	public static void dropColumn(String column, String table) {
		if (exists("select 1 from information_schema.columns where table_schema = database()"
				+ " and table_name = ? and column_name = ?", table, column)) {
			run("ALTER TABLE `" + table + "` DROP COLUMN `" + column + "`");
		}
	}

	public static void renameColumn(String newName, String oldName, String table) {
		run("ALTER TABLE `" + table + "` RENAME COLUMN `" + oldName + "` TO `" + newName + "`");
	}

	public static void addForeignKey(ForeignKey foreignKey) {
		run(foreignKey.toSql());
	}

	public static void dropForeignKey(String name, String table) {
		if (exists("select 1 from information_schema.table_constraints where constraint_schema"
				+ " = database() and table_name = ? and constraint_name = ?"
				+ " and constraint_type = 'FOREIGN KEY'", table, name)) {
			run("ALTER TABLE `" + table + "` DROP FOREIGN KEY `" + name + "`");
		}
	}

	/** A foreign key of the same name, which needs the index, goes first. */
	public static void dropIndex(String name, String table) {
		dropForeignKey(name, table);
		if (exists("select 1 from information_schema.statistics where table_schema = database()"
				+ " and table_name = ? and index_name = ?", table, name)) {
			run("ALTER TABLE `" + table + "` DROP INDEX `" + name + "`");
		}
	}

	private static boolean exists(String sql, String... values) {
		try (PreparedStatement statement = Configure.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setString(i + 1, values[i]);
			}
			try (ResultSet rs = statement.executeQuery()) {
				return rs.next();
			}
		} catch (SQLException e) {
			throw new MigrationException(sql, e);
		}
	}

	private static void run(String sql) {
		try (Statement statement = Configure.getConnection().createStatement()) {
			statement.executeUpdate(sql);
		} catch (SQLException e) {
			throw new MigrationException(sql, e);
		}
	}
}
