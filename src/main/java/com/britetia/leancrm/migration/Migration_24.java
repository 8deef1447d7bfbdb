/*
 * Moves team memberships between team_customer and a new team_contact table: up copies every
 * team_customer pair into team_contact and drops the old table, and down does the mirror image.
 * Each direction creates the target table with both columns in its primary key and adds its two
 * foreign keys before copying, and it drops the source table only after the copy.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.schema.ForeignKey;
import com.britetia.migrate.MigrationHelper;

public class Migration_24 implements Migration {


	public void up() {

		Execute.createTable(
				Define.table("team_contact", Define.column("contact_id", Define.DataTypes.INTEGER, Define.length(11), Define
						.notnull(), Define.primarykey()), Define.column("team_id", Define.DataTypes.INTEGER, Define.length(11),
						Define.notnull(), Define.primarykey())), "DEFAULT CHARSET=utf8");

		Execute.addForeignKey(new ForeignKey("fk_contact_id", "contact",
				"id", "team_contact", "contact_id"));
		Execute.addForeignKey(new ForeignKey("fk_team1_id", "team",
				"id", "team_contact", "team_id"));

		// The insert names no columns, so values go by position: customer_id into contact_id and
		// taam_id into team_id.
		MigrationHelper.executeUpdate("insert into team_contact select team_customer.customer_id,team_customer.taam_id from team_customer ");
		
		Execute.dropTable("team_customer");
	}

	public void down() {
		
		Execute.createTable(
				Define.table("team_customer", Define.column("customer_id", Define.DataTypes.INTEGER, Define.length(11), Define
						.notnull(), Define.primarykey()), Define.column("taam_id", Define.DataTypes.INTEGER, Define.length(11),
						Define.notnull(), Define.primarykey())), "DEFAULT CHARSET=utf8");

		Execute.addForeignKey(new ForeignKey("fk_customer_id", "customer",
				"id", "team_customer", "customer_id"));
		Execute.addForeignKey(new ForeignKey("fk_team2_id", "team",
				"id", "team_customer", "taam_id"));

		// The same positional copy in reverse: contact_id into customer_id and team_id into
		// taam_id.
		MigrationHelper.executeUpdate("insert into team_customer select team_contact.contact_id,team_contact.team_id from team_contact ");

		Execute.dropTable("team_contact");
	}
}
