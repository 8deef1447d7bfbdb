/*
 * Creates the section table with an auto-increment id, a 255-character name and desc, and an
 * integer site_id, and adds an integer section_id to card_service_set. down() drops the table and
 * then that column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * 添加数据库表section
 * 
 * 
 */
public class Migration_155 implements Migration {

	@Override
	public void down() {

		Execute.dropTable( "section");
		Execute.dropColumn("section_id", "card_service_set");

	}

	@Override
	public void up() {
		Execute
				.createTable(Define
						.table(
								"section",
								Define.column("id", DataTypes.INTEGER,
										Define.primarykey(), Define
												.autoincrement()), Define
										.column("name", DataTypes.VARCHAR,
												Define.length(255)), Define
										.column("desc", DataTypes.VARCHAR,
												Define.length(255)), Define
										.column("site_id", DataTypes.INTEGER)), "DEFAULT CHARSET=utf8");

		// No foreign key is declared here, so this schema does not check section_id values against
		// section.id.
		Execute
		.addColumn(Define
				.column(
						"section_id",
						DataTypes.INTEGER), "card_service_set");
	
	}
}
