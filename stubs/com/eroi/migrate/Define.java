package com.eroi.migrate;

import com.eroi.migrate.schema.Column;
import com.eroi.migrate.schema.Table;

/**
 * Stand-in for migrate4j's API, which no registry serves: builds the columns and tables that
 * Execute writes as MySQL DDL.
 */
public class Define {
	public enum DataTypes {
		INTEGER, VARCHAR, TINYINT, CHAR, DECIMAL, DATE, TIME, TIMESTAMP
	}

	public interface ColumnOption {
		void applyTo(Column column);
	}

	public static Column column(String name, DataTypes type, ColumnOption... options) {
		Column column = new Column(name, type);
		for (ColumnOption option : options) {
			option.applyTo(column);
		}
		return column;
	}

	public static Table table(String name, Column... columns) {
		return new Table(name, columns);
	}

	public static ColumnOption length(int length) {
		return column -> column.setLength(length);
	}

	public static ColumnOption defaultValue(Object value) {
		return column -> column.setDefaultValue(value);
	}

	public static ColumnOption primarykey() {
		return column -> column.setPrimaryKey(true);
	}

	public static ColumnOption autoincrement() {
		return column -> column.setAutoIncrement(true);
	}

	public static ColumnOption notnull() {
		return column -> column.setNotNull(true);
	}
}
