/*
 * up() adds treasure 328 (修改截止日期) at level 4 under parent 112 and grants it to every role named
 * ROLE_ADMIN. down() deletes the grants before the treasure.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_290 implements Migration
{
	/**
	 * Used only to record the message of a failed role query before it is rethrown.
	 */
	Log log = LogFactory.getLog(Migration_290.class);
	@Override
	public void down()
	{
		System.out.println("It is the down start of "+Migration_290.class.getSimpleName());
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 328");
		MigrationHelper.executeUpdate("delete from treasure where id = 328");
		
		System.out.println("It is the down end of "+Migration_290.class.getSimpleName());
	}

	@Override
	public void up()
	{
		System.out.println("It is the up start of "+Migration_290.class.getSimpleName());
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (328,'BDC01','修改截止日期',4,'',112,0)");
		// If no role has this name, treasure 328 is still inserted but is granted to no role.
		ResultSet rs = MigrationHelper.executeQuery("SELECT role.id FROM role where role.name = 'ROLE_ADMIN';");
		try
		{
			while(rs.next()){
			  int roleId = rs.getInt(1);
			  // The positional values are role id then treasure id, which depends on the column
			  // order of role_treasure.
			  String insertSql = "insert into role_treasure values ("+roleId+",328)";
			  MigrationHelper.executeUpdate(insertSql);
			}
		} catch (SQLException e)
		{
			log.error(e.getMessage());
			throw new MigrationException("Cannot grant treasure 328 to the admins", e);
		}
		
		
		System.out.println("It is the up end of "+Migration_290.class.getSimpleName());
	}
	
}
