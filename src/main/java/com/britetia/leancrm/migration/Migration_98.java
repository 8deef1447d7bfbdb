/*
 * Grants ROLE_CRM six resource ids (91, 92 and 94 to 97) on up, and deletes exactly those six
 * links on down. Both directions look up the role ids by name and loop over them, with one insert
 * or delete per resource. The same set is therefore applied to every matching role, and nothing
 * happens if there is none. The ids listed in down must stay in step with those in up, or a
 * rollback leaves links behind.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_98 implements Migration{
	Log log = LogFactory.getLog(Migration_98.class);

	@Override
	public void up() {
		ResultSet rs = MigrationHelper.executeQuery("select id from role where name = 'ROLE_CRM';");
		try {
			while(rs.next()){
				int roleId = rs.getInt(1);
				// Id 93 is absent from this list because Migration_97 already grants it together
				// with 13.
				MigrationHelper.executeUpdate("insert into role_resource values (" + roleId + ",91);");
				MigrationHelper.executeUpdate("insert into role_resource values (" + roleId + ",92);");
				MigrationHelper.executeUpdate("insert into role_resource values (" + roleId + ",94);");
				MigrationHelper.executeUpdate("insert into role_resource values (" + roleId + ",95);");
				MigrationHelper.executeUpdate("insert into role_resource values (" + roleId + ",96);");
				MigrationHelper.executeUpdate("insert into role_resource values (" + roleId + ",97);");
			}
		}catch(SQLException e){
			log.error(e.getMessage());
			throw new MigrationException("Cannot grant the resources to ROLE_CRM", e);
		}
	}

	@Override
	public void down() {
		ResultSet rs = MigrationHelper.executeQuery("select id from role where name = 'ROLE_CRM';");
		try {
			while(rs.next()){
				int roleId = rs.getInt(1);
				// Each delete names both role_id and resource_id, so the role's links to other
				// resources stay untouched.
				MigrationHelper.executeUpdate("delete from  role_resource where role_id =" + roleId +" and resource_id = 91;");
				MigrationHelper.executeUpdate("delete from  role_resource where role_id =" + roleId +" and resource_id = 92;");
				MigrationHelper.executeUpdate("delete from  role_resource where role_id =" + roleId +" and resource_id = 94;");
				MigrationHelper.executeUpdate("delete from  role_resource where role_id =" + roleId +" and resource_id = 95;");
				MigrationHelper.executeUpdate("delete from  role_resource where role_id =" + roleId +" and resource_id = 96;");
				MigrationHelper.executeUpdate("delete from  role_resource where role_id =" + roleId +" and resource_id = 97;");
			}
		}catch(SQLException e){
			log.error(e.getMessage());
			throw new MigrationException("Cannot take the resources back from ROLE_CRM", e);
		}
	
	}
	
	
}
