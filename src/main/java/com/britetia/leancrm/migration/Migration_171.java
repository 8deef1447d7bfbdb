/*
 * Deletes consumptions whose work order has consumption_statistics_type 6 or 7, along with the
 * rows that depend on them. Each selected consumption, newest id first, is paired with the
 * previous consumption of the same card. For both, the code removes consumption details when the
 * selected one is type 6, then the card status history, link and upgrade rows, the consumption
 * record and finally its work order. Counts and id lists of the deletions are printed afterwards,
 * and down() makes no change.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_171 implements Migration {
	/**
	 * Used only to log the message of a failed query before the migration is aborted.
	 */
	Log log = LogFactory.getLog(Migration_171.class);

	@Override
	public void down() {
		
	}

	@Override
	public void up() {
		// Under MySQL's default mode, || means OR here.
		ResultSet rs1 = MigrationHelper
				.executeQuery("select consumption_record.id,consumption_record.card_id,consumption_record.customer_id,work_order.total_actual_money,work_order.consumption_statistics_type,work_order.consumption_date "
						+ "from consumption_record join work_order on work_order.id = consumption_record.work_order_id"
						+ "\twhere work_order.consumption_statistics_type = 6  || work_order.consumption_statistics_type =7 order by consumption_record.id desc");

		// Details and history rows are counted per row found; records and work orders are counted
		// per DELETE issued, whatever that DELETE affects.
		int countDetail = 0;
		int countWork = 0;
		int countRecord = 0;
		int countHistory = 0;
		// Ids are appended each with a trailing comma, so details 12 and 15 give "12,15,".
		String detailId = "";
		String workId = "";
		String recordId = "";
		
		try {
			while (rs1.next()) {
				int consumptionId1 = rs1.getInt(1);
				int cardId1 = rs1.getInt(2);
				int type1 = rs1.getInt(5);
				// For consumption 40 on card 7, this returns 40 and the highest lower id on card 7
				// that has a work order, or just 40 if there is none.
				ResultSet rs2 = MigrationHelper
						.executeQuery("select consumption_record.id,work_order.id,consumption_record.card_id,work_order.total_actual_money,work_order.consumption_statistics_type from consumption_record join work_order on work_order.id = consumption_record.work_order_id where consumption_record.card_id = "
								+ cardId1 + " and consumption_record.id <= " + consumptionId1 + " order by consumption_record.id desc limit 2");
				while (rs2.next()) {
					int consumptionId2 = rs2.getInt(1);// 消费id
					int workOrderId2 = rs2.getInt(2);// 工单id

					//1.处理消费明细
					if(type1 == 6){
						ResultSet rs3 = MigrationHelper
								.executeQuery("select id,consumption_detail.work_order_id from consumption_detail where consumption_detail.work_order_id = "+workOrderId2);
						while (rs3.next()) {
							int detailId3 = rs3.getInt(1);//消费明细id
							MigrationHelper.executeUpdate(
									"delete from consumption_detail where id = " + detailId3);
							countDetail ++;
							
							detailId = detailId + detailId3 + ",";
						}
					}
					//2.删除卡片状态历史记录
					ResultSet rs4 = MigrationHelper
							.executeQuery("select id,card_status_history.consumption_record_id from card_status_history where card_status_history.consumption_record_id = "+consumptionId2);
					while (rs4.next()) {
						int historyId = rs4.getInt(1);//卡片状态历史id
						MigrationHelper.executeUpdate(
								"delete from card_status_history where id = " + historyId);
						countHistory ++ ;
					}
					//2外键  customer_event_card_service_set 
					MigrationHelper.executeUpdate("delete from customer_event_card_service_set where customer_event_card_service_set.consumption_record_id = "+consumptionId2);
					//3外键  customer_event_consumption_item
					MigrationHelper.executeUpdate("delete from customer_event_consumption_item where customer_event_consumption_item.consumption_record_id = "+consumptionId2);
					//4外键 upgrade_history_record 
					MigrationHelper.executeUpdate("delete from upgrade_history_record where upgrade_history_record.consumption_record_id = "+consumptionId2);
					
					// The consumption record is deleted only after the rows that reference it, and
					// its work order after the record, following the references between them.
					MigrationHelper.executeUpdate(
							"delete from consumption_record where id =" + consumptionId2);
					countRecord ++;
					recordId = recordId + consumptionId2 + ",";
					
					
					MigrationHelper.executeUpdate("delete from work_order where id = " +workOrderId2);	
					countWork ++;
					
					workId = workId + workOrderId2 + ",";
				
				}
			}
			// Reached only if no SQLException was thrown, so the summary is printed once, after
			// all deletes.
			System.out.println("转换数据成功,删除消费详情" + countDetail + "条，删除工单" + countWork + "条，删除消费记录" + countRecord + "条，删除卡片状态历史记录" + countHistory + "条! ");
			System.out.println("消费明细："+detailId);
			System.out.println("工单明细："+workId);
			System.out.println("记录明细 ："+recordId);
		} catch (SQLException e) {
			// The migration stops; deletes already done stay, and the summary lines are not printed.
			log.error(e.getMessage());
			throw new MigrationException("Cannot delete the consumptions of type 6 and 7", e);
			
		}
	}

}
