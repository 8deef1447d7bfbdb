/*
 * Adds a nullable integer card_event_id column to message in up() and removes it, with whatever it
 * holds, in down(). No existing message row is filled in here.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_340 implements Migration {
	@Override
	public void down() {
		System.out.println("It is the down start of " + Migration_340.class.getSimpleName());
		Execute.dropColumn("card_event_id", "message");
		System.out.println("It is the down end of " + Migration_340.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of " + Migration_340.class.getSimpleName());
		Execute.addColumn(Define.column("card_event_id", DataTypes.INTEGER, Define.length(11)), "message");
		System.out.println("It is the up end of " + Migration_340.class.getSimpleName());
	}
}
