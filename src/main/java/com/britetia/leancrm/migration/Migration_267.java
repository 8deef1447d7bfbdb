/*
 * Moves cards from status 3 to status 5 when they have a customer event whose content contains the
 * matched text. It then zeroes the money and credit balances of the cards still at status 3. down
 * puts every status-5 card back to 3 and leaves the balances at zero.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_267 implements Migration {
    Log log = LogFactory.getLog(Migration_267.class);
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_267.class.getSimpleName());
		MigrationHelper.executeUpdate("update card set card_status = 3 where card_status = 5");
		System.out.println("It is the down end of "+Migration_267.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_267.class.getSimpleName());
		int count = 0;
		// The WHERE test on customer_event keeps only joined rows, so a card with two matching
		// events appears twice and is updated and counted twice.
		ResultSet rs = MigrationHelper.executeQuery("SELECT card.id,customer_event.event_content FROM card  LEFT JOIN customer_event ON customer_event.card_id = card.id WHERE card_status = 3 AND customer_event.event_content LIKE '%销卡%'");
		try {
			while(rs.next()){
				int cardId = rs.getInt(1);
				String updateSql = "update card set card_status = 5 where id = "+cardId;
				System.out.println(updateSql);
				MigrationHelper.executeUpdate(updateSql);
				count++;
			}
			System.out.println("更新"+count+"条卡片数据");
			// Runs after the loop, so cards just moved to 5 keep their balances and only status-3
			// cards without a matching event are zeroed.
			MigrationHelper.executeUpdate("update card set available_money = 0.00,available_credits=0.00,total_credits = 0.00,total_money=0.00,unbilled_sum=0.00 WHERE card_status = 3");
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot close the cancelled cards", e);
		}
		System.out.println("It is the up end of "+Migration_267.class.getSimpleName());
	}

}
