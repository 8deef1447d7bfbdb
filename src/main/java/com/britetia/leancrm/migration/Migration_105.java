/*
 * Changes the description of menu 96, and down() restores the text that Migration_104 inserted.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

public class Migration_105 implements Migration {

	public void down() {
		executeUpdate("update  menu set description = '升级规则' where id = 96;");
	}

	public void up() {
		executeUpdate("update  menu set description = '卡片规则' where id = 96;");
	}

}
