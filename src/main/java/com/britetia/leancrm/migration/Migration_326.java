/*
 * Charges past card payments against the card_recharge_composition rows of the paying card and
 * logs each charge in card_recharge_consumption_history. It walks every card event by card id. For
 * each event it takes the card_pay of the event's operation records. For consumption records whose
 * work order has work_order_type above zero, it takes total_actual_money minus cash_pay_price.
 * Each positive amount is drawn from the card's composition rows in the order the query returns
 * them: every row gives up to its remaining amount, a history row records what was taken, and the
 * row's amount is lowered. The composition query is re-run for every record, so later records see
 * the balances that earlier ones left.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_326 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_326.class.getSimpleName());
		System.out.println("It is the down end of "+Migration_326.class.getSimpleName());
		
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_326.class.getSimpleName());
		// Both counters count records with a positive payment, whether or not the compositions
		// covered all of it.
		int countOperation = 0;
		int countConsumption = 0;
		//卡内操作记录扣款历史记录,卡内消费记录扣款历史记录
		ResultSet rs = MigrationHelper.executeQuery("select id,card_id from card_event order by card_id asc");
		try {
			while(rs.next()){
				int cardEventId = rs.getInt(1);
				int cardId = rs.getInt(2);
				ResultSet rs1 = MigrationHelper.executeQuery("SELECT card_pay FROM card_operation_record WHERE card_event_id = "+cardEventId);
				while(rs1.next()){
					BigDecimal cardPay = rs1.getBigDecimal(1);
					if(cardPay == null){
						cardPay = BigDecimal.ZERO;
					}
					if(cardPay.compareTo(BigDecimal.ZERO)>0){//卡内操作记录有消费,则进行卡内扣款
						ResultSet rsComposition = MigrationHelper.executeQuery("SELECT id,amount FROM card_recharge_composition where card_id = "+cardId);
						// Stops once the payment is covered or the card has no more rows. Any
						// payment left after the last row is neither recorded nor carried over.
						while(cardPay.compareTo(BigDecimal.ZERO)>0 && rsComposition.next()){//该卡操作记录存在精巧花,且有剩余
							int compositionId = rsComposition.getInt(1);
							BigDecimal amount = rsComposition.getBigDecimal(2);							
							String insertCompositionHistory = "";
							String updateComposition = "";
							// Rows at zero or below are skipped without a history entry.
							if(amount.compareTo(BigDecimal.ZERO)>0){
								// Example: a pay of 150 against rows of 100 and 80 first takes all
								// 100 here, setting that row to 0.00 and leaving 50. It then takes
								// 50 from the second row in the else branch, setting it to 30 and
								// the pay to 0. An exact match also goes to the else branch and
								// leaves the row at 0.
								if(cardPay.compareTo(amount)>0){//该消费需消耗精巧花的金额大于精巧花剩余金额
									insertCompositionHistory = "insert into card_recharge_consumption_history (card_recharge_composition_id,amount,card_event_id) values ("+compositionId+","+amount+","+cardEventId+")";
									updateComposition = "update card_recharge_composition set amount = 0.00 where id = "+compositionId;
									cardPay = cardPay.subtract(amount);
								}else{
									insertCompositionHistory = "insert into card_recharge_consumption_history (card_recharge_composition_id,amount,card_event_id) values ("+compositionId+","+cardPay+","+cardEventId+")";
									updateComposition = "update card_recharge_composition set amount = "+amount.subtract(cardPay)+" where id = "+compositionId;
									cardPay = BigDecimal.ZERO;
								}
								//入库
								MigrationHelper.executeUpdate(insertCompositionHistory);
								MigrationHelper.executeUpdate(updateComposition);
							}
						}
						countOperation++;
					}
				}
				//卡内消费记录扣款历史记录
				ResultSet rs2 = MigrationHelper.executeQuery("SELECT work_order.total_actual_money,consumption_record.cash_pay_price,card_event.event_content FROM consumption_record JOIN card_event ON card_event.id = consumption_record.card_event_id JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE work_order.work_order_type > 0 AND consumption_record.card_event_id = "+cardEventId);
				while(rs2.next()){
					BigDecimal totalActualMoney = rs2.getBigDecimal(1);
					BigDecimal cashPayPrice = rs2.getBigDecimal(2);
					if(totalActualMoney == null){
						totalActualMoney = BigDecimal.ZERO;
					}
					if(cashPayPrice == null){
						cashPayPrice = BigDecimal.ZERO;
					}
					// A NULL total or cash price counts as zero. So a total of 200 with cash of 50
					// draws 150 from the card, and a cash price at or above the total draws
					// nothing.
					BigDecimal cardPay = totalActualMoney.subtract(cashPayPrice);
					if(cardPay.compareTo(BigDecimal.ZERO)>0){//卡内消费记录有消费,则进行卡内扣款
						ResultSet rsComposition = MigrationHelper.executeQuery("SELECT id,amount FROM card_recharge_composition where card_id = "+cardId);
						while(cardPay.compareTo(BigDecimal.ZERO)>0 && rsComposition.next()){//该卡操作记录存在精巧花,且有剩余
							int compositionId = rsComposition.getInt(1);
							BigDecimal amount = rsComposition.getBigDecimal(2);							
							String insertCompositionHistory = "";
							String updateComposition = "";
							if(amount.compareTo(BigDecimal.ZERO)>0){
								if(cardPay.compareTo(amount)>0){//该消费需消耗精巧花的金额大于精巧花剩余金额
									insertCompositionHistory = "insert into card_recharge_consumption_history (card_recharge_composition_id,amount,card_event_id) values ("+compositionId+","+amount+","+cardEventId+")";
									updateComposition = "update card_recharge_composition set amount = 0.00 where id = "+compositionId;
									cardPay = cardPay.subtract(amount);
								}else{
									insertCompositionHistory = "insert into card_recharge_consumption_history (card_recharge_composition_id,amount,card_event_id) values ("+compositionId+","+cardPay+","+cardEventId+")";
									updateComposition = "update card_recharge_composition set amount = "+amount.subtract(cardPay)+" where id = "+compositionId;
									cardPay = BigDecimal.ZERO;
								}
								//入库
								MigrationHelper.executeUpdate(insertCompositionHistory);
								MigrationHelper.executeUpdate(updateComposition);
							}
						}
						countConsumption++;
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MigrationException("Cannot draw the card payments from the recharge compositions", e);
		}
		System.out.println("卡内扣款操作记录 ："+countOperation+"条数据");
		System.out.println("卡内扣款消费记录 ："+countConsumption+"条数据");
		System.out.println("It is the up end of "+Migration_326.class.getSimpleName());
	}

}
