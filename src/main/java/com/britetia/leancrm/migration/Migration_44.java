/*
 * Turns the free-text car.sales_advisor name into sale_advisor_id by matching it against
 * account.name. down writes account names back from the ids. Each direction adds the new column,
 * copies the data, then drops the old one.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_44 implements Migration {

	@Override
	public void down() {
		Execute.addColumn(Define.column("sales_advisor", Define.DataTypes.VARCHAR, Define.length(255), Define.defaultValue(null)), "car");
		MigrationHelper
				.executeUpdate("update car,account set car.sales_advisor = account.name  where car.sale_advisor_id = account.id");
		Execute.dropColumn("sale_advisor_id", "car");
	}

	@Override
	public void up() {
		Execute.addColumn(Define.column("sale_advisor_id", Define.DataTypes.INTEGER, Define.length(11), Define.defaultValue(null)), "car");
		// Cars whose advisor name matches no account get a null id, and that name is gone once
		// sales_advisor is dropped.
		MigrationHelper
				.executeUpdate("update car,account set car.sale_advisor_id = account.id  where car.sales_advisor = account.name");
		Execute.dropColumn("sales_advisor", "car");

	}

}
