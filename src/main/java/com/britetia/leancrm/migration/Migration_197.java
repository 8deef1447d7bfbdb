/*
 * Extends fee_record with rule_type, pay_type, parameter and site_id. site_id is filled from the
 * car behind each record's card; records without a matching card and car keep NULL. It then drops
 * annual_fee and annual_fee_credit from card_category, whose values Migration_196 has already
 * copied into card_fee_rule.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_197 implements Migration {

    @Override
    public void up() {
        //add rule,payType to fee_record
        Execute.addColumn(Define.column("rule_type", Define.DataTypes.INTEGER, Define.length(11)), "fee_record");
        Execute.addColumn(Define.column("pay_type", Define.DataTypes.INTEGER, Define.length(11)), "fee_record");
        // parameter goes in by raw SQL to get decimal(19,2), matching card_fee_rule.parameter.
        MigrationHelper.executeUpdate("alter table fee_record add column parameter decimal(19,2) default null");

        //add site_id to fee_record
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "fee_record");

        //set site_id for fee_record
        MigrationHelper.executeUpdate("update fee_record,card,car set fee_record.site_id = car.site_id where fee_record.card_id = card.id and card.car_id = car.id ");

        //delete unused columns
        Execute.dropColumn("annual_fee", "card_category");
        Execute.dropColumn("annual_fee_credit", "card_category");
    }

    @Override
    public void down() {
        //rollback rule,payType from fee_record
        Execute.dropColumn("rule_type", "fee_record");
        Execute.dropColumn("pay_type", "fee_record");
        Execute.dropColumn("parameter", "fee_record");
        Execute.dropColumn("site_id", "fee_record");

        // The re-added columns come back NULL for every category; the values held in card_fee_rule
        // are not written back.
        MigrationHelper.executeUpdate("alter table card_category add column annual_fee decimal(19,2) default null");
        MigrationHelper.executeUpdate("alter table card_category add column annual_fee_credit decimal(19,2) default null");

    }
}
