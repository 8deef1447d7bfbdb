/*
 * Adds a nullable varchar(255) assurance_company column to car on up through raw SQL, and down
 * drops it with its values.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_61 implements Migration {

	@Override
	public void up() {
		MigrationHelper.executeUpdate("alter table car add column assurance_company varchar(255) default null");
	}

	@Override
	public void down() {
		Execute.dropColumn("assurance_company", "car");
	}

}
