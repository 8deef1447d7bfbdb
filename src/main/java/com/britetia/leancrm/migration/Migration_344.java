/*
 * Fills car.license_name with the customer_name of the car's customer through a multi-table
 * UPDATE; cars with no matching customer keep their value. down() sets license_name to null on
 * every car, not only on the filled ones.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_344 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of " + Migration_344.class.getSimpleName());
		MigrationHelper.executeUpdate("update car set license_name = null");
		System.out.println("It is the down end of " + Migration_344.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of " + Migration_344.class.getSimpleName());
		MigrationHelper.executeUpdate("UPDATE car,customer SET license_name = customer_name WHERE car.customer_id = customer.id ");
		System.out.println("It is the up end of " + Migration_344.class.getSimpleName());
	}
}
