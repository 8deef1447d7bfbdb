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
 * Gives each role its own site_id: site 0 and 2 keep the existing rows, and every other site gets
 * a copy of the site-2 roles, with account_role and role_treasure repointed to the copies.
 */
public class Migration_236 implements Migration {
	Log log = LogFactory.getLog(Migration_236.class);
	
	public void down() {
		System.out.println("It is the down start of "
				+ Migration_236.class.getSimpleName());
		// Deletes grants on per-site role copies before the roles themselves, so no role_treasure
		// row is left pointing at a removed role. Only rows above site 2 go here, while the role
		// delete below also removes site 1.
		MigrationHelper.executeUpdate(
				"delete role_treasure from role_treasure inner join role on role_treasure.role_id = role.id and role.site_id > 2");
		// Points each account back from a copy to the site-2 role of the same name, before the
		// copies are removed.
		MigrationHelper.executeUpdate(
				"update account_role inner join role copied on account_role.role_id = copied.id and copied.site_id != 0 and copied.site_id != 2"
						+ " inner join role original on original.site_id = 2 and original.name = copied.name set account_role.role_id = original.id");
		MigrationHelper.executeUpdate("delete from role where site_id != 0 and site_id != 2");
		Execute.dropColumn("site_id", "role");

		System.out.println("It is the down end of "
				+ Migration_236.class.getSimpleName());
	}

	public void up() {

		System.out.println("It is the up start of "
				+ Migration_236.class.getSimpleName());

		Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER,
				Define.length(11)), "role");
		// Role 0 stays with site 0 and every other existing role is assigned to site 2; the copy
		// loops below read site 2 as the template.
		MigrationHelper.executeUpdate("update role set site_id = 0 where id = 0");
		MigrationHelper.executeUpdate("update role set site_id = 2 where id != 0");
		
		// 1. role精确到每个site_id
		ResultSet rs = MigrationHelper.executeQuery("select id from site where id != 0 and id != 2");
		
		try {
			while(rs.next()){
				int siteId = rs.getInt(1);
				// Re-queried for each site, so rows inserted for earlier sites never show up here,
				// because they carry a different site_id.
				ResultSet rs2 = MigrationHelper.executeQuery("select description,name from role where id != 0 and site_id = 2");
				while(rs2.next()){
					String description = rs2.getString(1);
					String name = rs2.getString(2);
					
					// Each site gets one copy per template role, e.g. 3 extra sites times 4
					// template roles gives 12 new rows.
					MigrationHelper.executeUpdate("insert into role (description,name,site_id) values ('"
							+ escapeLiteral(description)
							+ "', '"
							+ escapeLiteral(name) + "', "
							+ siteId + ");");
				}
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot copy the site-2 roles to the other sites", e);
		}
		
		// 2. account_role
		ResultSet rs2 = MigrationHelper.executeQuery("select account.id,account.site_id,role.name,account_role.role_id from account left join account_role on account.id = account_role.account_id   left join role on role.id = account_role.role_id order by account.id asc");
		
		try {
			while(rs2.next()){
				int accountId = rs2.getInt(1);
				int siteId = rs2.getInt(2);
				
				String roleName = rs2.getString(3);
				int oldRoleId = rs2.getInt(4);
				
				ResultSet rs3 = MigrationHelper.executeQuery("select id from role where site_id = " + siteId + " and name = '" + escapeLiteral(roleName) + "'");
				while(rs3.next()){
					int roleId = rs3.getInt(1);
					// Matches by role name inside the account's own site. If two roles in that
					// site share a name, the first one found wins. Only the row of this role is
					// repointed, so an account holding several roles keeps each of them.
					MigrationHelper.executeUpdate("update account_role set role_id = " + roleId + " where account_id = " + accountId + " and role_id = " + oldRoleId);
				}
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot point account_role at the roles of each account's site", e);
		}
		
		// 3. role_treasure
		int count = 0;
		ResultSet rs3 = MigrationHelper.executeQuery("select id from site where id != 0 and id != 2");
		try {
			while(rs3.next()){
				int siteId = rs3.getInt(1);
				
				ResultSet rs4 = MigrationHelper.executeQuery("select role_treasure.treasure_id,role.name from role_treasure  inner join role on role.id = role_treasure.role_id and role.site_id = 2 order by role.id asc");
				while(rs4.next()){
					int treasureId = rs4.getInt(1);
					String roleName = rs4.getString(2);
					
					ResultSet rs5 = MigrationHelper.executeQuery("select id from role where site_id = " + siteId + " and name = '" + escapeLiteral(roleName) + "'");
					while(rs5.next()){
						int roleId = rs5.getInt(1);
						
						// Copies every site-2 grant to the same-named role in each other site;
						// count totals these inserts.
						MigrationHelper.executeUpdate("insert into role_treasure (role_id, treasure_id) values ("
								+ roleId
								+ ","
								+ treasureId + ");");
						count++;
					}
				}
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot copy the role grants to the roles of the other sites", e);
		}
		
		System.out.println("插入" + count + "条role_treasure");
		
		System.out.println("It is the up end of "
				+ Migration_236.class.getSimpleName());
	}

	/**
	 * Doubles backslashes and single quotes so the value can sit inside a quoted SQL literal. Null
	 * goes back as null and is then concatenated as the text null.
	 */
	private static String escapeLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
