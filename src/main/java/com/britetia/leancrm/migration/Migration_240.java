package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_240 implements Migration {

	/**
	 * Runs one independent update per id, so the order of the statements does not matter. The ids
	 * here must match those in up one for one, because a row left out of either list keeps
	 * whatever url the other direction gave it. Row 242 is set to level 3 here as in up, so after
	 * either direction its level is 3. No earlier level or url is read or stored.
	 */
	public void down() {
		System.out.println("It is the down start of "
				+ Migration_240.class.getSimpleName());

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 103");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 108");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 112");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 119");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 137");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 149");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 200");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 203");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 206");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 210");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 220");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 224");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 231");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 235");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '',level=3 where id = 242");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 245");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 279");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 285");
		
		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = '' where id = 290");

		System.out.println("It is the down end of "
				+ Migration_240.class.getSimpleName());
	}

	/**
	 * Each statement overwrites url for one id without reading the current value, so running up
	 * twice gives the same result as running it once. An id that has no treasure row matches zero
	 * rows and raises no error. Row 242 is the only row that also gets level 3.
	 */
	public void up() {

		System.out.println("It is the up start of "
				+ Migration_240.class.getSimpleName());

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'business/consumption/*' where id = 103");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'customer/credit/*' where id = 108");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'customer/coupon/*' where id = 112");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'business/coupon/*' where id = 119");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'reminder/template/*/*' where id = 137");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'reminder/logger/*' where id = 149");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/service/*/*' where id = 200");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/item/*/*' where id = 203");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/consumption/*/*' where id = 206");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/factor/*/*' where id = 210");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/credit/*/*' where id = 220");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/reminder/*/*' where id = 224");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/config/*' where id = 231");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/cardrule/*/*' where id = 235");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/customerlevel/*/*',level=3 where id = 242");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/communication-task-item/*/*' where id = 245");
		
		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/role/*/*' where id = 279");
		
		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/account/*/*' where id = 285");

		// 1. update url
		MigrationHelper.executeUpdate("update treasure set url = 'data/reservation-resource/*/*' where id = 290");

		// Once this point is reached, every one of the nineteen rows holds its pattern, and down
		// clears that same set.
		System.out.println("It is the up end of "
				+ Migration_240.class.getSimpleName());
	}
}
