/*
 * Backfills card data onto composition, operation and recharge records from card_event and
 * card_recharge_record, then rewrites prefixes in card_event.event_content. Each step is a single
 * MySQL multi-table UPDATE joined on card_event_id or card_recharge_record_id. Rows without a
 * matching event or recharge record keep their old values. Migration_329 later reads the card_id
 * values written here.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_328 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_328.class.getSimpleName());
		
		System.out.println("It is the down end of "+Migration_328.class.getSimpleName());

	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_328.class.getSimpleName());
		//根据充值记录更新精巧花的充值金额
		String updateCompositionRechargeAmount = "UPDATE card_recharge_composition,card_recharge_record SET card_recharge_composition.recharge_amount = card_recharge_record.recharge_amount where card_recharge_composition.card_recharge_record_id = card_recharge_record.id";
		MigrationHelper.executeUpdate(updateCompositionRechargeAmount);
		//根据卡片事件更新精巧花的有效日期
		String updateStartDate = "UPDATE card_event,card_recharge_record,card_recharge_composition SET card_recharge_composition.start_date = card_event.event_date WHERE card_recharge_record.card_event_id = card_event.id AND card_recharge_record.id = card_recharge_composition.card_recharge_record_id";
		MigrationHelper.executeUpdate(updateStartDate);
		
		//根据卡片事件更新卡片操作记录卡片关联
		String updateCardOperationRecordCardId = "UPDATE card_operation_record,card_event SET card_operation_record.card_id = card_event.card_id WHERE card_operation_record.card_event_id = card_event.id";
		// card_id and the dates are copied from card_event every time this runs, overwriting
		// whatever the records held before.
		MigrationHelper.executeUpdate(updateCardOperationRecordCardId);
		//根据卡片事件更新卡片操作记录操作日期
		String updateCardOperationRecordOperationDate = "UPDATE card_operation_record,card_event SET card_operation_record.operation_date = card_event.event_date WHERE card_operation_record.card_event_id = card_event.id";
		MigrationHelper.executeUpdate(updateCardOperationRecordOperationDate);
		//根据卡片事件更新充值记录卡片关联
		String updateCardRechargeRecordCardId = "UPDATE card_recharge_record,card_event SET card_recharge_record.card_id = card_event.card_id WHERE card_recharge_record.card_event_id = card_event.id";
		MigrationHelper.executeUpdate(updateCardRechargeRecordCardId);
		//根据卡片事件更新充值记录充值日期
		String updateCardRechargeRecordRechargeDate = "UPDATE card_recharge_record,card_event SET card_recharge_record.recharge_date = card_event.event_date WHERE card_recharge_record.card_event_id = card_event.id";
		MigrationHelper.executeUpdate(updateCardRechargeRecordRechargeDate);
		
		
		//更新卡片事件~充值换卡事件内容,作为回收卡事件使用
		String updateCardEventRecycle = "UPDATE card_event,card_recharge_record SET card_event.event_content = REPLACE(card_event.event_content,'充值换卡：','卡片充值：') WHERE card_recharge_record.card_event_id = card_event.id AND card_event.event_content LIKE '充值换卡：%'";
		// The event_content rewrites run in pairs on the same prefix. The first of each pair
		// handles events linked to a recharge record. Once it has replaced the prefix, the event
		// no longer matches the LIKE of the second, so an event with both a recharge and an
		// operation record gets only the first rewrite. Swapping the two statements of a pair
		// changes the text such events end up with.
		MigrationHelper.executeUpdate(updateCardEventRecycle);
		//更新卡片事件~充值换卡事件内容,作为线上换卡或退卡事件
		String updateCardEventReplace = "UPDATE card_event,card_operation_record SET card_event.event_content = REPLACE(card_event.event_content,'充值换卡：','充值->换卡;') WHERE card_operation_record.card_event_id = card_event.id AND card_event.event_content LIKE '充值换卡：%'";
		MigrationHelper.executeUpdate(updateCardEventReplace);
		//更新卡片事件~充值升级事件内容,作为入会及卡片充值事件使用
		String updateCardEventRecharge = "UPDATE card_event,card_recharge_record SET card_event.event_content = REPLACE(card_event.event_content,'充值升级：','卡片充值：') WHERE card_recharge_record.card_event_id = card_event.id AND card_event.event_content LIKE '%充值升级：%'";
		// These two match the old text anywhere in event_content, not only at the start, and
		// REPLACE swaps every occurrence of it.
		MigrationHelper.executeUpdate(updateCardEventRecharge);
		//更新卡片事件~充值升级事件内容,作为入会及线上升级事件使用
		String updateCardEventRechargeUpdate = "UPDATE card_event,card_operation_record SET card_event.event_content = REPLACE(card_event.event_content,'充值升级：','充值->升级;') WHERE card_operation_record.card_event_id = card_event.id AND card_event.event_content LIKE '%充值升级：%'";
		MigrationHelper.executeUpdate(updateCardEventRechargeUpdate);
		System.out.println("It is the up end of "+Migration_328.class.getSimpleName());
	}

}
