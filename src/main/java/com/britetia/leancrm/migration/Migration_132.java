/*
 * Adds a create_account column to card_coupon and coupon_consumption_record, fills it by matching
 * each row's operator text against account names, then drops the operator column. Both tables go
 * through the same steps: add the column, read every id and operator, look up an account with a
 * LIKE pattern, and write its id back by row id. The lookup is prepared on the connection of the
 * open result set, so reads and writes share one connection. down() removes each foreign key
 * before the column it references.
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

public class Migration_132 implements Migration {
	 Log log = LogFactory.getLog(Migration_132.class);
	@Override
	public void down() {
		Execute.dropForeignKey("FKF66C835CE7ECD5E", "card_coupon");
		Execute.dropColumn("create_account", "card_coupon");
		Execute.dropForeignKey("FKE4B1822ECE7ECD5E", "coupon_consumption_record");
		Execute.dropColumn("create_account", "coupon_consumption_record");
	}

	@Override
	public void up() {
		Execute.addColumn(Define.column("create_account",Define.DataTypes.INTEGER,
				Define.length(11)), "card_coupon");
		
		ResultSet rs = MigrationHelper
				.executeQuery("select id,operator from card_coupon");
		try {
			PreparedStatement findAccount = rs.getStatement().getConnection()
					.prepareStatement("select id from account where name like ?");
			while(rs.next()) {
				int id = rs.getInt(1);
				String operator = rs.getString(2);
				// The pattern matches any account whose name contains the operator text; a null
				// operator becomes the pattern %null% through string concatenation.
				findAccount.setString(1, "%"+operator+"%");
				ResultSet account = findAccount.executeQuery();
				// Only the first returned row is used, so when several account names contain the
				// operator, the database's row order decides; with no match the row gets no
				// update.
				if(account.next()) {
					int accountId = account.getInt(1);
					String updateStr = "update card_coupon set create_account = "+accountId+" where id = "+id;
					MigrationHelper.executeUpdate(updateStr);
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot map the card coupon operators to accounts", e);
		}
		// The operator column is dropped only when the copy above succeeded, and down() does not
		// bring it back.
		Execute.dropColumn("operator", "card_coupon");
		
		
		Execute.addColumn(Define.column("create_account",Define.DataTypes.INTEGER,
				Define.length(11)), "coupon_consumption_record");
		ResultSet record = MigrationHelper
				.executeQuery("select id,operator from coupon_consumption_record");
		try {
			PreparedStatement findAccount = record.getStatement().getConnection()
					.prepareStatement("select id from account where name like ?");
			while(record.next()) {
				int id = record.getInt(1);
				String operator = record.getString(2);
				findAccount.setString(1, "%"+operator+"%");
				ResultSet account = findAccount.executeQuery();
				if(account.next()) {
					int accountId = account.getInt(1);
					String updateStr = "update coupon_consumption_record set create_account = "+accountId+" where id = "+id;
					MigrationHelper.executeUpdate(updateStr);
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot map the coupon consumption operators to accounts", e);
		}
		Execute.dropColumn("operator", "coupon_consumption_record");
	}

}
