/*
 * Introduces brands and links every site to every brand: up creates a brand table seeded with ids
 * 1 and 2, creates a site_brand link table with no key, then inserts one link row for each site
 * and brand pair. down drops both tables, the link table first.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_241 implements Migration {
	Log log = LogFactory.getLog(Migration_241.class);

	public void down() {
		System.out.println("It is the down start of "
				+ Migration_241.class.getSimpleName());

		// 1. delete table site_brand
		Execute.dropTable("site_brand");
		Execute.dropTable("brand");
		System.out.println("It is the down end of "
				+ Migration_241.class.getSimpleName());
	}

	public void up() {

		System.out.println("It is the up start of "
				+ Migration_241.class.getSimpleName());

		// 1. create table brand
		Execute.createTable(
				Define.table(
						"brand",
						Define.column("id", Define.DataTypes.INTEGER,
								Define.length(11), Define.primarykey(),
								Define.autoincrement()), Define.column(
								"brand_name", Define.DataTypes.VARCHAR,
								Define.length(11)), Define.column(
								"description", Define.DataTypes.VARCHAR,
								Define.length(255))), "DEFAULT CHARSET = utf8");

		// Brand ids are given explicitly instead of being left to auto_increment, so Migration_242
		// can set car_series.brand_id to 1 or 2 directly.
		MigrationHelper.executeUpdate("insert into brand (id,brand_name,description) values (1, 'BMW', '宝马');");
		MigrationHelper.executeUpdate("insert into brand (id,brand_name,description) values (2, 'MINI', 'MINI');");

		// 2. create table site_brand
		Execute.createTable(
				Define.table("site_brand", Define.column("site_id",
						Define.DataTypes.INTEGER, Define.length(11)),
						Define.column("brand_id", Define.DataTypes.INTEGER,
								Define.length(11))),
				"DEFAULT CHARSET = utf8");

		// 3. select from site
		ResultSet rs = MigrationHelper.executeQuery("select id, name from site ");

		// The brand query is run again for each site, which gives the full cross product: with 3
		// sites and the 2 brands, 6 rows are inserted. An empty site table inserts nothing.
		try {
			while (rs.next()) {
				int siteId = rs.getInt(1);

				ResultSet rs2 = MigrationHelper
						.executeQuery("select id, brand_name from brand");
				while (rs2.next()) {
					int brandId = rs2.getInt(1);

					MigrationHelper
							.executeUpdate("insert into site_brand (site_id,brand_id) values ("
									+ siteId + "," + brandId + ");");
				}
			}
		} catch (SQLException e) {
			// The SQL error is logged and then rethrown wrapped, which stops the migration. Link
			// rows inserted before the failure are not removed here.
			log.error(e.getMessage());
			throw new MigrationException("Cannot link the sites to the brands", e);
		}

		System.out.println("It is the up end of "
				+ Migration_241.class.getSimpleName());
	}
}
