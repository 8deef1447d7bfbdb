/*
 * Grants the ROLE_CRM role two more resource ids (13 and 93) in role_resource on up, and removes
 * those two links on down. Each direction first looks up the id of every role with that name. It
 * then runs one statement per resource for each id it finds, so if no such role exists, nothing
 * changes.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_97 implements Migration {
	Log log = LogFactory.getLog(Migration_97.class);

	@Override
	public void up() {
		ResultSet rs = MigrationHelper.executeQuery("select id from role where name = 'ROLE_CRM';");
		try {
			while(rs.next()){
				int roleId = rs.getInt(1);
				// The insert is positional, so the role id must match role_resource's first column
				// and the resource id its second.
				MigrationHelper.executeUpdate("insert into role_resource values (" + roleId + ",13);");
				MigrationHelper.executeUpdate("insert into role_resource values (" + roleId + ",93);");
			}
		}catch(SQLException e){
			log.error(e.getMessage());
			// After logging the message, the error is rethrown with the SQLException kept as its
			// cause.
			throw new MigrationException("Cannot grant the resources to ROLE_CRM", e);
		}

	}

	@Override
	public void down() {
		ResultSet rs = MigrationHelper.executeQuery("select id from role where name = 'ROLE_CRM';");
		try {
			while(rs.next()){
				int roleId = rs.getInt(1);
				MigrationHelper.executeUpdate("delete from  role_resource where role_id =" + roleId +" and resource_id =13;");
				MigrationHelper.executeUpdate("delete from  role_resource where role_id =" + roleId +" and resource_id =93;");
			}
		}catch(SQLException e){
			log.error(e.getMessage());
			throw new MigrationException("Cannot take the resources back from ROLE_CRM", e);
		}

	}
	
	
}
