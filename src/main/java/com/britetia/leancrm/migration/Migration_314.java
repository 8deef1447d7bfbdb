/*
 * Replaces the type, event_description and event_name columns of card_event with a single integer
 * card_event_type, fills it from the tables that link to each event, and rewrites fixed text
 * prefixes in event_content. up() drops the old columns, adds the new one, tags the linked events,
 * and then runs a series of REPLACE updates. Every REPLACE update is built from one of a few
 * format templates filled with the pair old and now. down() adds the three old columns back, sets
 * type to 20 on every row, and drops card_event_type.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_314 implements Migration {

  @Override
  public void down() {
    System.out.println("It is the down start of " + Migration_314.class.getSimpleName());
    // add type
    Execute.addColumn(Define.column("type", Define.DataTypes.INTEGER, Define.length(11)),
        "card_event");
    // This runs right after type is added and has no WHERE clause, so every existing card_event
    // row gets 20, whatever it held before up() ran.
    MigrationHelper.executeUpdate("update card_event set type = 20");
    
    // add event_description
    Execute.addColumn(Define.column("event_description", Define.DataTypes.VARCHAR, Define.length(255)),
        "card_event");
    
    // add event_name
    Execute.addColumn(Define.column("event_name", Define.DataTypes.INTEGER, Define.length(11)),
        "card_event");
    
    // drop card_event_type
    Execute.dropColumn("card_event_type", "card_event");
    System.out.println("It is the down end of " + Migration_314.class.getSimpleName());
  }

  @Override
  public void up() {
    System.out.println("It is the up start of " + Migration_314.class.getSimpleName());
    // drop type
    Execute.dropColumn("type", "card_event");
    
    // drop event_description
    Execute.dropColumn("event_description", "card_event");
    
    // drop event_name
    Execute.dropColumn("event_name", "card_event");
    
    // add card_event_type
    Execute.addColumn(Define.column("card_event_type", Define.DataTypes.INTEGER, Define.length(11)),
        "card_event");
    
    // This is a multi-table UPDATE: only card_event rows whose id appears in
    // consumption_record.card_event_id get 2. Rows with no match are not touched by this
    // statement.
    MigrationHelper.executeUpdate("UPDATE card_event,consumption_record SET card_event_type = 2 "
        + "WHERE consumption_record.card_event_id = card_event.id");
    
    // This runs after the consumption_record pass, so an event referenced by both tables ends with
    // 0, because the later write wins.
    MigrationHelper.executeUpdate("UPDATE card_event,card_operation_record SET card_event_type = 0 "
        + "WHERE card_operation_record.card_event_id = card_event.id");


    // rename event content prefixes
    String old = "赠送现金：";
    // In the template below, each %s is filled in turn with old, now and old. Each %% becomes a
    // literal %, so with old written as X the WHERE clause reads LIKE '%X%' and matches X anywhere
    // in the content.
    String now = "卡片充值：";
    String update = "UPDATE card_event SET card_event.event_content = "
        + "REPLACE(card_event.event_content,'%s','%s') "
        + "WHERE card_event.event_content LIKE '%%%s%%'";
    // REPLACE swaps every occurrence of old in a matched row, not only the first one.
    MigrationHelper.executeUpdate(String.format(update, old, now, old));
    
    // From here the pattern is '%s%%', which becomes LIKE 'X%'. Only contents that start with old
    // are picked, although REPLACE still changes every occurrence inside those rows.
    old = "充值：";
    now = "卡片充值：";
    update = "UPDATE card_event SET card_event.event_content = "
        + "REPLACE(card_event.event_content,'%s','%s') "
        + "WHERE  card_event.event_content LIKE '%s%%'";
    MigrationHelper.executeUpdate(String.format(update, old, now, old));
    
    // Each block rebuilds the same template before formatting. Only old and now differ between
    // blocks, and each block is a separate statement run in sequence.
    old = "绑定项目后换卡：";
    now = "绑定项目：";
    update = "UPDATE card_event SET card_event.event_content = "
        + "REPLACE(card_event.event_content,'%s','%s') "
        + "WHERE  card_event.event_content LIKE '%s%%'";
    MigrationHelper.executeUpdate(String.format(update, old, now, old));
    
    old = "绑定项目后升级：";
    now = "绑定项目：";
    update = "UPDATE card_event SET card_event.event_content = "
        + "REPLACE(card_event.event_content,'%s','%s') "
        + "WHERE  card_event.event_content LIKE '%s%%'";
    MigrationHelper.executeUpdate(String.format(update, old, now, old));
    
    // A row changed by one block can be matched by a later block only if its new text still
    // contains that later block's old value, so the order of these blocks matters.
    old = "补卡升级：";
    now = "补卡：";
    update = "UPDATE card_event SET card_event.event_content = "
        + "REPLACE(card_event.event_content,'%s','%s') "
        + "WHERE  card_event.event_content LIKE '%s%%'";
    MigrationHelper.executeUpdate(String.format(update, old, now, old));
    
    old = "补卡换卡：";
    now = "补卡：";
    update = "UPDATE card_event SET card_event.event_content = "
        + "REPLACE(card_event.event_content,'%s','%s') "
        + "WHERE  card_event.event_content LIKE '%s%%'";
    MigrationHelper.executeUpdate(String.format(update, old, now, old));
    
    
    // The same old text is rewritten twice, with the target chosen by which table links to the
    // event. This pass joins consumption_record; the next one joins card_operation_record. An
    // event linked to both is rewritten here first, and the next pass then no longer finds old in
    // it.
    old = "一般消费后升级：";
    now = "一般消费：";
    update = "UPDATE card_event,consumption_record "
        + "SET card_event.event_content = REPLACE(card_event.event_content,'%s','%s') "
        + "WHERE consumption_record.card_event_id = card_event.id "
        + "AND card_event.event_content LIKE '%%%s%%'";
    
    MigrationHelper.executeUpdate(String.format(update, old, now, old));
    
    old = "一般消费后升级：";
    now = "消费->升级";
    // Unlike the plain prefix blocks, these joined templates keep the '%%%s%%' pattern, so the old
    // text may sit anywhere in event_content.
    update = "UPDATE card_event,card_operation_record "
        + "SET card_event.event_content = REPLACE(card_event.event_content,'%s','%s') "
        + "WHERE card_operation_record.card_event_id = card_event.id "
        + "AND card_event.event_content LIKE '%%%s%%'";
    MigrationHelper.executeUpdate(String.format(update, old, now, old));

    // This pair repeats the consumption_record-then-card_operation_record split for another
    // prefix, with the same rule that the first matching pass wins for events linked to both
    // tables.
    old = "一般消费后升级换卡：";
    now = "一般消费：";
    update = "UPDATE card_event,consumption_record "
        + "SET card_event.event_content = REPLACE(card_event.event_content,'%s','%s') "
        + "WHERE consumption_record.card_event_id = card_event.id "
        + "AND card_event.event_content LIKE '%%%s%%'";
    MigrationHelper.executeUpdate(String.format(update, old, now, old));
    
    old = "一般消费后升级换卡：";
    now = "消费->换卡";
    update = "UPDATE card_event,card_operation_record "
        + "SET card_event.event_content = REPLACE(card_event.event_content,'%s','%s') "
        + "WHERE card_operation_record.card_event_id = card_event.id "
        + "AND card_event.event_content LIKE '%%%s%%'";
    MigrationHelper.executeUpdate(String.format(update, old, now, old));
    
    // This is the last split pair. Its consumption_record pass again takes precedence over the
    // card_operation_record pass that follows.
    old = "一般消费后降级换卡：";
    now = "一般消费：";
    update = "UPDATE card_event,consumption_record "
        + "SET card_event.event_content = REPLACE(card_event.event_content,'%s','%s') "
        + "WHERE consumption_record.card_event_id = card_event.id "
        + "AND card_event.event_content LIKE '%%%s%%'";
    MigrationHelper.executeUpdate(String.format(update, old, now, old));
    
    old = "一般消费后降级换卡：";
    now = "消费->降级";
    update = "UPDATE card_event,card_operation_record "
        + "SET card_event.event_content = REPLACE(card_event.event_content,'%s','%s') "
        + "WHERE card_operation_record.card_event_id = card_event.id "
        + "AND card_event.event_content LIKE '%%%s%%'";
    MigrationHelper.executeUpdate(String.format(update, old, now, old));
    // Printed only if every update above completed without throwing.
    System.out.println("It is the up end of " + Migration_314.class.getSimpleName());
  }
}
