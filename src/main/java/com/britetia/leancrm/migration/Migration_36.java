/*
 * Adds an integer disabled flag to contact with default 0, so existing contacts read as not
 * disabled; down drops the column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_36 implements Migration {

	@Override
	public void down() {	
		Execute.dropColumn("disabled", "contact");	
	}

	@Override
	public void up() {
		Execute.addColumn(Define.column("disabled", Define.DataTypes.INTEGER, Define.defaultValue(0)), "contact");	
		
	}

}
