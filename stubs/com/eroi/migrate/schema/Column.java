package com.eroi.migrate.schema;

import com.eroi.migrate.Define.DataTypes;

/**
 * Stand-in for migrate4j's API, which no registry serves: a column and its MySQL definition.
 */
public class Column {
	private final String name;
	private final DataTypes type;
	private Integer length;
	private boolean hasDefault;
	private Object defaultValue;
	private boolean primaryKey;
	private boolean autoIncrement;
	private boolean notNull;

	public Column(String name, DataTypes type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setDefaultValue(Object defaultValue) {
		this.hasDefault = true;
		this.defaultValue = defaultValue;
	}

	public void setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}

	public void setNotNull(boolean notNull) {
		this.notNull = notNull;
	}

	/**
	 * The definition without PRIMARY KEY, which the caller places. Only the types that take a
	 * length get one; DECIMAL keeps two decimals.
	 */
	public String toSql() {
		StringBuilder sql = new StringBuilder("`" + name + "` " + type);
		if (type == DataTypes.DECIMAL) {
			sql.append("(").append(length == null ? 19 : length).append(",2)");
		} else if (length != null && type != DataTypes.DATE && type != DataTypes.TIME
				&& type != DataTypes.TIMESTAMP) {
			sql.append("(").append(length).append(")");
		}
		if (notNull) {
			sql.append(" NOT NULL");
		}
		if (hasDefault) {
			sql.append(" DEFAULT ").append(defaultValue == null ? "NULL"
					: defaultValue instanceof Number ? defaultValue.toString()
					: "'" + defaultValue.toString().replace("'", "''") + "'");
		}
		if (autoIncrement) {
			sql.append(" AUTO_INCREMENT");
		}
		return sql.toString();
	}
}
