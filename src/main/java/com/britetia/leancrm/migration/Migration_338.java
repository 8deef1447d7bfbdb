/*
 * Adds a nullable integer promotion_id column to card_service_set in up() and drops it, with any
 * values it holds, in down(). Existing rows are not filled in by this class.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_338 implements Migration {
	@Override
	public void down() {
		System.out.println("It is the down start of " + Migration_338.class.getSimpleName());
		Execute.dropColumn("promotion_id", "card_service_set");
		System.out.println("It is the down end of " + Migration_338.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of " + Migration_338.class.getSimpleName());
		Execute.addColumn(Define.column("promotion_id", DataTypes.INTEGER, Define.length(11)), "card_service_set");
		System.out.println("It is the up end of " + Migration_338.class.getSimpleName());
	}
}
