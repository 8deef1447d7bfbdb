/*
 * Moves menu row 12 to id 13 first, then row 93 into the freed id 12. The reverse order would send
 * both rows to 13. down() does nothing.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_34 implements Migration {
	@Override
	public void down() {

	}

	@Override
	public void up() {
		MigrationHelper.executeUpdate("update menu set id =13 where id = 12 ");
		MigrationHelper.executeUpdate("update menu set id =12 where id = 93 ");

	}
}
