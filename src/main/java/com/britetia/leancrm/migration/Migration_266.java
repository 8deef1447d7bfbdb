/*
 * Creates treasure 326 with code BAN, level 3 and parent 82, then grants it to each role that
 * already holds treasure 90. It reads those roles from role_treasure and inserts one pair per
 * role. down deletes every role_treasure row for 326 and then the treasure row itself.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_266 implements Migration {
    /**
     * Commons Logging logger that only records the SQLException message before the exception is
     * rethrown.
     */
    Log log = LogFactory.getLog(Migration_266.class);
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_266.class.getSimpleName());
	    MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 326");
		MigrationHelper.executeUpdate("delete from treasure where id = 326");//表结构变更的时候需要线删除角色与权限的关系，然后再删除权限记录
		System.out.println("It is the down end of "+Migration_266.class.getSimpleName());
	}
  
	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_266.class.getSimpleName());
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (326,'BAN','取消开卡',3,'',82,0)");
		
		//给所有具有90号权限的角色赋新增的权限
		ResultSet rs = MigrationHelper.executeQuery("select role_id from role_treasure where treasure_id = 90");
		try {
			while(rs.next()){
				int roleId = rs.getInt(1);
				// The insert lists no columns, so it relies on role_treasure holding the role id
				// first and the treasure id second.
				String insertSql = "insert into role_treasure values ("+roleId+",326)";
				MigrationHelper.executeUpdate(insertSql);
			}
		} catch (SQLException e) {
			// A failure partway through stops the run, and the grants inserted before it stay.
			log.error(e.getMessage());
			throw new MigrationException("Cannot grant treasure 326 to the holders of 90", e);
		}
		System.out.println("It is the up end of "+Migration_266.class.getSimpleName());
	}

}
