/*
 * Repoints eight search_element rows, ids 4, 5, 11 to 15 and 30, at new property paths by dropping
 * the leading car.user segment and starting each path at contact, so contactPerson,
 * driveInformation and contactInformation now hang off contact; down writes the old car.user paths
 * back for the same ids. Each statement matches one id only, so an id with no row changes nothing
 * and raises no error.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_35 implements Migration {

	@Override
	public void down() {
		// Each path is the one that up replaces, but with car.user in front; for example id 4 goes
		// back from contact.contactPerson.gender to car.user.contactPerson.gender.
		MigrationHelper.executeUpdate("update search_element set target = 'car.user.contactPerson.gender' where id = 4");
		MigrationHelper.executeUpdate("update search_element set target = 'car.user.contactPerson.age' where id = 5");
		MigrationHelper.executeUpdate("update search_element set target = 'car.user.driveInformation.driveLicenseDate' where id = 11");
		MigrationHelper.executeUpdate("update search_element set target = 'car.user.contactInformation.contactArea' where id = 12");
		MigrationHelper.executeUpdate("update search_element set target = 'car.user.contactInformation.contactCity' where id = 13");
		MigrationHelper.executeUpdate("update search_element set target = 'car.user.contactInformation.email' where id = 14");
		MigrationHelper.executeUpdate("update search_element set target = 'car.user.driveInformation.driveLicenseType' where id = 15");
		MigrationHelper.executeUpdate("update search_element set target = 'car.user.contactPerson.interest' where id = 30");
	}

	@Override
	public void up() {
		// The ids and the path tails here must match the ones in down, or a round trip leaves rows
		// pointing at paths that no longer exist.
		MigrationHelper.executeUpdate("update search_element set target = 'contact.contactPerson.gender' where id = 4");
		MigrationHelper.executeUpdate("update search_element set target = 'contact.contactPerson.age' where id = 5");
		MigrationHelper.executeUpdate("update search_element set target = 'contact.driveInformation.driveLicenseDate' where id = 11");
		MigrationHelper.executeUpdate("update search_element set target = 'contact.contactInformation.contactArea' where id = 12");
		MigrationHelper.executeUpdate("update search_element set target = 'contact.contactInformation.contactCity' where id = 13");
		MigrationHelper.executeUpdate("update search_element set target = 'contact.contactInformation.email' where id = 14");
		MigrationHelper.executeUpdate("update search_element set target = 'contact.driveInformation.driveLicenseType' where id = 15");
		MigrationHelper.executeUpdate("update search_element set target = 'contact.contactPerson.interest' where id = 30");
	}

}
