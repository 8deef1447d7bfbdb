/*
 * Up removes treasure 13 and every role grant of it; down recreates treasure 13 under parent 10 at
 * level 4 with a fixed description, then grants it to each role that holds treasure 12. Up deletes
 * the role_treasure rows before the treasure row they point at.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_281 implements Migration {
	/**
	 * Used only to record the SQL error message before it is rethrown.
	 */
	Log log = LogFactory.getLog(Migration_281.class);
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_281.class.getSimpleName());
		
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (13,'AAH03','添加客户尊享服务',4,'',10,0)");
		ResultSet rs = MigrationHelper.executeQuery("select role_id from role_treasure where treasure_id = 12");
		try {
			while(rs.next()){
				int roleId = rs.getInt(1);
				// There is no column list, so role_treasure must have exactly two columns, role
				// first; roles 2 and 5 holding treasure 12 yield the rows (2,13) and (5,13).
				String insertSql = "insert into role_treasure values ("+roleId+",13)";
				MigrationHelper.executeUpdate(insertSql);
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot grant treasure 13 to the holders of 12", e);
		}
		
		System.out.println("It is the down end of "+Migration_281.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_281.class.getSimpleName());
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 13");
		MigrationHelper.executeUpdate("delete from treasure where id = 13");
		System.out.println("It is the up end of "+Migration_281.class.getSimpleName());
	}

}
