/*
 * Adds a nullable integer introducer column to card; down drops it together with any values stored
 * in it.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_130 implements Migration {

	public void down() {
		Execute.dropColumn("introducer", "card");
	}

	public void up() {
		Execute.addColumn(Define.column("introducer", DataTypes.INTEGER, 
				Define.length(11)), "card");
	}

}
