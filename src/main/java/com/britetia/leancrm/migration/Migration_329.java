/*
 * Adds integer columns car_id, operator_id and current_site_id to four card-related record tables,
 * then backfills three of those tables. car_id comes from card through each record's card_id.
 * operator_id and current_site_id come from the linked card_event's create_account_id and site_id.
 * credit_exchange_record gets the columns but no backfill, so its new columns stay as added. down
 * drops all twelve columns, and the backfilled values go with them.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_329 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_329.class.getSimpleName());
		Execute.dropColumn("car_id", "consumption_record");
		Execute.dropColumn("operator_id", "consumption_record");
		Execute.dropColumn("current_site_id", "consumption_record");
		Execute.dropColumn("car_id", "card_recharge_record");
		Execute.dropColumn("operator_id", "card_recharge_record");
		Execute.dropColumn("current_site_id", "card_recharge_record");
		Execute.dropColumn("car_id", "card_operation_record");
		Execute.dropColumn("operator_id", "card_operation_record");
		Execute.dropColumn("current_site_id", "card_operation_record");
		Execute.dropColumn("car_id", "credit_exchange_record");
		Execute.dropColumn("operator_id", "credit_exchange_record");
		Execute.dropColumn("current_site_id", "credit_exchange_record");
		System.out.println("It is the down end of "+Migration_329.class.getSimpleName());

	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_329.class.getSimpleName());
		//消费记录表增加车辆ID--car_id
		Execute.addColumn(Define.column("car_id", Define.DataTypes.INTEGER,Define.length(11)),"consumption_record");
		//消费记录表增加操作人--operator_id
		Execute.addColumn(Define.column("operator_id", Define.DataTypes.INTEGER,Define.length(11)),"consumption_record");
		//消费记录表增加当前门店ID---current_site_id
		Execute.addColumn(Define.column("current_site_id", Define.DataTypes.INTEGER,Define.length(11)),"consumption_record");
		//充值记录表增加车辆ID--car_id
		Execute.addColumn(Define.column("car_id", Define.DataTypes.INTEGER,Define.length(11)),"card_recharge_record");
		//充值记录表增加操作人--operator_id
		Execute.addColumn(Define.column("operator_id", Define.DataTypes.INTEGER,Define.length(11)),"card_recharge_record");
		//充值记录表增加当前门店ID---current_site_id
		Execute.addColumn(Define.column("current_site_id", Define.DataTypes.INTEGER,Define.length(11)),"card_recharge_record");
		//卡片操作记录表增加车辆ID--car_id
		Execute.addColumn(Define.column("car_id", Define.DataTypes.INTEGER,Define.length(11)),"card_operation_record");
		//卡片操作记录表增加操作人--operator_id
		Execute.addColumn(Define.column("operator_id", Define.DataTypes.INTEGER,Define.length(11)),"card_operation_record");
		//卡片操作记录表增加当前门店ID---current_site_id
		Execute.addColumn(Define.column("current_site_id", Define.DataTypes.INTEGER,Define.length(11)),"card_operation_record");
		//积分兑换记录表增加车辆ID--car_id
		Execute.addColumn(Define.column("car_id", Define.DataTypes.INTEGER,Define.length(11)),"credit_exchange_record");
		//积分兑换记录表增加操作人--operator_id
		Execute.addColumn(Define.column("operator_id", Define.DataTypes.INTEGER,Define.length(11)),"credit_exchange_record");
		//积分兑换记录表增加当前门店ID---current_site_id
		Execute.addColumn(Define.column("current_site_id", Define.DataTypes.INTEGER,Define.length(11)),"credit_exchange_record");
		
		//数据导入
		String updateConsumptionRecordCar = "UPDATE consumption_record,card SET consumption_record.car_id = card.car_id WHERE consumption_record.card_id = card.id ";
		// The columns must exist before these updates run, which is why every addColumn comes
		// first. card_recharge_record and card_operation_record rely on the card_id that
		// Migration_328 copied from card_event. A record whose card_id matches no card leaves
		// car_id unset.
		MigrationHelper.executeUpdate(updateConsumptionRecordCar);
		// Operator and site are taken from the event row, so every record of the same card event
		// gets the same operator and site.
		String updateConsumptionRecordOperatorSite = "UPDATE consumption_record,card_event SET consumption_record.operator_id = card_event.create_account_id,consumption_record.current_site_id = card_event.site_id WHERE consumption_record.card_event_id = card_event.id ";
		MigrationHelper.executeUpdate(updateConsumptionRecordOperatorSite);
		// car_id reflects the car the card points to when this runs, not the car at the time of
		// the recharge.
		String updateCardRechargeRecordCar = "UPDATE card_recharge_record,card SET card_recharge_record.car_id = card.car_id WHERE card_recharge_record.card_id = card.id ";
		MigrationHelper.executeUpdate(updateCardRechargeRecordCar);
		String updateCardRechargeRecordOperatorSite = "UPDATE card_recharge_record,card_event SET card_recharge_record.operator_id = card_event.create_account_id,card_recharge_record.current_site_id = card_event.site_id WHERE card_recharge_record.card_event_id = card_event.id ";
		MigrationHelper.executeUpdate(updateCardRechargeRecordOperatorSite);
		// Operation records are filled the same way. The two updates for each table touch
		// different columns, so their order does not matter.
		String updateCardOperationRecordCar = "UPDATE card_operation_record,card SET card_operation_record.car_id = card.car_id WHERE card_operation_record.card_id = card.id ";
		MigrationHelper.executeUpdate(updateCardOperationRecordCar);
		String updateCardOperationRecordOperatorSite = "UPDATE card_operation_record,card_event SET card_operation_record.operator_id = card_event.create_account_id,card_operation_record.current_site_id = card_event.site_id WHERE card_operation_record.card_event_id = card_event.id ";
		MigrationHelper.executeUpdate(updateCardOperationRecordOperatorSite);

		System.out.println("It is the up end of "+Migration_329.class.getSimpleName());

	}

}
