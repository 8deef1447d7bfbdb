/*
 * Renames contact.person_sms_enabled to sms_enabled and adds a car_sms_enabled flag; down renames
 * it back and drops the flag.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Execute.*;
import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * contact,短信开关改名并增加车辆短信开关
 * 
 * 
 */
public class Migration_181 implements Migration {

	@Override
	public void down() {
		renameColumn("sms_enabled", "person_sms_enabled", "contact");
		dropColumn("car_sms_enabled", "contact");
	}

	@Override
	public void up() {
		renameColumn("person_sms_enabled", "sms_enabled", "contact");
		addColumn(column("car_sms_enabled", DataTypes.INTEGER, length(11)), "contact");
		// All contacts are set to 0 first, then any contact that is the user_id of at least one
		// car is set to 1, so no row is left null.
		executeUpdate("update contact set car_sms_enabled =0 ");
		executeUpdate("update contact,car set car_sms_enabled =1 where car.user_id = contact.id ");
	}
}
