/*
 * Creates card_upgrade_rule and fills it from the upgrade thresholds stored on card categories and
 * card rates. The first pass walks categories by category_order, and for each category after the
 * first it writes one rule per non-zero exchange threshold, moving from the previous category to
 * the current category's first rate. The second pass walks rates within each category, writing one
 * rule per non-zero upgrade threshold from the previous rate to the current one. upgrade_condition
 * marks the threshold kind: 0 for price, 1 for recharge amount, 2 for accumulated credit and 3 for
 * accumulated money. Every rule gets site_id 1.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_92 implements Migration {
	public void up() {
        Execute.createTable(
                Define.table("card_upgrade_rule",
                        Define.column("id", Define.DataTypes.INTEGER, Define.primarykey(), Define.autoincrement()),
                        Define.column("from_card_category", Define.DataTypes.INTEGER),
                        Define.column("from_card_rate", Define.DataTypes.INTEGER),
                        Define.column("to_card_category", Define.DataTypes.INTEGER),
                        Define.column("to_card_rate", Define.DataTypes.INTEGER),
                        Define.column("upgrade_condition", Define.DataTypes.TINYINT),
                        Define.column("parameter", Define.DataTypes.DECIMAL),
                        Define.column("card_service_upgrade_rule", Define.DataTypes.TINYINT),
                        Define.column("site_id", Define.DataTypes.INTEGER)),
                "DEFAULT CHARSET=utf8");
        // A SQLException in either pass is printed and rethrown as a MigrationException. Rules
        // inserted before the failure are not removed here.
        try {
            ResultSet categories = MigrationHelper.executeQuery("select * from card_category order by category_order asc");
            // preId holds the id of the category read just before the current one. It is set at
            // the bottom of every iteration, including the first, so the second category's rules
            // start from the first category.
            int preId = 0;
            while(categories.next()) {
                // The first category in category_order has no lower category to upgrade from, so
                // it produces no rules and only its id is kept in preId.
                if(!categories.isFirst()) {
                    // 按照category分析升级
                    float exchangePrice = categories.getFloat("exchange_price");
                    // Each of the four thresholds becomes its own rule only when it is non-zero.
                    // getFloat returns 0 for SQL NULL, so a NULL threshold also produces no rule.
                    float exchangeRechargeAmount = categories.getFloat("exchange_recharge_amount");
                    float exchangeAccumCredit = categories.getFloat("exchange_accum_credit");
                    float exchangeAccumMoney = categories.getFloat("exchange_accum_money");
                    int curId = categories.getInt("id");
                    // rateId stays 0 when the category has no rates, and the rule then targets
                    // rate 0. For example, category 5 with rates 11 (rate_order 1) and 12
                    // (rate_order 2) gives rateId 11.
                    int rateId = 0;
                    ResultSet theRates = MigrationHelper.executeQuery("select * from card_rate where card_category_id = " + curId + " order by rate_order asc");
                    if(theRates.next()) rateId = theRates.getInt("id");
                    // from_card_rate is left NULL, so the rule names the previous category but no
                    // rate within it. For example, categories 3 then 5 with exchange_price 100 and
                    // the other thresholds 0 insert a single row (3, NULL, 5, 11, 0, 100.0, 0, 1).
                    if(exchangePrice != 0) {
                        MigrationHelper.executeUpdate("insert into card_upgrade_rule (from_card_category, from_card_rate, to_card_category, to_card_rate, upgrade_condition, parameter, card_service_upgrade_rule, site_id) values("
                            + preId + ", null, " + curId + ", "+ rateId +", 0, " + exchangePrice + ", 0, 1)");
                    }
                    if(exchangeRechargeAmount != 0) {
                        MigrationHelper.executeUpdate("insert into card_upgrade_rule (from_card_category, from_card_rate, to_card_category, to_card_rate, upgrade_condition, parameter, card_service_upgrade_rule, site_id) values("
                            + preId + ", null, " + curId + ", "+ rateId +", 1, " + exchangeRechargeAmount + ", 0, 1)");
                    }
                    if(exchangeAccumCredit != 0) {
                        MigrationHelper.executeUpdate("insert into card_upgrade_rule (from_card_category, from_card_rate, to_card_category, to_card_rate, upgrade_condition, parameter, card_service_upgrade_rule, site_id) values("
                            + preId + ", null, " + curId + ", "+ rateId +", 2, " + exchangeAccumCredit + ", 0, 1)");
                    }
                    if(exchangeAccumMoney != 0) {
                        MigrationHelper.executeUpdate("insert into card_upgrade_rule (from_card_category, from_card_rate, to_card_category, to_card_rate, upgrade_condition, parameter, card_service_upgrade_rule, site_id) values("
                            + preId + ", null, " + curId + ", "+ rateId +", 3, " + exchangeAccumMoney + ", 0, 1)");
                    }
                }
                preId = categories.getInt("id");
            }
            // Rates are sorted by category and then rate_order, and each rate upgrades from the
            // one just before it in its category.
            ResultSet rates = MigrationHelper.executeQuery("select * from card_rate order by card_category_id, rate_order asc");
            // preRateId is reset when the category changes, so the first rate of each category
            // gets 0.
            int preRateId = 0;
            // Starting at 0 makes the first rate row count as a category change, for any non-zero
            // card_category_id.
            int preCategoryId = 0;
            while(rates.next()) {
                float upgradePrice = rates.getFloat("upgrade_price");
                float upgradeRechargeAmount = rates.getFloat("upgrade_recharge_amount");
                float upgradeAccumCredit = rates.getFloat("upgrade_accum_credit");
                float upgradeAccumMoney = rates.getFloat("upgrade_accum_money");
                int curRateId = rates.getInt("id");
                int categoryId = rates.getInt("card_category_id");
                if(categoryId != preCategoryId) {
                    preRateId = 0;
                    preCategoryId = categoryId;
                }

                // For example, rates 11 and 12 of category 5 with upgrade_price 50 on rate 12 give
                // the row (5, 11, 5, 12, 0, 50.0, 0, 1). Rate 11 with a non-zero price would
                // instead get from_card_rate 0.
                if(upgradePrice != 0) {
                    MigrationHelper.executeUpdate("insert into card_upgrade_rule (from_card_category, from_card_rate, to_card_category, to_card_rate, upgrade_condition, parameter, card_service_upgrade_rule, site_id) values("
                        + categoryId + ", " + preRateId + ", " + categoryId+ ", "+ curRateId +", 0, " + upgradePrice + ", 0, 1)");
                }
                if(upgradeRechargeAmount != 0) {
                    MigrationHelper.executeUpdate("insert into card_upgrade_rule (from_card_category, from_card_rate, to_card_category, to_card_rate, upgrade_condition, parameter, card_service_upgrade_rule, site_id) values("
                        + categoryId + ", " + preRateId + ", " + categoryId+ ", "+ curRateId +", 1, " + upgradeRechargeAmount + ", 0, 1)");
                }
                if(upgradeAccumCredit != 0) {
                    MigrationHelper.executeUpdate("insert into card_upgrade_rule (from_card_category, from_card_rate, to_card_category, to_card_rate, upgrade_condition, parameter, card_service_upgrade_rule, site_id) values("
                        + categoryId + ", " + preRateId + ", " + categoryId+ ", "+ curRateId +", 2, " + upgradeAccumCredit + ", 0, 1)");
                }
                if(upgradeAccumMoney != 0) {
                    MigrationHelper.executeUpdate("insert into card_upgrade_rule (from_card_category, from_card_rate, to_card_category, to_card_rate, upgrade_condition, parameter, card_service_upgrade_rule, site_id) values("
                        + categoryId + ", " + preRateId + ", " + categoryId+ ", "+ curRateId +", 3, " + upgradeAccumMoney + ", 0, 1)");
                }
                // This is set after the inserts, so the next rate in the same category upgrades
                // from this one.
                preRateId = curRateId;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot turn the upgrade thresholds into rules", e);
        }

    }

	/**
	 * Dropping the table removes every generated rule. up() only reads card_category and
	 * card_rate, so there is nothing else to undo.
	 */
	public void down() {
        Execute.dropTable("card_upgrade_rule");
	}
}
