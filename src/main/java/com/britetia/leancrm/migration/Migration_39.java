/*
 * Repoints search elements 1 and 2 from paths that start at car to paths that start at
 * customerContact; down restores the car paths.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_39 implements Migration {

	@Override
	public void down() {
		MigrationHelper.executeUpdate("update search_element set target = 'car.customer.customerType' where id = 1");
		MigrationHelper.executeUpdate("update search_element set target = 'car.customer.customerRate.level' where id = 2");
		
	}

	@Override
	public void up() {
		// Only the root segment changes; customer.customerType and customer.customerRate.level
		// stay the same.
		MigrationHelper.executeUpdate("update search_element set target = 'customerContact.customer.customerType' where id = 1");
		MigrationHelper.executeUpdate("update search_element set target = 'customerContact.customer.customerRate.level' where id = 2");		
	}

}
