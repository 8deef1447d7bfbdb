/*
 * Adds an integer column parse_execl_enabled of length 4 to site and then sets it to 1 on every
 * existing row; down drops the column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_218 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_218.class.getSimpleName());
		Execute.dropColumn("parse_execl_enabled", "site");
		System.out.println("It is the down end of "+Migration_218.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_218.class.getSimpleName());
		Execute.addColumn(Define.column("parse_execl_enabled", Define.DataTypes.INTEGER,Define.length(4)),"site");
		// The update runs after addColumn because it writes the column that call creates. It has
		// no WHERE clause, so it touches every site row.
		MigrationHelper.executeUpdate("update "+"site"+" set parse_execl_enabled = 1");
		System.out.println("It is the up end of "+Migration_218.class.getSimpleName());
	}

}
