/*
 * Adds a required integer status column to credit_exchange_record, with default 1 so existing rows
 * satisfy NOT NULL, and drops it on rollback.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_167 implements Migration {

	@Override
	public void down() {
		Execute.dropColumn("status", "credit_exchange_record");
	}

	@Override
	public void up() {
		Execute.addColumn(column("status", INTEGER, length(2), notnull(), defaultValue(1)), 
				"credit_exchange_record"); 
	}

}
