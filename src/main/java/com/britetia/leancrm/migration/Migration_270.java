/*
 * Adds an INTEGER work_order_used column to consumption_item with default 0, so every existing
 * item starts at 0; down drops the column and whatever values it held.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_270 implements Migration {

	@Override 
	public void down() {
		System.out.println("It is the down start of "+Migration_270.class.getSimpleName());
		Execute.dropColumn("work_order_used", "consumption_item");
		System.out.println("It is the down end of "+Migration_270.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_270.class.getSimpleName());
		// Length 11 is the same width used for the other INTEGER columns these migrations add.
		Execute.addColumn(Define.column("work_order_used",Define.DataTypes.INTEGER,Define.length(11),Define.defaultValue(0)), "consumption_item");
		System.out.println("It is the up end of "+Migration_270.class.getSimpleName());
	}

}
