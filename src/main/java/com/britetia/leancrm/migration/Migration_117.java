/*
 * Seeds card_credit_composition from the current credit balances. One query returns one row per
 * card that has at least one consumption record. Each such card with positive available_credits
 * gets one composition row holding that balance, its car's site and one of its consumption record
 * ids. The acquire and expire dates are the same fixed timestamps for every row.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_117 implements Migration {

	Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * Deletes every row in card_credit_composition, whatever inserted it.
	 */
	public void down() {
		MigrationHelper.executeUpdate("delete from card_credit_composition");
	}

	public void up() {
		ResultSet rs = MigrationHelper.executeQuery("select card.id," + 
				"car.site_id,card.available_credits , consumption_record.id " + 
				" from card join car on card.car_id = car.id " + 
				" join consumption_record on card.id = consumption_record.card_id " + 
				"  group by card.id");
		try {
			while(rs.next()) {
				Integer cardId = rs.getInt(1);
				Integer siteId = rs.getInt(2);
				BigDecimal availableCredits = rs.getBigDecimal(3);
				Integer consumptionId = rs.getInt(4);
				// Cards with a zero or negative balance are skipped, so a card holding 0 credits
				// gets no composition row.
				if(availableCredits.compareTo(BigDecimal.ZERO) > 0) {
					String sql = "insert into card_credit_composition " +
							"(card_id,consumption_record_id,produce_site,amount," +
							"acquire_date,expire_date) values (" + cardId + "," + 
							consumptionId + "," + siteId + "," + 
							availableCredits + ", '2011-03-15 11:22:27'," + 
							"'2013-12-31 11:22:27');";
					MigrationHelper.executeUpdate(sql);
				}
			}
			rs.getStatement().close();
		} catch (SQLException e) {
			// A SQL error stops the loop and the migration; the rows already inserted stay in place.
			log.error(e.getMessage());
			throw new MigrationException("Cannot copy the card credits into card_credit_composition", e);
		}
	}

}
