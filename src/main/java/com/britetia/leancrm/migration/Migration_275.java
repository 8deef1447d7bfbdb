/*
 * Deletes the consumption record and work order behind each reopened card. The query joins each
 * card to its consumption records, their work orders and its customer events. It keeps cards with
 * create_type 6, an event matching either of two texts, and a work order of statistics type 19 or
 * 21. down prints only, so the deleted rows are not restored.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_275 implements Migration {
    Log log = LogFactory.getLog(Migration_275.class);
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_275.class.getSimpleName());
		System.out.println("It is the down end of "+Migration_275.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_275.class.getSimpleName());
		int count = 0;
		// The joins multiply rows: a card with two matching events and one work order yields two
		// rows with the same record and order ids, so the second deletes find nothing while count
		// still rises.
		ResultSet rs = MigrationHelper.executeQuery("SELECT card.id,consumption_record.id,work_order.id,work_order.consumption_statistics_type,work_order.total_actual_money,customer_event.id,customer_event.`event_date`,customer_event.event_content  FROM card " +
				      "LEFT JOIN consumption_record ON card.id = consumption_record.card_id " +
				      "LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id " +
				      "LEFT JOIN customer_event ON customer_event.card_id = card.id " +
				      "WHERE  card.create_type = 6 AND ( customer_event.event_content LIKE '%重开旧卡%' "+ 
				      " OR customer_event.event_content LIKE '%免费开卡%') "+ 
				      "AND (work_order.consumption_statistics_type = 19 OR work_order.consumption_statistics_type  = 21) "+
				      "ORDER BY customer_event.id ASC");
		try {
			while(rs.next()){
				int cardId = rs.getInt(1);
				int recordId = rs.getInt(2);
				int workOrderId = rs.getInt(3);
				int eventId = rs.getInt(6);
				String eventContent = rs.getString(8);
				String deleteConsumptionRecordSql = "delete from consumption_record where id = "+recordId;
				String deleteWorkOrderSql = "delete from work_order where id = "+workOrderId;
				System.out.println("cardId:"+cardId+",workOrderId:"+workOrderId+",eventId:"+eventId+",eventContent:"+eventContent);
				// The consumption record, which points at the work order through work_order_id, is
				// deleted before the work order itself.
				MigrationHelper.executeUpdate(deleteConsumptionRecordSql);
				MigrationHelper.executeUpdate(deleteWorkOrderSql);
				count++;
			}
		} catch (SQLException e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot delete the opening orders of reopened cards", e);
		}
		System.out.println("delete "+count+" work order and consumption record records");
		System.out.println("It is the up end of "+Migration_275.class.getSimpleName());
	}

}
