/*
 * Adds commision_control to site with default 0 and introducer to work_order with no default; down
 * drops both.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_271 implements Migration {

	@Override 
	public void down() {
		System.out.println("It is the down start of "+Migration_271.class.getSimpleName());
		Execute.dropColumn("commision_control", "site");
		Execute.dropColumn("introducer", "work_order");
		System.out.println("It is the down end of "+Migration_271.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_271.class.getSimpleName());
		Execute.addColumn(Define.column("commision_control",Define.DataTypes.INTEGER,Define.length(11),Define.defaultValue(0)), "site");
		// No default is given, so unlike commision_control, existing rows are not set to 0 by this
		// step.
		Execute.addColumn(Define.column("introducer",Define.DataTypes.INTEGER,Define.length(11)), "work_order");
		System.out.println("It is the up end of "+Migration_271.class.getSimpleName());
	}

}
