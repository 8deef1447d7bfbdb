/*
 * Reworks the meaning of card_service_set.disabled from an on/off flag into a set of status codes.
 * up() first links the service sets of cards with status 5 to every 销卡 event of the same card. It
 * then runs eight passes, one per event keyword, and each pass writes a code into disabled for
 * every set linked to a matching event. Because the passes run in a fixed order, a later pass
 * overwrites the code written by an earlier one for the same set. down() removes the 销卡 links,
 * clears those sets to 0, and folds every other non-zero code back to 1. Both methods rename the
 * column between service_type and disabled, and they do it at opposite ends of their work.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  1.<br>
 *  迁移线下card_event之销卡，在card_service_set中加入disabled类型，
 *  影响card_service_set，card_event，card_event_card_service_set的字段<br>
 *  2.<br>
 *  根据card_event的事件内容，更新对应card_service_set的disabled类型<br>
 *  影响表：card_service_set,card_event,card_event_card_service_set
 */
public class Migration_286 implements Migration
{
	/**
	 * Used only to record the message of a failed SQL read before it is rethrown as a
	 * MigrationException.
	 */
	Log log = LogFactory.getLog(Migration_286.class);
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_286.class.getSimpleName());
        // Must come first because all the SQL below refers to the column by its old name, disabled.
        Execute.renameColumn("disabled", "service_type", "card_service_set");
		// Finds every link between an event whose content contains 销卡 and a service set, whichever
		// step created the link. Only column 2, the set id, and column 1, the event id, are read.
		ResultSet rs = MigrationHelper
				.executeQuery("SELECT card_event.id,card_event_card_service_set.card_service_set_id,card_event.event_content "
						         +" FROM card_event "+" JOIN card_event_card_service_set ON card_event.id = card_event_card_service_set.card_event_id"
						         +" WHERE card_event.event_content LIKE '%销卡%'");
		try {
			while(rs.next()){
				int cardEventId = rs.getInt(1);
				int cardServiceSetId = rs.getInt(2);
				// The link is removed first, and then the set is cleared to 0. A set reached
				// through two 销卡 events is cleared twice, with the same result.
				MigrationHelper.executeUpdate("delete from card_event_card_service_set where card_event_id = "
			                                                                   + cardEventId + " and card_service_set_id = " + cardServiceSetId);
				MigrationHelper.executeUpdate("update card_service_set set disabled = 0 where id = "+  cardServiceSetId);
			}
			
		} catch (SQLException e) {
			log.error(e.getMessage());
			// down() declares no checked exceptions, so MigrationException is unchecked and this
			// aborts the rest of the rollback.
			throw new MigrationException("Cannot unlink the cancellation events from their service sets", e);
		}
		
		// Folds the codes written by up() back to an on/off value: for example 2, 3 and 5 all
		// become 1, while 0 stays 0. A NULL disabled is left as it is, because NULL != 0 is not
		// true in SQL.
		MigrationHelper
				.executeUpdate("update card_service_set set disabled = 1 where disabled != 0");
        System.out.println("It is the down end of "+Migration_286.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of " + Migration_286.class.getSimpleName());
		// Redefines disabled as an int(11) defaulting to NULL, so it can store the codes 1, 2, 3
		// and 5 written by the passes below.
		MigrationHelper.executeUpdate("alter table card_service_set modify disabled int(11) default null");
	
		   // Selects the service sets of cards with card_status 5 that have no row at all in
		   // card_event_card_service_set. The LEFT JOIN combined with IS NULL keeps only the
		   // unlinked sets.
		   ResultSet rs1 = MigrationHelper.executeQuery("SELECT card_service_set.id,card_service_set.card_id,card.card_status,consumption_item.name "
				                          + "FROM card_service_set "
		                                  + "JOIN card ON card.id = card_service_set.card_id "
				                          + "JOIN consumption_item ON consumption_item.id = card_service_set.consumption_item_id "
		     		                      + " LEFT JOIN card_event_card_service_set ON card_service_set.id = card_event_card_service_set.card_service_set_id "
				                          + "WHERE card.card_status = 5 AND card_event_card_service_set.card_event_id IS NULL");
		// Counts only the link rows inserted, and is printed once the loop ends.
		int count = 0;
		try
		{
			while(rs1.next()){
				int cardServiceSetId = rs1.getInt(1);
				int cardId = rs1.getInt(2);
				// One query per set, against all the 销卡 events of that set's card. A card with two
				// such events links the set to both.
				ResultSet rs2 = MigrationHelper.executeQuery("SELECT id,event_content FROM card_event WHERE event_content LIKE '%销卡%' AND card_id = "+cardId);
				while(rs2.next()){
					int cardEventId = rs2.getInt(1);
					ResultSet rs3 = MigrationHelper.executeQuery("SELECT * FROM card_event_card_service_set WHERE card_event_id = "+cardEventId
							                                                         + " AND card_service_set_id =  " + cardServiceSetId);
					// Inserts only when this exact event/set pair is not already present, so a
					// repeated pair never produces a duplicate link.
					if(!rs3.next()){
						String insertSql = "insert into card_event_card_service_set(card_event_id,card_service_set_id) values("+ cardEventId +"," + cardServiceSetId+")";
						MigrationHelper.executeUpdate(insertSql);
						count++;
					}
					
				}
			}
			System.out.println("insert "+count+" card_event_card_service_set");
		} catch (SQLException e)
		{
			log.error(e.getMessage());
			throw new MigrationException("Cannot link the service sets of cancelled cards to their cancellation events", e);
		} 
		
		/*
		 * 按事件内容刷新card_service_set的disabled类型
		 */
		String updateSql = "";
		// Reset here, then never reset again across the eight passes. Each printed number is
		// therefore a running total: for example, 4 一般消费 rows followed by 2 预开工单 rows print 4 and
		// then 6.
		count = 0;
		// Pass one sets code 1 on sets linked to a 一般消费 event. Only column 4, the set id, is read.
		// The LEFT JOIN to consumption_record can return one row per record, so the same set may
		// receive the same update more than once.
		ResultSet rs4 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.card_id,card_event.event_date,card_event_card_service_set.card_service_set_id,consumption_item.name,card_event.event_content,event_content_2,consumption_record.id "
				                          + "FROM card_event_card_service_set "
		                                  + "JOIN card_event ON card_event_card_service_set.card_event_id = card_event.id "
				                          + "JOIN card_service_set ON card_service_set.id = card_event_card_service_set.card_service_set_id "
				                          + "JOIN consumption_item ON consumption_item.id = card_service_set.consumption_item_id "
		     		                      + "LEFT JOIN consumption_record ON consumption_record.card_event_id = card_event.id "
				                          + "WHERE  event_content LIKE '%一般消费%';");
		try
		{
			while(rs4.next()){
				int cardServiceSetId = rs4.getInt(4);
				updateSql = "update card_service_set set disabled = 1 where id = "+cardServiceSetId;
			    MigrationHelper.executeUpdate(updateSql);
			    count++;
			}
			
		} catch (SQLException e1)
		{
			log.error(e1.getMessage());
			throw new MigrationException("Cannot mark the service sets of consumption events", e1);
		}
		System.out.println(count);
		// Pass two also writes code 1, for 预开工单 events.
		ResultSet rs5= MigrationHelper.executeQuery("SELECT card_event.id,card_event.card_id,card_event.event_date,card_event_card_service_set.card_service_set_id,consumption_item.name,card_event.event_content,event_content_2,consumption_record.id "
                + "FROM card_event_card_service_set "
                + "JOIN card_event ON card_event_card_service_set.card_event_id = card_event.id "
                + "JOIN card_service_set ON card_service_set.id = card_event_card_service_set.card_service_set_id "
                + "JOIN consumption_item ON consumption_item.id = card_service_set.consumption_item_id "
                + "LEFT JOIN consumption_record ON consumption_record.card_event_id = card_event.id "
                + "WHERE  event_content LIKE '%预开工单%';");
		try
		{
			while(rs5.next()){
				int cardServiceSetId = rs5.getInt(4);
				updateSql = "update card_service_set set disabled = 1 where id = "+cardServiceSetId;
			    MigrationHelper.executeUpdate(updateSql);
			    count++;
			}
			
		} catch (SQLException e1)
		{
			log.error(e1.getMessage());
			throw new MigrationException("Cannot mark the service sets of pre-opened work order events", e1);
		}
		System.out.println(count);
		// Pass three writes code 3 for 续费 events. The 升级 and 换卡 passes that follow write the same
		// code.
		ResultSet rs6= MigrationHelper.executeQuery("SELECT card_event.id,card_event.card_id,card_event.event_date,card_event_card_service_set.card_service_set_id,consumption_item.name,card_event.event_content,event_content_2,consumption_record.id "
                + "FROM card_event_card_service_set "
                + "JOIN card_event ON card_event_card_service_set.card_event_id = card_event.id "
                + "JOIN card_service_set ON card_service_set.id = card_event_card_service_set.card_service_set_id "
                + "JOIN consumption_item ON consumption_item.id = card_service_set.consumption_item_id "
                + "LEFT JOIN consumption_record ON consumption_record.card_event_id = card_event.id "
                + "WHERE  event_content LIKE '%续费%';");
		try
		{
			while(rs6.next()){
				int cardServiceSetId = rs6.getInt(4);
				updateSql = "update card_service_set set disabled = 3 where id = "+cardServiceSetId;
			    MigrationHelper.executeUpdate(updateSql);
			    count++;
			}
			
		} catch (SQLException e1)
		{
			log.error(e1.getMessage());
			throw new MigrationException("Cannot mark the service sets of renewal events", e1);
		}
		System.out.println(count);
		// Code 3 again, for 升级 events.
		ResultSet rs7= MigrationHelper.executeQuery("SELECT card_event.id,card_event.card_id,card_event.event_date,card_event_card_service_set.card_service_set_id,consumption_item.name,card_event.event_content,event_content_2,consumption_record.id "
                + "FROM card_event_card_service_set "
                + "JOIN card_event ON card_event_card_service_set.card_event_id = card_event.id "
                + "JOIN card_service_set ON card_service_set.id = card_event_card_service_set.card_service_set_id "
                + "JOIN consumption_item ON consumption_item.id = card_service_set.consumption_item_id "
                + "LEFT JOIN consumption_record ON consumption_record.card_event_id = card_event.id "
                + "WHERE  event_content LIKE '%升级%';");
		try
		{
			while(rs7.next()){
				int cardServiceSetId = rs7.getInt(4);
				updateSql = "update card_service_set set disabled = 3 where id = "+cardServiceSetId;
			    MigrationHelper.executeUpdate(updateSql);
			    count++;
			}
			
		} catch (SQLException e1)
		{
			log.error(e1.getMessage());
			throw new MigrationException("Cannot mark the service sets of upgrade events", e1);
		}
		System.out.println(count);
		// Code 3 again, for 换卡 events.
		ResultSet rs8= MigrationHelper.executeQuery("SELECT card_event.id,card_event.card_id,card_event.event_date,card_event_card_service_set.card_service_set_id,consumption_item.name,card_event.event_content,event_content_2,consumption_record.id "
                + "FROM card_event_card_service_set "
                + "JOIN card_event ON card_event_card_service_set.card_event_id = card_event.id "
                + "JOIN card_service_set ON card_service_set.id = card_event_card_service_set.card_service_set_id "
                + "JOIN consumption_item ON consumption_item.id = card_service_set.consumption_item_id "
                + "LEFT JOIN consumption_record ON consumption_record.card_event_id = card_event.id "
                + "WHERE  event_content LIKE '%换卡%';");
		try
			{
			while(rs8.next()){
				int cardServiceSetId = rs8.getInt(4);
				updateSql = "update card_service_set set disabled = 3 where id = "+cardServiceSetId;
			    MigrationHelper.executeUpdate(updateSql);
			    count++;
			}
			
		} catch (SQLException e1)
		{
			log.error(e1.getMessage());
			throw new MigrationException("Cannot mark the service sets of card change events", e1);
		}
		System.out.println(count);
		// Code 2, for 卡片绑定项目自动过期 events.
		ResultSet rs9= MigrationHelper.executeQuery("SELECT card_event.id,card_event.card_id,card_event.event_date,card_event_card_service_set.card_service_set_id,consumption_item.name,card_event.event_content,event_content_2,consumption_record.id "
                + "FROM card_event_card_service_set "
                + "JOIN card_event ON card_event_card_service_set.card_event_id = card_event.id "
                + "JOIN card_service_set ON card_service_set.id = card_event_card_service_set.card_service_set_id "
                + "JOIN consumption_item ON consumption_item.id = card_service_set.consumption_item_id "
                + "LEFT JOIN consumption_record ON consumption_record.card_event_id = card_event.id "
                + "WHERE  event_content LIKE '%卡片绑定项目自动过期%';");
		try
			{
			while(rs9.next()){
				int cardServiceSetId = rs9.getInt(4);
				updateSql = "update card_service_set set disabled = 2 where id = "+cardServiceSetId;
			    MigrationHelper.executeUpdate(updateSql);
			    count++;
			}
			
		} catch (SQLException e1)
		{
			log.error(e1.getMessage());
			throw new MigrationException("Cannot mark the service sets of expired binding events", e1);
		}
		System.out.println(count);
		// Code 5 for 销卡 events, including the links inserted at the start of up(). Because this
		// pass runs after the code 1, 2 and 3 passes, a set linked to both a 续费 event and a 销卡
		// event ends with 5.
		ResultSet rs10= MigrationHelper.executeQuery("SELECT card_event.id,card_event.card_id,card_event.event_date,card_event_card_service_set.card_service_set_id,consumption_item.name,card_event.event_content,event_content_2,consumption_record.id "
                + "FROM card_event_card_service_set "
                + "JOIN card_event ON card_event_card_service_set.card_event_id = card_event.id "
                + "JOIN card_service_set ON card_service_set.id = card_event_card_service_set.card_service_set_id "
                + "JOIN consumption_item ON consumption_item.id = card_service_set.consumption_item_id "
                + "LEFT JOIN consumption_record ON consumption_record.card_event_id = card_event.id "
                + "WHERE  event_content LIKE '%销卡%';");
		try
			{
			while(rs10.next()){
				int cardServiceSetId = rs10.getInt(4);
				updateSql = "update card_service_set set disabled = 5 where id = "+cardServiceSetId;
			    MigrationHelper.executeUpdate(updateSql);
			    count++;
			}
			
		} catch (SQLException e1)
		{
			log.error(e1.getMessage());
			throw new MigrationException("Cannot mark the service sets of cancellation events", e1);
		}
		System.out.println(count);
		// This pass runs last, so a set linked to a 尊享服务 event ends with 1 even when an earlier
		// pass gave it 3 or 5.
		ResultSet rs11= MigrationHelper.executeQuery("SELECT card_event.id,card_event.card_id,card_event.event_date,card_event_card_service_set.card_service_set_id,consumption_item.name,card_event.event_content,event_content_2,consumption_record.id "
                + "FROM card_event_card_service_set "
                + "JOIN card_event ON card_event_card_service_set.card_event_id = card_event.id "
                + "JOIN card_service_set ON card_service_set.id = card_event_card_service_set.card_service_set_id "
                + "JOIN consumption_item ON consumption_item.id = card_service_set.consumption_item_id "
                + "LEFT JOIN consumption_record ON consumption_record.card_event_id = card_event.id "
                + "WHERE  event_content LIKE '%尊享服务%';");
		try
			{
			while(rs11.next()){
				int cardServiceSetId = rs11.getInt(4);
				updateSql = "update card_service_set set disabled = 1 where id = "+cardServiceSetId;
			    MigrationHelper.executeUpdate(updateSql);
			    count++;
			}
			
		} catch (SQLException e1)
		{
			log.error(e1.getMessage());
			throw new MigrationException("Cannot mark the service sets of exclusive service events", e1);
		}
		
		System.out.println(count);
		System.out.println("update " + count + " card_service_set ");
        // Runs only after every update has finished, because each statement above names the column
        // disabled.
        Execute.renameColumn("service_type", "disabled", "card_service_set");
		System.out.println("It is the up end of "+Migration_286.class.getSimpleName());

	}
}
