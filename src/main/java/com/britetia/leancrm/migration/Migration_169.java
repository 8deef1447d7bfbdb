/*
 * Adds a nullable integer type column to template, so existing rows read null, and drops the
 * column on rollback.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_169 implements Migration {

	@Override
	public void down() {
		Execute.dropColumn("type", "template"); 
		
	}

	@Override
	public void up() {
		Execute.addColumn(column("type", INTEGER, length(11)), 
				"template"); 
		

	}

}
