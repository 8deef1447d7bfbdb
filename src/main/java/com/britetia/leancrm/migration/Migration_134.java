/*
 * Moves the creator of each customer_service_record row from the free-text operator column to a
 * new integer create_account column that holds an account id, then drops operator. Each row's
 * operator is wrapped as %operator% and matched with LIKE against account names, and the first
 * hit's id is written back with an update keyed by the row id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_134 implements Migration {
	 Log log = LogFactory.getLog(Migration_134.class);
	@Override
	public void down() {
		Execute.dropForeignKey("FKD4B8139CCE7ECD5E", "customer_service_record");
		Execute.dropColumn("create_account", "customer_service_record");
	}

	@Override
	public void up() {
		Execute.addColumn(Define.column("create_account",Define.DataTypes.INTEGER,
				Define.length(11)), "customer_service_record");
		ResultSet rs = MigrationHelper
				.executeQuery("select id,operator from customer_service_record");
		try {
			PreparedStatement findAccount = rs.getStatement().getConnection()
					.prepareStatement("select id from account where name like ?");
			while(rs.next()) {
				int id = rs.getInt(1);
				String operator = rs.getString(2);
				findAccount.setString(1, "%"+operator+"%");
				ResultSet account = findAccount.executeQuery();
				// Rows whose operator matches no account are left without an update.
				if(account.next()) {
					int accountId = account.getInt(1);
					String updateStr = "update customer_service_record set create_account = "+accountId+" where id = "+id;
					MigrationHelper.executeUpdate(updateStr);
				}
			}
		} catch (Exception e) {
			// When this throws, the operator column is still present because the drop below is
			// never reached.
			log.error(e.getMessage());
			throw new MigrationException("Cannot map the customer service operators to accounts", e);
		}
		Execute.dropColumn("operator", "customer_service_record");
		
	}

}
