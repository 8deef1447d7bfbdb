/*
 * Adds an integer limit_unit column to consumption_type and creates four tables. Each table starts
 * with only an auto-increment integer id and a utf8 default charset, then grows one column per
 * statement. Integer columns use Execute.addColumn, while datetime and decimal(19,2) columns use
 * raw ALTER TABLE text through MigrationHelper.executeUpdate. Every table carries a
 * card_event_id-style column, and card_recharge_consumption_history points at
 * card_recharge_composition through card_recharge_composition_id. down() drops limit_unit and then
 * the four tables in the order up() creates them.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_316 implements Migration {

  @Override
  public void down() {
    System.out.println("It is the down start of " + Migration_316.class.getSimpleName());

    // The column on consumption_type is removed first; the four tables follow and are dropped
    // whole with all their added columns.
    Execute.dropColumn("limit_unit", "consumption_type");
    Execute.dropTable("card_recharge_record");
    Execute.dropTable("card_recharge_composition");
    Execute.dropTable("card_recharge_consumption_history");
    Execute.dropTable("card_voucher_set");

    
    System.out.println("It is the down end of " + Migration_316.class.getSimpleName());
  }

  /**
   * up() adds limit_unit, then builds each table fully before starting the next. The addColumn and
   * ALTER calls for a table must follow its createTable, or they would name a table that does not
   * exist yet.
   */
  @Override
  public void up() {
    System.out.println("It is the up start of " + Migration_316.class.getSimpleName());
    
    // add limit_unit
    Execute.addColumn(
        Define.column("limit_unit", Define.DataTypes.INTEGER, Define.length(11)),
        "consumption_type");

    // This table gets card_id and card_recharge_rule_id integer columns and a recharge_date that
    // defaults to null. recharge_amount, reward_amount, reward_credit and billed_sum are
    // decimal(19,2) with default 0.00, so a row inserted without them reads 0.00 in each.
    Execute.createTable(
        Define.table(
            "card_recharge_record",
            Define.column(
                "id",
                Define.DataTypes.INTEGER,
                Define.length(11),
                Define.primarykey(),
                Define.autoincrement())),
            "DEFAULT CHARSET = utf8");

    // add card_id
    Execute.addColumn(Define.column("card_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_record");

    // add recharge_date
    MigrationHelper
        .executeUpdate("alter table card_recharge_record add column recharge_date datetime default null");

    // add recharge_amount
    MigrationHelper
        .executeUpdate("alter table card_recharge_record add column recharge_amount decimal(19,2) default 0.00");

    // add reward_amount
    MigrationHelper
        .executeUpdate("alter table card_recharge_record add column reward_amount decimal(19,2) default 0.00");

    // add reward_credit
    MigrationHelper
        .executeUpdate("alter table card_recharge_record add column reward_credit decimal(19,2) default 0.00");

    // add reward_section_id
    Execute.addColumn(Define.column("reward_section_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_record");

    // add billed_sum
    MigrationHelper
        .executeUpdate("alter table card_recharge_record add column billed_sum decimal(19,2) default 0.00");

    // add card_recharge_rule_id
    Execute.addColumn(Define.column("card_recharge_rule_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_record");

    // add card_event_id
    Execute.addColumn(Define.column("card_event_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_record");

    // This table gets card_id, an amount and a recharge_amount in decimal(19,2), reward_type and
    // reward_sub_type integers, a start_date and expire_date that default to null, and
    // card_event_id and site_id.
    Execute.createTable(
        Define.table(
            "card_recharge_composition",
            Define.column(
                "id",
                Define.DataTypes.INTEGER,
                Define.length(11),
                Define.primarykey(),
                Define.autoincrement())),
            "DEFAULT CHARSET = utf8");

    // add card_id
    Execute.addColumn(Define.column("card_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_composition");

    // add recharge_amount
    MigrationHelper
        .executeUpdate("alter table card_recharge_composition add column recharge_amount decimal(19,2) default 0.00");

    // add amount
    MigrationHelper
        .executeUpdate("alter table card_recharge_composition add column amount decimal(19,2) default 0.00");

    // add reward_type
    Execute.addColumn(Define.column("reward_type", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_composition");

    // add reward_sub_type
    Execute.addColumn(Define.column("reward_sub_type", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_composition");

    // add start_date
    MigrationHelper
        .executeUpdate("alter table card_recharge_composition add column start_date datetime default null");

    // add expire_date
    MigrationHelper
        .executeUpdate("alter table card_recharge_composition add column expire_date datetime default null");

    // add card_event_id
    Execute.addColumn(Define.column("card_event_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_composition");

    // add site_id
    Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_composition");

    // Rows of this table reference card_recharge_composition by id and carry their own
    // decimal(19,2) amount and card_event_id. A composition can therefore be referenced by any
    // number of these rows.
    Execute.createTable(
        Define.table(
            "card_recharge_consumption_history",
            Define.column(
                "id",
                Define.DataTypes.INTEGER,
                Define.length(11),
                Define.primarykey(),
                Define.autoincrement())),
            "DEFAULT CHARSET = utf8");

    // add card_recharge_composition_id
    Execute.addColumn(
        Define.column("card_recharge_composition_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_consumption_history");

    // add amount
    MigrationHelper
        .executeUpdate("alter table card_recharge_consumption_history add column amount decimal(19,2) default 0.00");

    // add card_event_id
    Execute.addColumn(Define.column("card_event_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_consumption_history");

    // This table holds per-card rows with a voucher_item_id, a disabled flag, a deduct_amount that
    // defaults to 0.00, and start and expire dates that default to null. It also gets two separate
    // event references, acquire_card_event_id and consume_card_event_id.
    Execute.createTable(
        Define.table(
            "card_voucher_set",
            Define.column(
                "id",
                Define.DataTypes.INTEGER,
                Define.length(11),
                Define.primarykey(),
                Define.autoincrement())),
            "DEFAULT CHARSET = utf8");

    // add disabled
    Execute.addColumn(
        Define.column("disabled", Define.DataTypes.INTEGER, Define.length(4)),
        "card_voucher_set");

    // add card_id
    Execute.addColumn(Define.column("card_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_voucher_set");

    // add voucher_item_id
    Execute.addColumn(Define.column("voucher_item_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_voucher_set");

    // add deduct_amount
    MigrationHelper
        .executeUpdate("alter table card_voucher_set add column deduct_amount decimal(19,2) default 0.00");

    // add start_date
    MigrationHelper
        .executeUpdate("alter table card_voucher_set add column start_date datetime default null");

    // add expire_date
    MigrationHelper
        .executeUpdate("alter table card_voucher_set add column expire_date datetime default null");

    // add acquire_card_event_id
    Execute.addColumn(
        Define.column(
            "acquire_card_event_id",
            Define.DataTypes.INTEGER,
            Define.length(11)),
        "card_voucher_set");

    // add consume_card_event_id
    Execute.addColumn(
        Define.column(
            "consume_card_event_id",
            Define.DataTypes.INTEGER,
            Define.length(11)),
        "card_voucher_set");

    // Printed only when every statement in up() finished without throwing.
    System.out.println("It is the up end of " + Migration_316.class.getSimpleName());
  }
}
