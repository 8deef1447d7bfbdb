/*
 * Removes the car.user_id and car.car_reminder_message_receiver columns, together with one index
 * and two foreign keys on car. down() only prints, so the columns and their data are not brought
 * back.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_342 implements Migration {

	Log log = LogFactory.getLog(Migration_342.class);

	@Override
	public void down() {
		System.out.println("It is the down start of " + Migration_342.class.getSimpleName());

		System.out.println("It is the down end of " + Migration_342.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of " + Migration_342.class.getSimpleName());
		Execute.dropIndex("fk_user_id", "car");
		Execute.dropForeignKey("FK17FD47B633CA5", "car");
		// Migration_335 reads car.user_id during its copy, so it has to have run before this drop.
		Execute.dropColumn("user_id", "car");
		Execute.dropForeignKey("FK17FD4A4EA4D3F", "car");
		Execute.dropColumn("car_reminder_message_receiver", "car");

		System.out.println("It is the up end of " + Migration_342.class.getSimpleName());
	}
}
