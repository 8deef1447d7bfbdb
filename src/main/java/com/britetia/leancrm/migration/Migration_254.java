/*
 * Adds month-range columns to consumption_item and creates four tables: a card service set
 * template, its per-item lines, and two tables that tie card rules to consumption items. Tables
 * and columns go through the framework's Define and Execute helpers, except two decimal columns,
 * which are added with raw SQL. card_service_set_template must exist before the ALTER statements
 * and addColumn calls that extend it. down drops everything that up added.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.schema.Column;
import com.britetia.migrate.MigrationHelper;

public class Migration_254 implements Migration{

    /**
     * The two consumption_item columns are dropped first. The per-item template table is dropped
     * before card_service_set_template, whose ids it stores in card_service_set_template_id.
     */
    public void down() {
        System.out.println("It is the down start of " + Migration_254.class.getSimpleName());
        Execute.dropColumn("start_month","consumption_item");
        Execute.dropColumn("months","consumption_item");
        Execute.dropTable("card_service_set_template_consumption_item");
        Execute.dropTable("card_service_set_template");
        Execute.dropTable("card_rules_from_consumption_item");
        Execute.dropTable("card_rules_to_consumption_item");
        System.out.println("It is the down end of " + Migration_254.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_254.class.getSimpleName());
        // start_month gets a default of 0, while months is created with no default option at all.
        Execute.addColumn(Define.column("start_month", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11), Define.defaultValue(0)}), "consumption_item");
        Execute.addColumn(Define.column("months", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}), "consumption_item");
        // Each createTable passes the trailing option string, which sets the table character set
        // to utf8 so the VARCHAR columns can hold non-ASCII text.
        Execute.createTable(Define.table("card_service_set_template", new Column[]{
                Define.column("id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11), Define.primarykey(), Define.autoincrement()}),
                Define.column("name", Define.DataTypes.VARCHAR, new Define.ColumnOption[]{Define.length(255)})
        }), "DEFAULT CHARSET = utf8");
        // Raw SQL gives price and exchange_credit the type decimal(19,2), which holds up to 17
        // digits before the point and 2 after, with a null default.
        MigrationHelper.executeUpdate("alter table card_service_set_template add column price decimal(19,2) default null");
        MigrationHelper.executeUpdate("alter table card_service_set_template add column exchange_credit decimal(19,2) default null");
        Execute.addColumn(Define.column("description",Define.DataTypes.VARCHAR,new Define.ColumnOption[]{Define.length(255)}),"card_service_set_template");
        Execute.addColumn(Define.column("site_id",Define.DataTypes.INTEGER,new Define.ColumnOption[]{Define.length(11)}),"card_service_set_template");
        // Each line ties a template to one consumption item with a times count, plus the same
        // start_month (default 0) and months pair that consumption_item just gained.
        Execute.createTable(Define.table("card_service_set_template_consumption_item", new Column[]{
                Define.column("id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11), Define.primarykey(), Define.autoincrement()}),
                Define.column("card_service_set_template_id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}),
                Define.column("consumption_item_id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}),
                Define.column("times", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}),
                Define.column("start_month", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11), Define.defaultValue(0)}),
                Define.column("months", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)})
        }), "DEFAULT CHARSET = utf8");
        // This table and card_rules_to_consumption_item share the two rule id columns and
        // consumption_item_id. This one adds a 4-digit action column.
        Execute.createTable(Define.table("card_rules_from_consumption_item", new Column[]{
                Define.column("id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11), Define.primarykey(), Define.autoincrement()}),
                Define.column("card_upgrade_rule_id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}),
                Define.column("card_fee_rule_id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}),
                Define.column("consumption_item_id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}),
                Define.column("action",Define.DataTypes.INTEGER,new Define.ColumnOption[]{Define.length(4)})
        }), "DEFAULT CHARSET = utf8");
        // In place of action, this table stores times and months for each consumption item.
        Execute.createTable(Define.table("card_rules_to_consumption_item", new Column[]{
                Define.column("id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11), Define.primarykey(), Define.autoincrement()}),
                Define.column("card_upgrade_rule_id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}),
                Define.column("card_fee_rule_id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}),
                Define.column("consumption_item_id", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}),
                Define.column("times", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)}),
                Define.column("months", Define.DataTypes.INTEGER, new Define.ColumnOption[]{Define.length(11)})
        }), "DEFAULT CHARSET = utf8");
        System.out.println("It is the up end of " + Migration_254.class.getSimpleName());
    }
}
