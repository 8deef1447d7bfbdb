/*
 * Creates a customer_level table seeded with four levels for site 1, and moves customer_rate from
 * a numeric level column to a customer_level_id reference. Down drops the table and the new
 * column.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Execute.*;
import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * customer_level 增加客户级别
 * 
 * 
 */
public class Migration_187 implements Migration {

	@Override
	public void down() {
		dropTable("customer_level");
		dropColumn("customer_level_id","customer_rate");
	}

	@Override
	public void up() {
		createTable(table("customer_level", column("id", DataTypes.INTEGER, length(11),primarykey(),autoincrement()),
				column("name", DataTypes.VARCHAR, length(255)),
				column("site_id", DataTypes.INTEGER, length(11))),
				"DEFAULT CHARSET=utf8");
		// Ids are given explicitly so that the level-plus-one mapping below lands on ids 1 to 4.
		executeUpdate("insert into customer_level (id,name,site_id) values (1,'VVIP',1)");
		executeUpdate("insert into customer_level (id,name,site_id) values (2,'VIP',1)");
		executeUpdate("insert into customer_level (id,name,site_id) values (3,'普通',1)");
		executeUpdate("insert into customer_level (id,name,site_id) values (4,'特殊',1)");
		
		addColumn(column("customer_level_id", DataTypes.INTEGER, length(11)), "customer_rate");
		// Maps each old level to a new id by adding one; for example, level 0 becomes id 1 (VVIP)
		// and level 3 becomes id 4. This must run before level is dropped.
		executeUpdate("update customer_rate set customer_level_id = level + 1");
		dropColumn("level","customer_rate");
	}
}
