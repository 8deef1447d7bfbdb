/*
 * Swaps the values 0 and 1 of card_service_set.times_type and fills missing start_effective_date
 * values from the linked card_event's event_date; down() only prints.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_336 implements Migration {
	@Override
	public void down() {
		System.out.println("It is the down start of " + Migration_336.class.getSimpleName());
		System.out.println("It is the down end of " + Migration_336.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of " + Migration_336.class.getSimpleName());
		// The first update parks 0 at -1. A 0 row goes to -1 and then to 1, while a 1 row goes to
		// 0 and is not touched again. Without the parking step every row would end at 0.
		MigrationHelper.executeUpdate("update card_service_set set times_type = -1 where times_type = 0");
		MigrationHelper.executeUpdate("update card_service_set set times_type = 0 where times_type = 1");
		MigrationHelper.executeUpdate("update card_service_set set times_type = 1 where times_type= -1");
		// A row whose card_event_id matches no card_event gets null from the subquery and stays
		// null.
		MigrationHelper
				.executeUpdate("update card_service_set cs set cs.start_effective_date = (select ce.event_date from card_event ce where cs.card_event_id = ce.id) where cs.start_effective_date is null");
		System.out.println("It is the up end of " + Migration_336.class.getSimpleName());
	}
}
