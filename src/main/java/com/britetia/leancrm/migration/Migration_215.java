/*
 * Adds treasures 286 and 287 under parent 2 at level 3 and grants both to every role whose name is
 * not ROLE_GROUP. up reads id and name from role through MigrationHelper.executeQuery and runs two
 * inserts for each qualifying role. It counts roles, not rows, so a printed count of 5 means 10
 * role_treasure rows. down deletes the grants for both ids for all roles at once, before deleting
 * the treasure rows.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_215 implements Migration {
	/**
	 * Used only to log the SQL error message before that error is rethrown as a
	 * MigrationException.
	 */
	Log log = LogFactory.getLog(Migration_215.class);
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_215.class.getSimpleName());
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id in (286,287)");
		MigrationHelper.executeUpdate("delete from treasure where id in (286,287)");
		System.out.println("It is the down end of "+Migration_215.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_215.class.getSimpleName());
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,parent_id) values (286,'AAJ','加入我的客户',3,2)");
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,parent_id) values (287,'AAK','移出我的客户',3,2)");
		int count = 0;
		ResultSet rs = MigrationHelper.executeQuery("select id,name from role");
		try {
			while(rs.next()){
				// JDBC getInt returns 0 for a SQL NULL, so a role row with a NULL id would be
				// granted as role 0.
				Integer roleId =  rs.getInt(1);
				String name = rs.getString(2);
				//排除ROLE_GROUP
				if(!"ROLE_GROUP".equals(name)){
					String insertSql1 = "insert into role_treasure (role_id, treasure_id) values ("+roleId+", 286);";
					String insertSql2 = "insert into role_treasure (role_id, treasure_id) values ("+roleId+", 287);";
					MigrationHelper.executeUpdate(insertSql1);
					MigrationHelper.executeUpdate(insertSql2);
					count = count+1;
				}
			}
		} catch (SQLException e) {
			// A failure here stops the migration with some roles granted and the rest not.
			log.error(e.getMessage());
			// The SQLException is passed on as the cause, and the throw ends up() before the end
			// line is printed.
			throw new MigrationException("Cannot grant treasures 286 and 287", e);
		}
		System.out.println("It is the up end of "+Migration_215.class.getSimpleName()+",insert "+count+" records");
	}

}
