/*
 * Replaces every grant of ROLE_CASHIER with exactly three resource ids. For each matching role id,
 * it deletes all of that role's role_resource rows, then inserts ids 2, 22 and 100. down is empty,
 * so rolling back does not restore the earlier grants.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_99 implements Migration{
	Log log = LogFactory.getLog(Migration_99.class);

	@Override
	public void up() {
		ResultSet rs = MigrationHelper.executeQuery("select id from role where name = 'ROLE_CASHIER';");
		try {
			while(rs.next()){
				int roleId = rs.getInt(1);
				// Deleting by role_id alone removes every link the role had, not only the ones
				// this migration adds.
				MigrationHelper.executeUpdate("delete from  role_resource where role_id =" + roleId);
				MigrationHelper.executeUpdate("delete from  role_resource where role_id =" + roleId);
				MigrationHelper.executeUpdate("insert into role_resource values (" + roleId + ",2);");
				MigrationHelper.executeUpdate("insert into role_resource values (" + roleId + ",22);");
				MigrationHelper.executeUpdate("insert into role_resource values (" + roleId + ",100);");
			}
		}catch(SQLException e){
			log.error(e.getMessage());
			throw new MigrationException("Cannot replace the grants of ROLE_CASHIER", e);
		}
	}

	@Override
	public void down() {
		
	}
	
	
}
