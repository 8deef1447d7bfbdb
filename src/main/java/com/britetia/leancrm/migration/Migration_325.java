/*
 * Removes consumption records tied to card events that also have an operation record, and then
 * those tied to events that also have a recharge record. Each record's work order is deleted along
 * with it. Each pass reads the matching ids with one join query, then issues one DELETE per row
 * and prints how many rows it handled.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_325 implements Migration {
	
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_325.class.getSimpleName());
		

		System.out.println("It is the down end of "+Migration_325.class.getSimpleName());

	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_325.class.getSimpleName());
		// Counts result rows, not rows removed. A card event with two operation records returns
		// the same consumption record twice, so its deletes run twice and the count rises by two,
		// although the second delete removes nothing.
		int countDelete = 0;
		//卡片操作记录及关联的消费记录删除
		ResultSet rs1 = MigrationHelper.executeQuery("SELECT consumption_record.id,consumption_record.work_order_id FROM card_event JOIN consumption_record ON consumption_record.card_event_id = card_event.id JOIN card_operation_record ON card_operation_record.card_event_id = card_event.id");
		// A SQLException stops the loop and the migration; rows already deleted stay deleted.
		try {
			
			while(rs1.next()){
				int consumptionRecordId = rs1.getInt(1);
				// getInt returns 0 for a SQL NULL, so a consumption record without a work order
				// leads to a delete of work_order id 0.
				int workOrderId = rs1.getInt(2);
			
				String deleteOldConsumptionRecordSql = "delete from consumption_record where id = "+consumptionRecordId;
				MigrationHelper.executeUpdate(deleteOldConsumptionRecordSql);
			
				//删除错误数据
				String deleteWorkOrderSql = "delete from work_order where id = "+workOrderId;
				MigrationHelper.executeUpdate(deleteWorkOrderSql);	
				countDelete++;
			}
			rs1.getStatement().close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MigrationException("Cannot delete the consumption records of the card operation events", e);
		}
		System.out.println("卡片操作记录关联：删除"+countDelete+"条消费记录数据！");
		
		// The second query runs only after the first pass has finished, so records deleted there
		// are no longer returned. Ordering by work order id only sets the order in which the
		// deletes run.
		countDelete = 0;
		//充值记录中的消费记录删除
		ResultSet rs2 = MigrationHelper.executeQuery("SELECT consumption_record.id,consumption_record.work_order_id FROM card_event JOIN consumption_record ON consumption_record.card_event_id = card_event.id JOIN card_recharge_record ON card_recharge_record.card_event_id = card_event.id ORDER BY consumption_record.work_order_id ASC");
		try {
			
			while(rs2.next()){
				int consumptionRecordId = rs2.getInt(1);
				int workOrderId = rs2.getInt(2);
		
				String deleteConsumptionRecordSql = "delete from consumption_record where id = "+consumptionRecordId;
				MigrationHelper.executeUpdate(deleteConsumptionRecordSql);			
				//删除错误数据
				String deleteWorkOrderSql = "delete from work_order where id = "+workOrderId;
				MigrationHelper.executeUpdate(deleteWorkOrderSql);	
				countDelete++;
			}
			rs2.getStatement().close();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MigrationException("Cannot delete the consumption records of the card recharge events", e);
		}
		System.out.println("充值记录关联：删除"+countDelete+"条消费记录数据！");
		System.out.println("It is the up end of "+Migration_325.class.getSimpleName());
	}

}
