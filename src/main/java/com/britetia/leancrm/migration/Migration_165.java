/*
 * Changes the description of menu row 95 to new text, and rollback writes the former text back to
 * that same row.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_165 implements Migration {

	@Override
	public void down() {
		MigrationHelper.executeUpdate("update menu set description='首保报表' where id = 95");
	}

	@Override
	public void up() {
		MigrationHelper.executeUpdate("update menu set description='绑定项目报表' where id = 95");
	}

}
