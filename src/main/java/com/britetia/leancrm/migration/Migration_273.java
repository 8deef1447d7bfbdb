/*
 * Creates treasure 327 with code DGB, level 3 and parent 157, then gives it to every role already
 * holding treasure 90, one role_treasure pair per role. down removes all grants of 327 and then
 * the treasure row.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_273 implements Migration {
    /**
     * Records only the SQLException message; the exception is then wrapped and rethrown so the run
     * stops.
     */
    Log log = LogFactory.getLog(Migration_273.class);
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_273.class.getSimpleName());
	    MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 327");
		MigrationHelper.executeUpdate("delete from treasure where id = 327");//表结构变更的时候需要线删除角色与权限的关系，然后再删除权限记录
		System.out.println("It is the down end of "+Migration_273.class.getSimpleName());
	}
  
	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_273.class.getSimpleName());
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (327,'DGB','批量添加车辆提醒',3,'',157,0)");
		
		//给所有具有90号权限的角色赋新增的权限
		ResultSet rs = MigrationHelper.executeQuery("select role_id from role_treasure where treasure_id = 90");
		try {
			while(rs.next()){
				int roleId = rs.getInt(1);
				// No column list is given, so the values must follow role_treasure's own column
				// order, role id then treasure id.
				String insertSql = "insert into role_treasure values ("+roleId+",327)";
				MigrationHelper.executeUpdate(insertSql);
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot grant treasure 327 to the holders of 90", e);
		}
		System.out.println("It is the up end of "+Migration_273.class.getSimpleName());
	}

}
