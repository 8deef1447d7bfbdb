/*
 * Adds an auto-increment, not-null integer primary key named id to memorial_day, and down drops
 * that column again along with its values.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_12 implements Migration {

	public void up() {
		Execute.addColumn(column("id", INTEGER,length(11), primarykey(), 
				autoincrement(), notnull()), "memorial_day");
	}

	public void down() {
		Execute.dropColumn("id", "memorial_day");
	}

}
