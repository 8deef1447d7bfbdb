/*
 * Adds a nullable operator column of up to 255 characters to consumption_history on up, and down
 * drops it with its values.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_51 implements Migration {

	@Override
	public void down() {
		Execute.dropColumn("operator", "consumption_history");
	}

	@Override
	public void up() {
		Execute.addColumn(Define.column("operator", Define.DataTypes.VARCHAR, Define.length(255),Define.defaultValue(null)), "consumption_history");
	}

}
