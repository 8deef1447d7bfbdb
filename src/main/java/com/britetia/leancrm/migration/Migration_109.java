/*
 * Adds the repair_concerned and maintenance_concerned integer flags, defaulting to 0, to
 * consumption_detail. These match the flags that Migration_101 gave consumption_type.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;
import static com.eroi.migrate.Execute.*;

import com.eroi.migrate.Migration;

public class Migration_109 implements Migration {

	public void up() {
		addColumn(column("repair_concerned", INTEGER, length(11), defaultValue(0)), "consumption_detail");
		addColumn(column("maintenance_concerned", INTEGER, length(11), defaultValue(0)), "consumption_detail");
	}

	public void down() {
		dropColumn("repair_concerned", "consumption_detail");
		dropColumn("maintenance_concerned", "consumption_detail");
	}

}
