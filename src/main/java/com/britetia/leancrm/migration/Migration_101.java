/*
 * Renames a column of consumption_type and adds the repair_concerned and maintenance_concerned
 * integer flags; down() swaps the rename back and drops both flags.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;
import static com.eroi.migrate.Execute.*;

import com.eroi.migrate.Migration;

public class Migration_101 implements Migration {

	public void up() {
		renameColumn("name", "category", "consumption_type");
		// With default 0, existing rows start with the flag at 0.
		addColumn(column("repair_concerned", INTEGER, length(11), defaultValue(0)), "consumption_type");
		addColumn(column("maintenance_concerned", INTEGER, length(11), defaultValue(0)), "consumption_type");
	}

	public void down() {
		renameColumn("category", "name", "consumption_type");
		dropColumn("repair_concerned", "consumption_type");
		dropColumn("maintenance_concerned", "consumption_type");
	}

}
