/*
 * Backfills card_status_history with one snapshot per card that has none yet, taken from that
 * card's newest consumption. Consumptions are read joined to card and work order, grouped by card
 * with the newest consumption date first. The first row seen for such a card inserts its available
 * and total money and credits; later, older rows of that card then find the new row and are
 * skipped. down() makes no change.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class Migration_166 implements Migration {

	@Override
	public void down() {

	}

	@Override
	public void up() {
		
		ResultSet rs = MigrationHelper.executeQuery("select card.id,consumption_record.id,work_order.consumption_date,card.available_money,card.total_money,"
				+ "card.available_credits,card.total_credits "
				+ "  from consumption_record  join card on consumption_record.card_id = card.id join work_order on work_order.id = consumption_record.work_order_id "
				+ " order by card.id desc ,work_order.consumption_date  desc "
				+ "");
		try {
			while (rs.next()) {
			
				// Re-read on every row so that snapshots inserted earlier in this loop are found;
				// this is what keeps each card to one inserted row.
				ResultSet cardStatusHistory = MigrationHelper.executeQuery("select card_id from card_status_history");
				int cardId = rs.getInt(1);
				int consumptionId = rs.getInt(2);
				Date consumeDate = rs.getDate(3);
				BigDecimal availableMoney = rs.getBigDecimal(4);
				BigDecimal totalMoney = rs.getBigDecimal(5);
				BigDecimal availableCredits = rs.getBigDecimal(6);
				BigDecimal totalCredits = rs.getBigDecimal(7);
				boolean hasCardStatusHistory = false;
				while (cardStatusHistory.next()) {
					int cardStatusCardId = cardStatusHistory.getInt(1);
					if(cardId == cardStatusCardId){
						hasCardStatusHistory = true;
						break;
					}
				}
				cardStatusHistory.getStatement().close();
				if(!hasCardStatusHistory){
					String sql = "";
					// getDate returns a java.sql.Date, whose toString puts yyyy-mm-dd text inside
					// the quotes; a null amount is written as the SQL word null.
					sql = "insert into card_status_history (card_id,consumption_record_id,consume_date,card_available_money,card_total_money,card_available_credit,card_total_credit) values (" + cardId + "," +consumptionId  + ",'" + consumeDate
							+ "'," + availableMoney + "," + totalMoney + "," + availableCredits + "," + totalCredits  + ");";
					MigrationHelper.executeUpdate(sql);
				}
				

			}
			rs.getStatement().close();
		} catch (SQLException e) {
			// A failure stops the loop partway and the migration; the rows already inserted stay.
			e.printStackTrace();
			throw new MigrationException("Cannot copy the card status history from the latest consumptions", e);
		}
	
	}

}
