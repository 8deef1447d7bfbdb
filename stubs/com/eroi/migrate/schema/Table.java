package com.eroi.migrate.schema;

/**
 * Stand-in for migrate4j's API, which no registry serves: a table's name and columns.
 */
public class Table {
	private final String name;
	private final Column[] columns;

	public Table(String name, Column[] columns) {
		this.name = name;
		this.columns = columns;
	}

	public String getName() {
		return name;
	}

	public Column[] getColumns() {
		return columns;
	}
}
