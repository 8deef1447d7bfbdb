/*
 * Builds the card_operation_record table in up() and, in down(), deletes all of its rows. up()
 * creates the table with only an auto-increment integer id primary key and a utf8 default charset.
 * Each further column is then added by its own statement, in the order that sets the table's
 * column order. Integer columns go through the Define/Execute builder, while the datetime and
 * decimal(19,2) columns go through raw ALTER TABLE text run by MigrationHelper.executeUpdate. Both
 * methods print a start line and an end line to standard output.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_312 implements Migration {
  @Override
  public void down() {
    System.out.println("It is the down start of " + Migration_312.class.getSimpleName());
    // Only rows are removed here; the table and the columns that up() added stay in place.
    MigrationHelper.executeUpdate("delete from card_operation_record");
    System.out.println("It is the down end of " + Migration_312.class.getSimpleName());
  }

  /**
   * Every addColumn and ALTER statement in up() names card_operation_record, so all of them rely
   * on createTable having run first in this method.
   */
  @Override
  public void up() {
    System.out.println("It is the up start of " + Migration_312.class.getSimpleName());

    // The trailing string is handed over as the table option text. The money columns added below
    // are decimal(19,2) with default 0.00, so a value of 12.5 reads back as 12.50 and a row
    // inserted without them holds 0.00. operation_date defaults to null instead.
    Execute.createTable(
        Define.table(
            "card_operation_record",
            Define.column(
                "id",
                Define.DataTypes.INTEGER,
                Define.length(11),
                Define.primarykey(),
                Define.autoincrement())),
                "DEFAULT CHARSET=utf8");
    
    // add card_id
    Execute.addColumn(
        Define.column("card_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_operation_record");
    
    // add operation_date
    MigrationHelper.executeUpdate("alter table card_operation_record add column operation_date datetime default null");
    
    // add card_event_id
    Execute.addColumn(
        Define.column("card_event_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_operation_record");
    
    // add operation_type
    Execute.addColumn(
        Define.column("operation_type", Define.DataTypes.INTEGER, Define.length(4)),
        "card_operation_record");
    
    // add total_money
    MigrationHelper.executeUpdate("alter table card_operation_record add column total_money decimal(19,2) default 0.00");
    
    // add total_pay
    MigrationHelper.executeUpdate("alter table card_operation_record add column total_pay decimal(19,2) default 0.00");
    
    // add card_pay
    MigrationHelper.executeUpdate("alter table card_operation_record add column card_pay decimal(19,2) default 0.00");
    
    // add cash_pay
    MigrationHelper.executeUpdate("alter table card_operation_record add column cash_pay decimal(19,2) default 0.00");
    
    // add cash_pay_type
    Execute.addColumn(
        Define.column("cash_pay_type", Define.DataTypes.INTEGER, Define.length(4)),
        "card_operation_record");
    
    // add introducer
    Execute.addColumn(
        Define.column("introducer", Define.DataTypes.INTEGER, Define.length(11)),
        "card_operation_record");
    
    // add comments
    Execute.addColumn(
        Define.column("comments", Define.DataTypes.VARCHAR, Define.length(255)),
        "card_operation_record");
    
    // add cause_card_event_id
    Execute.addColumn(
        Define.column("cause_card_event_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_operation_record");
    
    // add card_fee_rule_id
    Execute.addColumn(
        Define.column("card_fee_rule_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_operation_record");
    
    // add card_upgrade_rule_id
    Execute.addColumn(
        Define.column("card_upgrade_rule_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_operation_record");
    
    // Reached only when no earlier statement in up() threw, so a missing end line marks where a
    // run stopped.
    System.out.println("It is the up end of " + Migration_312.class.getSimpleName());
  }
}
