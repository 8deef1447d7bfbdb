/*
 * Loosens and extends consumption_history and widens car.mileage. up makes consumption_type_id
 * nullable, adds five nullable decimal(19,2) columns and turns car.mileage from an integer into
 * decimal(19,2). down restores not null, drops the five columns and turns car.mileage back into
 * int(11).
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_54 implements Migration {

	@Override
	public void down() {
		// Restoring not null runs before the drops; rows that were given a null
		// consumption_type_id after up clash with this constraint.
		MigrationHelper.executeUpdate("alter table consumption_history modify consumption_type_id int(11) not null ");
		Execute.dropColumn("accident_part_money", "consumption_history");
		Execute.dropColumn("accident_manhour_money", "consumption_history");
		Execute.dropColumn("insurance", "consumption_history");
		Execute.dropColumn("beauty_money", "consumption_history");
		Execute.dropColumn("mileage", "consumption_history");
		// Going back to int(11) loses the fractional part of any mileage stored as a decimal.
		MigrationHelper.executeUpdate("alter table car modify mileage int(11) default null ");
	}

	@Override
	public void up() {
		MigrationHelper.executeUpdate("alter table consumption_history modify consumption_type_id int(11) default null ");
		MigrationHelper.executeUpdate("alter table consumption_history add accident_part_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add accident_manhour_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add insurance decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add beauty_money decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_history add mileage decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table car modify mileage decimal(19,2) default null ");
	}

}
