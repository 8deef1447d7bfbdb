/*
 * Replaces the free-text car.sales_consultant name with sale_consultant_id, which holds the id of
 * the account whose name matches. down turns the ids back into names the same way. Each direction
 * adds the new column, fills it, then drops the old one.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加账户id字段
 */
public class Migration_42 implements Migration {

	@Override
	public void down() {
		Execute.addColumn(Define.column("sales_consultant", Define.DataTypes.VARCHAR, Define.length(255), Define.defaultValue(null)), "car");
		// The multi-table UPDATE joins car to account on the id; a car whose id matches no account
		// keeps null.
		MigrationHelper
				.executeUpdate("update car,account set car.sales_consultant = account.name  where car.sale_consultant_id = account.id");
		// The drop must come after the copy, or the ids would be lost before they are turned into
		// names.
		Execute.dropColumn("sale_consultant_id", "car");
	}

	@Override
	public void up() {
		Execute.addColumn(Define.column("sale_consultant_id", Define.DataTypes.INTEGER, Define.length(11), Define.defaultValue(null)), "car");
		// A name with no matching account leaves the id null and its text is lost in the drop
		// below. If two accounts share a name, the database decides which id is kept.
		MigrationHelper
				.executeUpdate("update car,account set car.sale_consultant_id = account.id  where car.sales_consultant = account.name");
		Execute.dropColumn("sales_consultant", "car");

	}

}
