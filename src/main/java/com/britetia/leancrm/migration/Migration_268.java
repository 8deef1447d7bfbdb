/*
 * Adds an INTEGER column consumption_credit_rounded to site with default 0, so existing site rows
 * read 0 until set otherwise; down drops the column and its values.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_268 implements Migration {
    Log log = LogFactory.getLog(Migration_268.class);
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_268.class.getSimpleName());
		// Dropping loses each site's setting, and a later up resets all of them to 0.
		Execute.dropColumn("consumption_credit_rounded", "site");
		System.out.println("It is the down end of "+Migration_268.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_268.class.getSimpleName());
		Execute.addColumn(Define.column("consumption_credit_rounded",Define.DataTypes.INTEGER,Define.length(11),Define.defaultValue(0)), "site");
		System.out.println("It is the up end of "+Migration_268.class.getSimpleName());
	}

}
