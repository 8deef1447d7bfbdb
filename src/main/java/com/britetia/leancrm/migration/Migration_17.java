/*
 * Sets each car's null reminder receiver to that car's customer_id in one UPDATE; down() leaves
 * the filled values as they are.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 用车辆客户的信息填充为空的车辆提醒信息接收人
 * 
 */
public class Migration_17 implements Migration {

	@Override
	public void up() {
		MigrationHelper.executeUpdate("update car set car_reminder_message_receiver = car.customer_id where car_reminder_message_receiver is null");

	}

	@Override
	public void down() {

	}

}
