/*
 * Replaces the text operator of work_order with create_account, an account id, and drops operator
 * from consumption_record. For each work order, up stores the id of the first account whose name
 * contains the operator text. It drops work_order.operator only after that loop, because the loop
 * reads the column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_131 implements Migration {

	Log log = LogFactory.getLog(this.getClass());

	/**
	 * Re-adds consumption_record.operator with no values, then drops the foreign key before the
	 * create_account column; work_order.operator is not re-created.
	 */
	public void down() {
		Execute.addColumn(Define.column("operator", DataTypes.VARCHAR,
				Define.length(11)), "consumption_record");
		Execute.dropForeignKey("FKDEBE60A0CE7ECD5E", "work_order");
		Execute.dropColumn("create_account", "work_order");
	}

	public void up() {
		Execute.dropColumn("operator", "consumption_record");
		Execute.addColumn(Define.column("create_account", DataTypes.INTEGER, 
				Define.length(11)), "work_order");

		ResultSet rs = MigrationHelper.executeQuery("select id,operator from work_order");
		try {
			while(rs.next()) {
				int id = rs.getInt(1);
				String operator = escapeSql(rs.getString(2));
				// The operator is matched as a substring, so any % or _ in it acts as a LIKE
				// wildcard, and a null operator searches for the text null.
				ResultSet accountSet =	MigrationHelper.
					executeQuery("select id from account where name " +
						"like '%" + operator + "%'");
				// A work order with no matching account keeps create_account null.
				if(accountSet.next()) {
					int accountId = accountSet.getInt(1);
					String updateSql = "update work_order set create_account = " 
						+ accountId + " where id = " + id;  
					MigrationHelper.executeUpdate(updateSql);
				}
			}

		} catch(Exception e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot map the work order operators to accounts", e);
		}	
		Execute.dropColumn("operator", "work_order");
	}

	/** Escapes a value for use inside a single-quoted SQL literal; null stays null. */
	private static String escapeSql(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
