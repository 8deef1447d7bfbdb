/*
 * Reshapes site_current_no and adds a table linking card categories to it. up() renames head to
 * site_name and base to number, adds increment, rule and type, then creates
 * card_category_site_current_no with card_category_id and site_current_no_id. down() undoes each
 * step and drops the link table.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * 添加card_category_site_current_no 关联表.并且，调整site_current_no表结构
 * 
 * 
 */
public class Migration_159 implements Migration {

	@Override
	public void down() {

		Execute.renameColumn("site_name", "head", "site_current_no");
		Execute.renameColumn("number", "base", "site_current_no");
		Execute.dropColumn("increment", "site_current_no");
		Execute.dropColumn("rule", "site_current_no");
		Execute.dropColumn("type", "site_current_no");
		Execute.dropTable("card_category_site_current_no");

	}

	@Override
	public void up() {

		// Renames keep stored values, so existing head and base data carry over as site_name and
		// number; the three added columns get no values here.
		Execute.renameColumn("head", "site_name", "site_current_no");
		Execute.renameColumn("base", "number", "site_current_no");
		Execute.addColumn(Define.column("increment", DataTypes.INTEGER),
				"site_current_no");
		Execute.addColumn(Define.column("rule", DataTypes.VARCHAR, Define
				.length(255)), "site_current_no");
		Execute.addColumn(Define.column("type", DataTypes.INTEGER),
				"site_current_no");

		Execute.createTable(Define.table("card_category_site_current_no",
				Define.column("id", DataTypes.INTEGER, Define.primarykey(),
						Define.autoincrement()), Define.column(
						"card_category_id", DataTypes.INTEGER), Define.column(
						"site_current_no_id", DataTypes.INTEGER)),
				"DEFAULT CHARSET=utf8");

	}
}
