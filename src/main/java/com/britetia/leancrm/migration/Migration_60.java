/*
 * Makes car.customer_id nullable on up; down restores not null, which clashes with any car left
 * without a customer.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_60 implements Migration {

	@Override
	public void up() {
		MigrationHelper.executeUpdate("alter table car modify customer_id int(11) default null");
	}

	@Override
	public void down() {
		MigrationHelper.executeUpdate("alter table car modify customer_id int(11) not null");
	}

}
