/*
 * Sets consumption_statistics_type to 21 on each work order reached through consumption_record
 * from a customer event whose content contains the matched text. It uses a multi-table UPDATE
 * join, and down runs the same join to set 19.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_272 implements Migration {
	@Override 
	public void down() {
		System.out.println("It is the down start of "+Migration_272.class.getSimpleName());
		// Every matched work order becomes 19, whatever its type was before up, so rows that held
		// another value are not restored.
		MigrationHelper.executeUpdate("UPDATE work_order,customer_event,consumption_record SET consumption_statistics_type = 19 WHERE customer_event.id = consumption_record.customer_event_id AND work_order.id = consumption_record.work_order_id AND  event_content LIKE '%重开旧卡%'");
		System.out.println("It is the down end of "+Migration_272.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_272.class.getSimpleName());
		MigrationHelper.executeUpdate("UPDATE work_order,customer_event,consumption_record SET consumption_statistics_type = 21 WHERE customer_event.id = consumption_record.customer_event_id AND work_order.id = consumption_record.work_order_id AND  event_content LIKE '%重开旧卡%'");
		System.out.println("It is the up end of "+Migration_272.class.getSimpleName());
	}

}
