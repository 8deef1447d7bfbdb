/*
 * Adds create_account_id to card and fills it from the card's create_person text, falling back to
 * the card's customer events when create_person is null, then drops create_person and customer_id.
 * A non-null creator is resolved as in the other creator migrations, by taking the first account
 * whose name contains it. For a null creator every account is tried in turn, and the joined query
 * checks whether this card's customer has an event with event_name 1 whose description contains
 * that account name.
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

public class Migration_135 implements Migration {
	 Log log = LogFactory.getLog(Migration_135.class);
	@Override
	public void down() {
		Execute.dropForeignKey("FK2E7B102FAA5304", "card");
		Execute.dropColumn("create_account_id", "card");
	}

	@Override
	public void up() {
		Execute.addColumn(Define.column("create_account_id",Define.DataTypes.INTEGER,
				Define.length(11)), "card");
		
		ResultSet rs = MigrationHelper
				.executeQuery("select id,create_person from card");
		try {
			PreparedStatement findAccount = rs.getStatement().getConnection()
					.prepareStatement("select id from account where name like ?");
			PreparedStatement findCardEvent = rs.getStatement().getConnection()
					.prepareStatement("select card.id from card inner join car on car.id = card.car_id  inner join customer on customer.id = car.customer_id inner join customer_event on customer_event.customer_id = customer.id where  customer_event.event_name = 1 and card .id = ? and customer_event.event_description like ?");
			while(rs.next()) {
				int id = rs.getInt(1);
				String operator = rs.getString(2);
				if(operator!=null) {
					findAccount.setString(1, "%"+operator+"%");
					ResultSet account = findAccount.executeQuery();
					if(account.next()) {
						int accountId = account.getInt(1);
						String updateStr = "update card set create_account_id = "+accountId+" where id = "+id;
						MigrationHelper.executeUpdate(updateStr);
					}
				}else {
					// no creator recorded: find the account named in the card's customer events
					ResultSet rset =MigrationHelper.executeQuery("select id,name from account");
					
					// Each matching account overwrites the previous one, so the last account in
					// the account query's order that appears in an event description wins; for
					// example, if accounts 3 and 7 are both named and 7 comes later, the card
					// keeps 7.
					while(rset.next()) {
						int accountId = rset.getInt(1);
						String accountName = rset.getString(2);
						findCardEvent.setInt(1, id);
						findCardEvent.setString(2, "%"+accountName+"%");
						ResultSet rSet = findCardEvent.executeQuery();
						// One update runs per matching event row, and each writes the same account
						// id.
						while(rSet.next()) {
							String updateStr = "update card set create_account_id = "+accountId+" where id = "+id;
							MigrationHelper.executeUpdate(updateStr);
						}
					}
					
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot map the card creators to accounts", e);
		}
		Execute.dropColumn("create_person", "card");
		Execute.dropColumn("customer_id", "card");
	}

}
