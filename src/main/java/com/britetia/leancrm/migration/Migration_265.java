/*
 * up deletes every card whose card_status is 0, and down only prints its two lines, so rolling
 * back does not bring those cards back.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_265 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_265.class.getSimpleName());
		System.out.println("It is the down end of "+Migration_265.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_265.class.getSimpleName());
		MigrationHelper.executeUpdate("delete from card where card_status = 0");
		System.out.println("It is the up end of "+Migration_265.class.getSimpleName());
	}

}
