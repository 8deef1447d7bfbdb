/*
 * Up deletes every customer_event row whose card_id is set; down copies the card_event rows with a
 * set card_id back into customer_event. The select * copy works only while both tables have the
 * same columns in the same order, and it keeps the copied ids unchanged.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_279 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_279.class.getSimpleName());
		MigrationHelper.executeUpdate("insert into customer_event select * from card_event where card_id is not null");
		System.out.println("It is the down end of "+Migration_279.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_279.class.getSimpleName());
		MigrationHelper.executeUpdate("delete from customer_event where card_id is not null");
		System.out.println("It is the up end of "+Migration_279.class.getSimpleName());
	}

}
