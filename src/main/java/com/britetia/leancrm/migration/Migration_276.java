/*
 * Replaces the content of matching customer events on cards with create_type 6 with one fixed
 * text. A matching event is one whose content matches either of two texts. Each query row is one
 * event, so a card with several matching events has each rewritten. down prints only, so the
 * original contents are lost.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_276 implements Migration {
    Log log = LogFactory.getLog(Migration_276.class);
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_276.class.getSimpleName());
		System.out.println("It is the down end of "+Migration_276.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_276.class.getSimpleName());
		int count = 0;
		ResultSet rs = MigrationHelper.executeQuery("SELECT card.id,customer_event.id,customer_event.event_content  FROM card " +
				      "LEFT JOIN customer_event ON customer_event.card_id = card.id "+
				      " WHERE  card.create_type = 6 AND ( customer_event.event_content LIKE '%重开旧卡%' "+ 
				      " OR customer_event.event_content LIKE '%免费开卡%') "+
				      "ORDER BY card.id ASC");
		try {
			while(rs.next()){
				int cardId = rs.getInt(1);
				int eventId = rs.getInt(2);
				String eventContent = rs.getString(3);
				// The new text contains neither searched text, so a second run matches no events.
				// For the same reason migration 275, which searches those texts, runs before this
				// one, as its query would find nothing afterwards.
				String updateSql = "update customer_event set event_content = '旧卡换新卡：' "+" where id = "+eventId;
				System.out.println("cardId:"+cardId+",eventId:"+eventId+",eventContent:"+eventContent);
				MigrationHelper.executeUpdate(updateSql);
				count++;
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot rewrite the opening events of reopened cards", e);
		}
		System.out.println("update "+count+" customer event records");
		System.out.println("It is the up end of "+Migration_276.class.getSimpleName());
	}

}
