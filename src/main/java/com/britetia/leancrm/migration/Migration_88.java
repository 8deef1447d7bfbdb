/*
 * Adds an integer site_id column to twenty-four tables, then assigns every existing row to one of
 * the sites seeded by Migration_87. Twelve tables go to site 1: card categories and rates, config
 * data, consumption items and types, the factor tables, credit exchange items and the templates.
 * The other twelve go to site 2, among them accounts, customers, contacts, cars, payments and work
 * orders. down() drops the column from the same twenty-four tables, which discards these
 * assignments.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_88 implements Migration {
	public void up() {
		// All twenty-four columns are added before any update runs, because each update below
		// writes site_id. No default value is declared here, so later inserts depend on the
		// application setting site_id.
		Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "account");
		Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "activity");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "car");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "card_category");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "card_coupon");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "card_rate");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "car_reminder_template");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "config_data");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "consumption_item");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "consumption_type");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "contact");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "credit_exchange_item");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "credit_exchange_record");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "customer");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "date_factor");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "date_range_factor");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "grade_factor");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "partner");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "payment");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "promotion");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "reminder_template");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "team");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "template");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "work_order");

        // Site 1 is the row named GROUP in Migration_87. None of these updates has a WHERE clause,
        // so every existing row of each listed table gets site 1, whatever it held before.
        MigrationHelper.executeUpdate("update card_category set site_id = 1;");
        MigrationHelper.executeUpdate("update card_rate set site_id = 1;");
        MigrationHelper.executeUpdate("update car_reminder_template set site_id = 1;");
        MigrationHelper.executeUpdate("update config_data set site_id = 1;");
        MigrationHelper.executeUpdate("update consumption_item set site_id = 1;");
        MigrationHelper.executeUpdate("update consumption_type set site_id = 1;");
        MigrationHelper.executeUpdate("update date_factor set site_id = 1;");
        MigrationHelper.executeUpdate("update date_range_factor set site_id = 1;");
        MigrationHelper.executeUpdate("update grade_factor set site_id = 1;");
        MigrationHelper.executeUpdate("update credit_exchange_item set site_id = 1;");
        MigrationHelper.executeUpdate("update reminder_template set site_id = 1;");
        MigrationHelper.executeUpdate("update template set site_id = 1;");

        // The remaining twelve tables go to site 2, the second seeded site, again for every
        // existing row. Migration_95 later applies the same split to customer_service_item (site
        // 1) and message (site 2).
        MigrationHelper.executeUpdate("update account set site_id = 2;");
        MigrationHelper.executeUpdate("update activity set site_id = 2;");
        MigrationHelper.executeUpdate("update car set site_id = 2;");
        MigrationHelper.executeUpdate("update card_coupon set site_id = 2;");
        MigrationHelper.executeUpdate("update contact set site_id = 2;");
        MigrationHelper.executeUpdate("update credit_exchange_record set site_id = 2;");
        MigrationHelper.executeUpdate("update customer set site_id = 2;");
        MigrationHelper.executeUpdate("update partner set site_id = 2;");
        MigrationHelper.executeUpdate("update payment set site_id = 2;");
        MigrationHelper.executeUpdate("update promotion set site_id = 2;");
        MigrationHelper.executeUpdate("update team set site_id = 2;");
        MigrationHelper.executeUpdate("update work_order set site_id = 2;");
	}

	/**
	 * Each drop here matches one addColumn in up(). A table added to up() without a matching drop
	 * here would keep its site_id column after a rollback.
	 */
	public void down() {
		Execute.dropColumn("site_id", "account");
		Execute.dropColumn("site_id", "activity");
        Execute.dropColumn("site_id", "car");
        Execute.dropColumn("site_id", "card_category");
        Execute.dropColumn("site_id", "card_coupon");
        Execute.dropColumn("site_id", "card_rate");
        Execute.dropColumn("site_id", "car_reminder_template");
        Execute.dropColumn("site_id", "config_data");
        Execute.dropColumn("site_id", "consumption_item");
        Execute.dropColumn("site_id", "consumption_type");
        Execute.dropColumn("site_id", "contact");
        Execute.dropColumn("site_id", "credit_exchange_item");
        Execute.dropColumn("site_id", "credit_exchange_record");
        Execute.dropColumn("site_id", "customer");
        Execute.dropColumn("site_id", "date_factor");
        Execute.dropColumn("site_id", "date_range_factor");
        Execute.dropColumn("site_id", "grade_factor");
        Execute.dropColumn("site_id", "partner");
        Execute.dropColumn("site_id", "payment");
        Execute.dropColumn("site_id", "promotion");
        Execute.dropColumn("site_id", "reminder_template");
        Execute.dropColumn("site_id", "team");
        Execute.dropColumn("site_id", "template");
        Execute.dropColumn("site_id", "work_order");
	}
}
