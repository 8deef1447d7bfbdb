/*
 * Adds a nullable varchar(255) company column to contact on up; down drops the column and any
 * values stored in it.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_62 implements Migration {

	@Override
	public void up() {
		MigrationHelper.executeUpdate("alter table contact add column company varchar(255) default null");
	}

	@Override
	public void down() {
		Execute.dropColumn("company", "contact");
	}

}
