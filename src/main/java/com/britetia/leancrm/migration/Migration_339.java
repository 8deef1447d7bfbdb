/*
 * Gives each site a type 27 template owned by one of its ROLE_ADMIN accounts. up() walks all site
 * ids, looks up one admin account for each site and inserts the template row with fixed text,
 * name, description, date and flags. down() deletes every template of type 27.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_339 implements Migration {

	Log log = LogFactory.getLog(Migration_339.class);

	@Override
	public void down() {
		System.out.println("It is the down start of " + Migration_339.class.getSimpleName());
		// This removes all type 27 templates, including any created after up() ran.
		MigrationHelper.executeUpdate("delete from template where type = 27");
		System.out.println("It is the down end of " + Migration_339.class.getSimpleName());
	}

	@Override
	public void up() {

		System.out.println("It is the up start of " + Migration_339.class.getSimpleName());
		ResultSet resultSet = MigrationHelper.executeQuery("select id from site");
		try {
			while (resultSet.next()) {
				int site_id = resultSet.getInt(1);
				// Site id 0 is skipped, so it never gets a template.
				if (site_id != 0) {
					// limit 1 gives at most one account per site, so a site gets one template at
					// most. A site with no ROLE_ADMIN account gets none.
					ResultSet accountResultSet = MigrationHelper
							.executeQuery("select account.id,role.name,role.site_id from  account join account_role on account_role.account_id = account.id  join role on account_role.role_id = role.id  where role.name = 'ROLE_ADMIN' AND role.site_id =" + site_id
									+ "  limit 1;");
					while (accountResultSet.next()) {
						int account_id = accountResultSet.getInt(1);
						// Values go in the listed column order: scope 2, the account and site ids,
						// type 27, default_send 0 and afterward_interval 2. For site 4 with admin
						// account 17, the row holds account_id 17 and site_id 4.
						String insertSQL = "insert into template (content,description,last_modified_date,name,scope,account_id,site_id,type,default_send,afterward_interval) values ('尊敬的${contact.contactPerson.contactName!}${contact.salutation!}，请对本次来店维修的满意度进行评分，回复1~10,10表示非常满意，1表示很不满意，谢谢！','消费满意度调查','2012-06-28 11:15:00','消费满意度调查',2," + account_id + "," + site_id + ",27,0,2);";
						MigrationHelper.executeUpdate(insertSQL);
					}
				}
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot add template 27 for the site admins", e);
		}
		System.out.println("It is the up end of " + Migration_339.class.getSimpleName());
	}
}
