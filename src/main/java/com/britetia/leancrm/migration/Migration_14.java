/*
 * Renames one column of the contact table in up(), and down() leaves the schema unchanged.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_14 implements Migration {

	@Override
	public void up() {
		Execute.renameColumn("disposition", "character", "contact");
	}

	@Override
	public void down() {

	}

}
