package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;
import static com.eroi.migrate.Execute.*;

import com.eroi.migrate.Migration;

public class Migration_103 implements Migration {

	public void up() {
		// The default 1 gives existing consumption types 1 for this flag.
		addColumn(column("add_to_total_moneyed", INTEGER, length(11), defaultValue(1)), "consumption_type");
	}

	public void down() {
		dropColumn("add_to_total_moneyed", "consumption_type");
	}

}
