/*
 * Reworks card pricing storage. up() lets card_category's price, period and annual fee columns
 * default to NULL, drops fee_rule, builds card_fee_rule in its place and adds its remaining
 * columns. down() restores the zero defaults and drops card_fee_rule. Migration_196 fills
 * card_fee_rule from the annual fee columns, and Migration_197 then drops those columns, so the
 * three must run in that order.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_195 implements Migration {

    @Override
    public void up() {
        System.out.println("It is the start of " + Migration_195.class.getSimpleName());

        //alter table card_category
        MigrationHelper.executeUpdate("alter table card_category modify column activate_price decimal(19,2) default null");
        // Each MODIFY restates decimal(19,2) with DEFAULT NULL, so stored prices are kept; only
        // rows inserted later without a value get NULL instead of 0.00.
        MigrationHelper.executeUpdate("alter table card_category modify column recharge_create_card_price decimal(19,2) default null");
        MigrationHelper.executeUpdate("alter table card_category modify column valid_period int(11) default null");

        //replace table fee_rule with card_fee_rule
        Execute.dropTable("fee_rule");

        // fee_rule and its rows are gone by here, so card_fee_rule starts empty. id
        // auto-increments, so inserts leave it out, and card_rate_id stays NULL unless one is
        // given.
        Execute.createTable(Define.table("card_fee_rule", Define.column("id", Define.DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.autoincrement()), Define.column("card_category_id", Define.DataTypes.INTEGER, Define.length(11)), Define.column("card_rate_id", Define.DataTypes.INTEGER, Define.length(11)), Define.column("rule_type", Define.DataTypes.TINYINT, Define.length(11))), "DEFAULT CHARSET=utf8");
        // parameter is added by raw SQL to get decimal(19,2), the same type as the card_category
        // fees that Migration_196 copies into it.
        MigrationHelper.executeUpdate("alter table card_fee_rule add column parameter decimal(19,2) default null");
        Execute.addColumn(Define.column("description", Define.DataTypes.VARCHAR, Define.length(25)), "card_fee_rule");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "card_fee_rule");


        //alter table card_category
        MigrationHelper.executeUpdate("alter table card_category modify column annual_fee decimal(19,2) default null");
        // annual_fee and annual_fee_credit lose their defaults too; Migration_196 reads them and
        // skips NULLs.
        MigrationHelper.executeUpdate("alter table card_category modify column annual_fee_credit decimal(19,2) default null");

        System.out.println("It is the end of " + Migration_195.class.getSimpleName());
    }

    @Override
    public void down() {
        //alter table card_category
        MigrationHelper.executeUpdate("alter table card_category modify column activate_price decimal(19,2) default 0.00");
        // Only the defaults go back to zero; values stored as NULL in the meantime stay NULL.
        MigrationHelper.executeUpdate("alter table card_category modify column recharge_create_card_price decimal(19,2) default 0.00");
        MigrationHelper.executeUpdate("alter table card_category modify column valid_period int(11) default 0");

        //drop table card_fee_rule
        Execute.dropTable("card_fee_rule");

        //alter table card_category
        MigrationHelper.executeUpdate("alter table card_category modify column annual_fee decimal(19,2) default 0.00");
        MigrationHelper.executeUpdate("alter table card_category modify column annual_fee_credit decimal(19,2) default 0.00");
    }
}
