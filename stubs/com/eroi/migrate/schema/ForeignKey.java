package com.eroi.migrate.schema;

/**
 * Stand-in for migrate4j's API, which no registry serves: childTable.childColumn refers to
 * parentTable.parentColumn.
 */
public class ForeignKey {
	private final String name;
	private final String parentTable;
	private final String parentColumn;
	private final String childTable;
	private final String childColumn;

	public ForeignKey(String name, String parentTable, String parentColumn, String childTable,
			String childColumn) {
		this.name = name;
		this.parentTable = parentTable;
		this.parentColumn = parentColumn;
		this.childTable = childTable;
		this.childColumn = childColumn;
	}

	public String toSql() {
		return "ALTER TABLE `" + childTable + "` ADD CONSTRAINT `" + name + "` FOREIGN KEY (`"
				+ childColumn + "`) REFERENCES `" + parentTable + "` (`" + parentColumn + "`)";
	}
}
