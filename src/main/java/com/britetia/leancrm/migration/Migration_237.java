package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Rebuilds account_role with a surrogate id and a default_site flag by copying into a new table
 * and swapping it in.
 */
public class Migration_237 implements Migration {
	Log log = LogFactory.getLog(Migration_237.class);
	
	public void down() {
		System.out.println("It is the down start of "
				+ Migration_237.class.getSimpleName());
		
		MigrationHelper.executeUpdate("delete account_role from account_role inner join role on account_role.role_id = role.id and role.site_id > 2");
		
		Execute.dropColumn("id", "account_role");
		Execute.dropColumn("default_site", "account_role");

		System.out.println("It is the down end of "
				+ Migration_237.class.getSimpleName());
	}

	public void up() {

		System.out.println("It is the up start of "
				+ Migration_237.class.getSimpleName());
		
		Execute.createTable(
				Define.table("account_role_bak", Define.column("id", Define.DataTypes.INTEGER, Define.length(11), Define
						.primarykey(), Define.autoincrement()), Define.column("account_id", Define.DataTypes.INTEGER, Define
						.length(11)), Define.column("role_id", Define.DataTypes.INTEGER, Define.length(11)), Define.column(
						"default_site", Define.DataTypes.INTEGER, Define.length(11))),
				"DEFAULT CHARSET=utf8");
		
		// The left join gives every account at least one row. An account with no role keeps a null
		// role_id, read as text so that it is not turned into role 0.
		ResultSet rs2 = MigrationHelper.executeQuery("select account.id,account_role.role_id  from account left join account_role on account.id = account_role.account_id  order by account.id asc");
		try {
			while(rs2.next()){
				int accountId = rs2.getInt(1);
				String roleId = rs2.getString(2);
				
				// The id is left to auto_increment, so an account holding two roles gets a row
				// for each.
				MigrationHelper.executeUpdate("insert into account_role_bak (account_id, role_id,default_site) values ("
						+ accountId
						+ ", " + roleId + ", 1);");
			}
			
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot copy account_role into account_role_bak", e);
		}
		
		Execute.dropTable("account_role");
		MigrationHelper.executeUpdate("alter table account_role_bak rename to account_role");

		System.out.println("It is the up end of "
				+ Migration_237.class.getSimpleName());
	}
}
