/*
 * Splits coupon amounts by kind: up adds manhour_money, repair_money and maintain_money, each
 * decimal(19,2) defaulting to 0.00, to card_coupon and coupon_consumption_record, then copies the
 * single amount into the column chosen by card_coupon.money_type. Both tables are changed with
 * plain SQL statements, and down only drops the six columns, leaving money, money_type and
 * consumption_money as they were.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_245 implements Migration {
    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_245.class.getSimpleName());
        Execute.dropColumn("manhour_money","card_coupon");
        Execute.dropColumn("repair_money","card_coupon");
        Execute.dropColumn("maintain_money","card_coupon");

        Execute.dropColumn("manhour_money","coupon_consumption_record");
        Execute.dropColumn("repair_money","coupon_consumption_record");
        Execute.dropColumn("maintain_money","coupon_consumption_record");
        System.out.println("It is the down end of " + Migration_245.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_245.class.getSimpleName());
        MigrationHelper.executeUpdate("alter table card_coupon add column manhour_money decimal(19,2) default  0.00");
        MigrationHelper.executeUpdate("alter table card_coupon add column repair_money decimal(19,2) default  0.00");
        MigrationHelper.executeUpdate("alter table card_coupon add column maintain_money decimal(19,2) default  0.00");

        // money_type 0, 1 and 2 select one column each; a coupon of type 1 with money 50 ends with
        // repair_money 50 and the other two at 0.00, and a row with any other money_type keeps all
        // three at 0.00.
        MigrationHelper.executeUpdate("update card_coupon set manhour_money = money where money_type = 0");
        MigrationHelper.executeUpdate("update card_coupon set repair_money = money where money_type = 1");
        MigrationHelper.executeUpdate("update card_coupon set maintain_money = money where money_type = 2");

        MigrationHelper.executeUpdate("alter table coupon_consumption_record add column manhour_money decimal(19,2) default  0.00");
        MigrationHelper.executeUpdate("alter table coupon_consumption_record add column repair_money decimal(19,2) default  0.00");
        MigrationHelper.executeUpdate("alter table coupon_consumption_record add column maintain_money decimal(19,2) default  0.00");

        // A multi-table update that joins each record to its coupon by card_coupon_id and takes
        // the kind from the coupon's money_type; a record with no matching coupon keeps 0.00 in
        // all three columns.
        MigrationHelper.executeUpdate("update card_coupon,coupon_consumption_record set coupon_consumption_record.manhour_money = coupon_consumption_record.consumption_money " +
                "where coupon_consumption_record.card_coupon_id = card_coupon.id and  card_coupon.money_type = 0");
        MigrationHelper.executeUpdate("update card_coupon,coupon_consumption_record set coupon_consumption_record.repair_money = coupon_consumption_record.consumption_money " +
                "where coupon_consumption_record.card_coupon_id = card_coupon.id and  card_coupon.money_type = 1");
        MigrationHelper.executeUpdate("update card_coupon,coupon_consumption_record set coupon_consumption_record.maintain_money = coupon_consumption_record.consumption_money " +
                "where coupon_consumption_record.card_coupon_id = card_coupon.id and card_coupon.money_type = 2");
        System.out.println("It is the up end of " + Migration_245.class.getSimpleName());
    }
}
