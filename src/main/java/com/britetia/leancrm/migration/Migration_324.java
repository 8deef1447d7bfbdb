/*
 * Backfills recharge bookkeeping for legacy card events in a single up() pass. Six sections each
 * select card_event rows by their event_content text, joined through consumption_record to
 * work_order for the amount, introducer and billed sum. Each matched row gets a
 * card_recharge_record and then a card_recharge_composition row, linked by the id that
 * LAST_INSERT_ID returns right after the record insert; some sections also add a
 * card_operation_record first. For upgrade and card-change events, the event and its
 * card_status_history rows are copied, and the copy gets its own operation record. Event texts are
 * rewritten between sections, so the order of the sections decides which events each query sees.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 对充值老数据进行数据迁移、迁移后对老数据进行修正
 */
public class Migration_324 implements Migration {

    /**
     * Only prints start and end markers; none of the rows inserted or texts rewritten by up() are
     * removed here.
     */
    public void down() {
        System.out.println("It is the down start of " + Migration_324.class.getSimpleName());

        System.out.println("It is the down end of " + Migration_324.class.getSimpleName());
    }

    /** 转义写入 SQL 字符串字面量的内容，null 保持原样 */
    private static String escapeSql(String value) {
        // Backslashes are doubled before quotes, so in MySQL's default mode a backslash in the
        // text cannot escape the closing quote; for example it's\ becomes it''s\\ . A null comes
        // back as null, and the callers then splice it between quotes as the text null.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Any SQLException while walking a result set stops the run with a MigrationException. Each
     * section ends by printing how many joined rows it handled.
     */
    public void up() {
        System.out.println("It is the up start of " + Migration_324.class.getSimpleName());

        /** 充值开卡：产生异动记录和充值信息 */
        int count = 0;
        ResultSet resultSet = null;
        // The inner joins keep only events that have a consumption record tied to a work order. An
        // event with several consumption records yields one row, and so one full set of inserts,
        // per record. The pattern matches 充值开卡 anywhere in the text.
        resultSet = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer,work_order.billed_sum,card_event.card_id,card_event.site_id,consumption_record.id,work_order.id " +
                " FROM card_event " +
                " JOIN consumption_record  ON consumption_record.card_event_id = card_event.id " +
                " JOIN work_order ON work_order.id = consumption_record.work_order_id " +
                "WHERE event_content LIKE '%充值开卡%'");
        try {
            while(resultSet.next()){
                int card_event_id = resultSet.getInt(1);
                String event_content = resultSet.getString(2);
                BigDecimal cash_pay_price = resultSet.getBigDecimal(4);
                int cash_pay_type = resultSet.getInt(5);
                BigDecimal total_actual_money = resultSet.getBigDecimal(6);
                // getInt gives 0 for a SQL NULL, so a missing introducer arrives as 0 and never as
                // null; it is declared Integer so it can be set to null further down.
                Integer introducer = resultSet.getInt(7);
                BigDecimal billed_sum = resultSet.getBigDecimal(8);
                int card_id = resultSet.getInt(9);
                int site_id = resultSet.getInt(10);
                String insertSql = "";
                String insertValueSql = "";

                // Null amounts become zero so the concatenated SQL gets 0, and so the compareTo
                // below never runs on null.
                if (total_actual_money == null) total_actual_money = BigDecimal.ZERO;
                if (cash_pay_price == null) cash_pay_price = BigDecimal.ZERO;
                if (billed_sum == null) billed_sum = BigDecimal.ZERO;

                // The column list and the value list are built in step; any optional column
                // appended to one must be appended to the other in the same order.
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,total_pay,card_pay,cash_pay,comments";
                // Operation type 0 with every money column at 0; only the event text is carried
                // over, as comments quoted through escapeSql.
                insertValueSql = "values ("+card_event_id+",0,0,0,0,0,'"+escapeSql(event_content)+"'";
                // compareTo ignores scale, so 0.00 counts as zero and leaves cash_pay_type out,
                // while 50.00 adds the column with the value read from cash_pay_type.
                if (cash_pay_price.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    insertValueSql += ","+cash_pay_type+"";
                }
                // Only a positive introducer goes into the operation record; otherwise it is set
                // to null so the recharge record below gets SQL NULL instead of 0.
                if (introducer > 0) {
                    insertSql += ",introducer";
                    insertValueSql += ","+introducer+"";
                }else {
                    introducer = null;
                }
                // With cash 50, pay type 1 and introducer 0, event 12 ends up as: insert into
                // card_operation_record
                // (card_event_id,operation_type,total_money,total_pay,card_pay,cash_pay,comments,cash_pay_type)values
                // (12,0,0,0,0,0,'text',1);
                insertSql += ")";
                insertValueSql += ");";
                // The operation record is inserted before the recharge record, so the
                // LAST_INSERT_ID read below refers to the recharge record and not to this row.
                MigrationHelper.executeUpdate(insertSql+insertValueSql);
                /** 充值信息 */
                String insertRecord = "insert into card_recharge_record (recharge_amount,reward_amount,reward_credit,billed_sum,card_event_id,introducer)" +
                        " values ("+total_actual_money+", 0 ,0 ," + billed_sum + "," + card_event_id + ", " + introducer + ");";
                // recharge_amount is the work order's total_actual_money and both reward fields
                // are 0; a null introducer is concatenated as the word null, which SQL reads as
                // NULL.
                MigrationHelper.executeUpdate(insertRecord);

                // This must directly follow the recharge-record insert, because LAST_INSERT_ID
                // returns the id generated by the latest insert, and that id links the composition
                // row to the record. The query yields one row, so the loop body runs once.
                ResultSet resultSet1 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                while(resultSet1.next()){
                    final int id = resultSet1.getInt(1);
                    /** 充值卡余额组成情况 */
                    String insertComposition = "insert into card_recharge_composition (card_id,amount,reward_sub_type,site_id,card_recharge_record_id,creditable,composition_type)" +
                            " values ("+card_id+","+total_actual_money+",0,"+site_id+"," + id + ", 1, 0);";
                    // The whole total_actual_money is booked as balance composition, with
                    // reward_sub_type 0, creditable 1 and composition_type 0.
                    MigrationHelper.executeUpdate(insertComposition);
                }
                // Counts joined rows handled, not distinct events.
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // Wraps the JDBC failure so the run stops here instead of going on to the later
            // sections.
            throw new MigrationException("Cannot record the recharges of the 充值开卡 events", e);
        }
        System.out.println("充值开卡：插入"+count+"条充值记录数据！");


        count = 0;
        /** 对卡片充值的事件内容进行纠正 */
        MigrationHelper.executeUpdate("UPDATE card_event SET card_event.event_content = REPLACE(card_event.event_content,'充值：','卡片充值：') WHERE card_event.event_content LIKE '充值：%'");
        // Both renames must run before the 卡片充值 query below so that the renamed events are picked
        // up by it. The previous statement rewrites texts that start with 充值：, for example 充值：100
        // to 卡片充值：100. This one is a MySQL multi-table UPDATE that rewrites 一般消费： only in events
        // whose work order has consumption_statistics_type 3, joined through consumption_record in
        // the WHERE clause. REPLACE changes every occurrence in a matching text.
        MigrationHelper.executeUpdate("UPDATE card_event,consumption_record,work_order SET card_event.event_content = REPLACE(card_event.event_content,'一般消费：','卡片充值：') WHERE consumption_record.work_order_id = work_order.id AND consumption_record.card_event_id = card_event.id AND work_order.consumption_statistics_type = 3");

        /** 卡片充值产生充值信息 */
        resultSet = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer,work_order.billed_sum,card_event.card_id,card_event.site_id,consumption_record.id,work_order.id " +
                " FROM card_event " +
                " JOIN consumption_record  ON consumption_record.card_event_id = card_event.id " +
                " JOIN work_order ON work_order.id = consumption_record.work_order_id " +
                "WHERE event_content LIKE '%卡片充值%'");
        // Matches 卡片充值 anywhere, which includes the events renamed just above. Unlike the first
        // section, no operation record is written: each row gets only a recharge record and a
        // composition row.
        try {
            while(resultSet.next()){
                int card_event_id = resultSet.getInt(1);
                BigDecimal cash_pay_price = resultSet.getBigDecimal(4);
                BigDecimal total_actual_money = resultSet.getBigDecimal(6);
                // No null mapping in this section: introducer is written as read, so a NULL column
                // arrives from getInt as 0 and goes into the record as 0.
                Integer introducer = resultSet.getInt(7);
                BigDecimal billed_sum = resultSet.getBigDecimal(8);
                int card_id = resultSet.getInt(9);
                int site_id = resultSet.getInt(10);

                if (total_actual_money == null) total_actual_money = BigDecimal.ZERO;
                if (cash_pay_price == null) cash_pay_price = BigDecimal.ZERO;
                if (billed_sum == null) billed_sum = BigDecimal.ZERO;

                String insertRecord = "insert into card_recharge_record (recharge_amount,reward_amount,reward_credit,billed_sum,card_event_id,introducer)" +
                        " values ("+total_actual_money+", 0 ,0 ," + billed_sum + "," + card_event_id + ", " + introducer + ");";
                MigrationHelper.executeUpdate(insertRecord);

                // As in the first section, this must follow the record insert immediately so the
                // composition row points at the recharge record just created.
                ResultSet resultSet1 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                while(resultSet1.next()){
                    final int id = resultSet1.getInt(1);
                    String insertComposition = "insert into card_recharge_composition (card_id,amount,reward_sub_type,site_id,card_recharge_record_id,creditable,composition_type)" +
                            " values ("+card_id+","+total_actual_money+",0,"+site_id+"," + id + ", 1, 0);";
                    MigrationHelper.executeUpdate(insertComposition);
                }
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the recharges of the 卡片充值 events", e);
        }
        System.out.println("卡片充值：插入"+count+"条充值记录数据！");

        /** 赠送现金也是充值的一种情况 */
        count = 0;
        // Queried before the rename at the end of this section, so these events are still found by
        // their original 赠送现金 text.
        resultSet = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer,work_order.billed_sum,card_event.card_id,card_event.site_id,consumption_record.id,work_order.id " +
                " FROM card_event " +
                " JOIN consumption_record  ON consumption_record.card_event_id = card_event.id " +
                " JOIN work_order ON work_order.id = consumption_record.work_order_id " +
                "WHERE event_content LIKE '%赠送现金%'");
        try {
            while(resultSet.next()){
                int card_event_id = resultSet.getInt(1);
                BigDecimal cash_pay_price = resultSet.getBigDecimal(4);
                BigDecimal total_actual_money = resultSet.getBigDecimal(6);
                Integer introducer = resultSet.getInt(7);
                BigDecimal billed_sum = resultSet.getBigDecimal(8);
                int card_id = resultSet.getInt(9);
                int site_id = resultSet.getInt(10);

                if (total_actual_money == null) total_actual_money = BigDecimal.ZERO;
                if (cash_pay_price == null) cash_pay_price = BigDecimal.ZERO;
                if (billed_sum == null) billed_sum = BigDecimal.ZERO;

                String insertRecord = "insert into card_recharge_record (recharge_amount,reward_amount,reward_credit,billed_sum,card_event_id,introducer)" +
                        " values ("+total_actual_money+", 0 ,0 ," + billed_sum + "," + card_event_id + ", " + introducer + ");";
                MigrationHelper.executeUpdate(insertRecord);

                ResultSet resultSet1 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                while(resultSet1.next()){
                    final int id = resultSet1.getInt(1);
                    String insertComposition = "insert into card_recharge_composition (card_id,amount,reward_sub_type,site_id,card_recharge_record_id,creditable,composition_type)" +
                            " values ("+card_id+","+total_actual_money+",0,"+site_id+"," + id + ", 1, 1);";
                    // composition_type 1 is the only composition column that differs from the
                    // other sections, which all write 0.
                    MigrationHelper.executeUpdate(insertComposition);
                }
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the recharges of the 赠送现金 events", e);
        }

        // Runs only after the 卡片充值 section has already queried, so these renamed events stay out
        // of that section and get just the one recharge record made above.
        MigrationHelper.executeUpdate("UPDATE card_event SET card_event.event_content = REPLACE(card_event.event_content,'赠送现金：','卡片充值：') WHERE card_event.event_content LIKE '%赠送现金：%'");
        System.out.println("赠送现金：插入"+count+"条充值记录数据！");

        /** 一次性充值换卡：产生异动记录和充值信息 */
        count = 0;
        // Contains-match on 一次性充值换卡：. The later 充值换卡 query is anchored at the start of the text,
        // which keeps these events out of it.
        resultSet = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer,work_order.billed_sum,card_event.card_id,card_event.site_id,consumption_record.id,work_order.id " +
                " FROM card_event " +
                " JOIN consumption_record  ON consumption_record.card_event_id = card_event.id " +
                " JOIN work_order ON work_order.id = consumption_record.work_order_id " +
                "WHERE event_content LIKE '%一次性充值换卡：%'");
        try {
            while(resultSet.next()){
                int card_event_id = resultSet.getInt(1);
                String event_content = resultSet.getString(2);
                BigDecimal cash_pay_price = resultSet.getBigDecimal(4);
                int cash_pay_type = resultSet.getInt(5);
                BigDecimal total_actual_money = resultSet.getBigDecimal(6);
                Integer introducer = resultSet.getInt(7);
                BigDecimal billed_sum = resultSet.getBigDecimal(8);
                int card_id = resultSet.getInt(9);
                int site_id = resultSet.getInt(10);
                String insertSql = "";
                String insertValueSql = "";

                // billed_sum gets no zero default here, so a NULL billed_sum is concatenated as
                // the text null, which SQL reads as NULL.
                if (total_actual_money == null) total_actual_money = BigDecimal.ZERO;
                if (cash_pay_price == null) cash_pay_price = BigDecimal.ZERO;

                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,total_pay,card_pay,cash_pay,comments";
                // Same column building as the first section, but with operation_type 7.
                insertValueSql = "values ("+card_event_id+",7,0,0,0,0,'"+escapeSql(event_content)+"'";
                if (cash_pay_price.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    insertValueSql += ","+cash_pay_type+"";
                }
                // As in the first section, a non-positive introducer is left out of the operation
                // record and becomes NULL in the recharge record.
                if (introducer > 0) {
                    insertSql += ",introducer";
                    insertValueSql += ","+introducer+"";
                }else {
                    introducer = null;
                }
                insertSql += ")";
                insertValueSql += ");";
                MigrationHelper.executeUpdate(insertSql+insertValueSql);
                /** 充值信息 */
                String insertRecord = "insert into card_recharge_record (recharge_amount,reward_amount,reward_credit,billed_sum,card_event_id,introducer)" +
                        " values ("+total_actual_money+", 0 ,0 ," + billed_sum + "," + card_event_id + ", " + introducer + ");";
                MigrationHelper.executeUpdate(insertRecord);

                ResultSet resultSet1 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                while(resultSet1.next()){
                    final int id = resultSet1.getInt(1);
                    /** 充值卡余额组成情况 */
                    String insertComposition = "insert into card_recharge_composition (card_id,amount,reward_sub_type,site_id,card_recharge_record_id,creditable,composition_type)" +
                            " values ("+card_id+","+total_actual_money+",0,"+site_id+"," + id + ", 1, 0);";
                    MigrationHelper.executeUpdate(insertComposition);
                }
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the recharges of the 一次性充值换卡 events", e);
        }
        System.out.println("一次性充值换卡：插入"+count+"条充值记录数据！");

        /** 充值升级：产生充值信息，并复制事件产生异动记录 */
        count = 0;
        // Upgrade events keep their recharge record on the original event, while the copy built
        // below carries the operation record.
        resultSet = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer,work_order.billed_sum,card_event.card_id,card_event.site_id,consumption_record.id,work_order.id " +
                " FROM card_event " +
                " JOIN consumption_record  ON consumption_record.card_event_id = card_event.id " +
                " JOIN work_order ON work_order.id = consumption_record.work_order_id " +
                "WHERE event_content LIKE '%充值升级：%'");
        try {
            while(resultSet.next()){
                int card_event_id = resultSet.getInt(1);
                String event_content = resultSet.getString(2);
                // No null defaults in this section: a NULL total_actual_money or billed_sum is
                // written as SQL NULL in both inserts, and introducer goes in as read, which is 0
                // when the column is NULL.
                BigDecimal total_actual_money = resultSet.getBigDecimal(6);
                Integer introducer = resultSet.getInt(7);
                BigDecimal billed_sum = resultSet.getBigDecimal(8);
                int card_id = resultSet.getInt(9);
                int site_id = resultSet.getInt(10);

                /** 充值信息 */
                String insertRecord = "insert into card_recharge_record (recharge_amount,reward_amount,reward_credit,billed_sum,card_event_id,introducer)" +
                        " values ("+total_actual_money+", 0 ,0 ," + billed_sum + "," + card_event_id + ", " + introducer + ");";
                MigrationHelper.executeUpdate(insertRecord);

                ResultSet resultSet1 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                while(resultSet1.next()){
                    final int id = resultSet1.getInt(1);
                    /** 充值卡余额组成情况 */
                    String insertComposition = "insert into card_recharge_composition (card_id,amount,reward_sub_type,site_id,card_recharge_record_id,creditable,composition_type)" +
                            " values ("+card_id+","+total_actual_money+",0,"+site_id+"," + id + ", 1, 0);";
                    MigrationHelper.executeUpdate(insertComposition);
                }
                /** 复制 card_event 和 card_status_history，并为新事件产生异动记录 */
                String insertEvent = "insert into card_event(event_date,customer_id,card_id,card_event_type,event_content,event_content_2,event_content_3,create_account_id,site_id)" +
                        " select event_date,customer_id,card_id,card_event_type,event_content,event_content_2,event_content_3,create_account_id,site_id from card_event where id = "+card_event_id;
                // Copies every listed column except id, so the copy gets a new auto-increment id,
                // which the LAST_INSERT_ID query next reads.
                MigrationHelper.executeUpdate(insertEvent);
                // Read right after the event insert, so id is the copy's id; it is used both to
                // re-point the copied history and as the event of the new operation record.
                ResultSet resultSet2 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                while(resultSet2.next()){
                    final int id = resultSet2.getInt(1);
                    /** 之前产生的event_id要改成现在的 */
                    insertEvent = "insert into card_status_history(card_id,consume_date,card_available_money,card_total_money,card_available_credit,card_total_credit,card_status," +
                            "card_number,printed_id,card_rate_id,manhour_rate,accessory_rate,giftware_rate,end_effective_date,password,unbilled_sum,car_id,card_event_id)" +
                            " select card_id,consume_date,card_available_money,card_total_money,card_available_credit,card_total_credit,card_status,card_number,printed_id,card_rate_id," +
                            "manhour_rate,accessory_rate,giftware_rate,end_effective_date,password,unbilled_sum,car_id,card_event_id from card_status_history where card_event_id = "+card_event_id;
                    // The history rows are copied with the old card_event_id first. The update
                    // below then re-points the copies, the old event's rows from the id
                    // LAST_INSERT_ID returns on, to the new event.
                    MigrationHelper.executeUpdate(insertEvent);
                    // For a multi-row INSERT ... SELECT, MySQL's LAST_INSERT_ID gives the id of
                    // the first row inserted, which is why it can serve as the lower bound for the
                    // copies.
                    ResultSet resultSet3 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                    while(resultSet3.next()){
                        final int id1 = resultSet3.getInt(1);
                        // Example: history rows 40 and 41 of event 12 are copied as 90 and 91, id1
                        // is 90, and the new event is 300. Only rows 90 and 91 get card_event_id
                        // 300, while 40 and 41 stay on event 12.
                        insertEvent = "update card_status_history set card_event_id = "+id + " where card_event_id = "+card_event_id + " and id >= "+id1;
                        MigrationHelper.executeUpdate(insertEvent);

                        String insertSql = "";
                        String insertValueSql = "";

                        insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,total_pay,card_pay,cash_pay,comments";
                        // Operation type 5, written against the copied event's id rather than the
                        // original. Unlike the first and fourth sections, no cash_pay_type or
                        // introducer column is added.
                        insertValueSql = "values ("+id+",5,0,0,0,0,'"+escapeSql(event_content)+"'";
                        insertSql += ")";
                        insertValueSql += ");";
                        MigrationHelper.executeUpdate(insertSql+insertValueSql);
                    }
                }
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the recharges of the 充值升级 events", e);
        }
        System.out.println("充值升级：插入"+count+"条充值记录数据！");

        /** 充值换卡 */
        count = 0;
        // Without a leading wildcard, LIKE matches only texts that start with 充值换卡：. This leaves
        // out the 一次性充值换卡 events handled above.
        resultSet = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer,work_order.billed_sum,card_event.card_id,card_event.site_id,consumption_record.id,work_order.id " +
                " FROM card_event " +
                " JOIN consumption_record  ON consumption_record.card_event_id = card_event.id " +
                " JOIN work_order ON work_order.id = consumption_record.work_order_id " +
                "WHERE event_content LIKE '充值换卡：%'");
        try {
            while (resultSet.next()) {
                int card_event_id = resultSet.getInt(1);
                String event_content = resultSet.getString(2);
                BigDecimal total_actual_money = resultSet.getBigDecimal(6);
                Integer introducer = resultSet.getInt(7);
                BigDecimal billed_sum = resultSet.getBigDecimal(8);
                int card_id = resultSet.getInt(9);
                int site_id = resultSet.getInt(10);

                String insertRecord = "insert into card_recharge_record (recharge_amount,reward_amount,reward_credit,billed_sum,card_event_id,introducer)" +
                        " values (" + total_actual_money + ", 0 ,0 ," + billed_sum + "," + card_event_id + ", " + introducer + ");";
                MigrationHelper.executeUpdate(insertRecord);

                ResultSet resultSet1 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                while(resultSet1.next()){
                    final int id = resultSet1.getInt(1);
                    String insertComposition = "insert into card_recharge_composition (card_id,amount,reward_sub_type,site_id,card_recharge_record_id,creditable,composition_type)" +
                            " values (" + card_id + "," + total_actual_money + ",0," + site_id + "," + id + ", 1, 0);";
                    MigrationHelper.executeUpdate(insertComposition);
                }
                /** 复制 card_event 和 card_status_history，并为新事件产生异动记录 */
                String insertEvent = "insert into card_event(event_date,customer_id,card_id,card_event_type,event_content,event_content_2,event_content_3,create_account_id,site_id)" +
                        " select event_date,customer_id,card_id,card_event_type,event_content,event_content_2,event_content_3,create_account_id,site_id from card_event where id = " + card_event_id;
                // Same copy flow as the 充值升级 section: the event row is duplicated first, then its
                // status history, then the copies are re-pointed to the new event.
                MigrationHelper.executeUpdate(insertEvent);
                ResultSet resultSet2 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                while (resultSet2.next()) {
                    final int id = resultSet2.getInt(1);
                    /** 之前产生的event_id要改成现在的 */
                    insertEvent = "insert into card_status_history(card_id,consume_date,card_available_money,card_total_money,card_available_credit,card_total_credit,card_status," +
                            "card_number,printed_id,card_rate_id,manhour_rate,accessory_rate,giftware_rate,end_effective_date,password,unbilled_sum,car_id,card_event_id)" +
                            " select card_id,consume_date,card_available_money,card_total_money,card_available_credit,card_total_credit,card_status,card_number,printed_id,card_rate_id," +
                            "manhour_rate,accessory_rate,giftware_rate,end_effective_date,password,unbilled_sum,car_id,card_event_id from card_status_history where card_event_id = " + card_event_id;
                    MigrationHelper.executeUpdate(insertEvent);
                    ResultSet resultSet3 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                    while (resultSet3.next()) {
                        final int id1 = resultSet3.getInt(1);
                        // Same lower bound as in the upgrade section: only the rows copied just
                        // now, with ids from id1 on, move to the new event.
                        insertEvent = "update card_status_history set card_event_id = " + id + " where card_event_id = " + card_event_id + " and id >= " + id1;
                        MigrationHelper.executeUpdate(insertEvent);

                        String insertSql = "";
                        String insertValueSql = "";

                        insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,total_pay,card_pay,cash_pay,comments";
                        // The only difference from the upgrade section is operation_type 7 on the
                        // copied event's record.
                        insertValueSql = "values (" + id + ",7,0,0,0,0,'" + escapeSql(event_content) + "'";
                        insertSql += ")";
                        insertValueSql += ");";
                        MigrationHelper.executeUpdate(insertSql + insertValueSql);
                    }
                }
                count++;
            }
        }catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the recharges of the 充值换卡 events", e);
        }
        // Sets card_event_type 1 on any event that a card_recharge_record points to, which covers
        // every event handled in all six sections. The copies made for upgrades and card changes
        // have no recharge record of their own, so they keep the type copied from their source.
        MigrationHelper.executeUpdate("UPDATE card_event,card_recharge_record SET card_event_type = 1 WHERE card_recharge_record.card_event_id = card_event.id");
        System.out.println("充值换卡：插入" + count + "条充值记录数据！");

        count = 0;

        System.out.println("It is the up end of " + Migration_324.class.getSimpleName());
    }
}
