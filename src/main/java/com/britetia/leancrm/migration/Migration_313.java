/*
 * Backfills card_operation_record from existing card_event rows, writing one record per joined
 * result row with a numeric operation_type, money values from the linked consumption_record and
 * work_order, and the event text as comments. up() first rewrites some event_content text in
 * place. It then runs one SELECT per Chinese phrase, matched with LIKE, builds an INSERT for each
 * row by string concatenation and prints a count per phrase. Three phrases are handled
 * differently: the event and its card_status_history rows are copied, and the record is attached
 * to the copy with cause_card_event_id pointing back to the source. A final pass fills card_pay
 * and total_pay on every record, and down() only empties card_operation_record.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 根据已有卡事件生成card_operation_record记录.
 */
public class Migration_313 implements Migration {
    Log log = LogFactory.getLog(Migration_313.class);

    //转义SQL字符串字面量中的反斜杠和单引号
    private static String escapeSql(String value) {
        // Null comes back as null rather than as an empty string. Any non-null value comes back
        // with only backslashes and single quotes altered, and every caller places the result
        // between the single quotes of a SQL string literal.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled because MySQL treats them as escapes inside string literals by
        // default, and single quotes are doubled as in standard SQL. Example: a\'b becomes a\\'b
        // after the first replace and a\\''b after the second, which MySQL reads back as a\'b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Reverses up() only by deleting every card_operation_record row, including rows that up() did
     * not write. The event_content rewrites and the card_event and card_status_history copies made
     * by up() stay in place.
     */
    public void down() {
        System.out.println("It is the down start of " + Migration_313.class.getSimpleName());
        MigrationHelper.executeUpdate("delete from card_operation_record");
        System.out.println("It is the down end of " + Migration_313.class.getSimpleName());
    }

    /**
     * The steps run strictly in order: text rewrites, then one block per phrase, then the pay
     * columns. Each query reads the database as the earlier steps left it, so the text rewrites
     * decide what the phrase patterns match, and copies made by the cloning blocks already exist
     * when the later blocks query.
     */
    public void up() {
        System.out.println("It is the up start of " + Migration_313.class.getSimpleName());
        // The multi-table UPDATE (MySQL join syntax) changes only events referenced by
        // credit_exchange_record whose text holds '免费开卡：获得积分', replacing it with '积分奖励：获得积分'. It
        // has to run before the 免费开卡 query: once rewritten, such an event no longer matches
        // '%免费开卡%' unless the phrase occurs elsewhere in its text, so that block gives it no
        // record.
        MigrationHelper.executeUpdate("UPDATE card_event,credit_exchange_record SET card_event.event_content = REPLACE(card_event.event_content,'免费开卡：获得积分','积分奖励：获得积分') WHERE credit_exchange_record.card_event_id = card_event.id AND card_event.event_content LIKE '%免费开卡：获得积分%'");
        // The pattern has no leading %, so only events tied to a consumption_record whose text
        // starts with '：消费金额' match. REPLACE then prefixes every occurrence of that substring,
        // e.g. '：消费金额100' becomes '一般消费：消费金额100'.
        MigrationHelper.executeUpdate("UPDATE card_event,consumption_record SET card_event.event_content = REPLACE(card_event.event_content,'：消费金额','一般消费：消费金额') WHERE consumption_record.card_event_id = card_event.id AND card_event.event_content LIKE '：消费金额%'");
        // With no wildcard, this LIKE matches only text that is exactly the single full-width
        // colon, and that text becomes '一般消费：'. It covers consumption events that the previous
        // statement skips because nothing follows the colon.
        MigrationHelper.executeUpdate("UPDATE card_event,consumption_record SET card_event.event_content = REPLACE(card_event.event_content,'：','一般消费：') WHERE consumption_record.card_event_id = card_event.id AND card_event.event_content LIKE '：'");

        // A single counter is shared by every block. Each block adds one per statement issued,
        // prints the total with its phrase and then resets it to zero before the next block.
        int count = 0;
        //免费开卡
        ResultSet rs1 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%免费开卡%'");
        // The query above LEFT JOINs consumption_record and work_order. An event with no
        // consumption record still yields one row, with NULL money columns, while an event with
        // several consumption records yields one row, and so one insert, per record. Values are
        // read by position: 1 id, 2 event_content, 4 cash_pay_price, 5 cash_pay_type, 6
        // total_actual_money, 7 introducer.
        try {
            // Every matched row is processed. An empty result inserts nothing, and the block
            // prints a count of 0.
            while (rs1.next()) {
                int cardEventId = rs1.getInt(1);
                String eventContent = rs1.getString(2);
                BigDecimal cashPayPrice = rs1.getBigDecimal(4);
                // getInt returns 0 for SQL NULL, so a missing cash_pay_type or introducer reads as
                // 0 rather than failing.
                int cashPayType = rs1.getInt(5);
                // total_actual_money is reached only through consumption_record.work_order_id, so
                // it is NULL whenever either outer join finds nothing.
                BigDecimal totalActualMoney = rs1.getBigDecimal(6);
                int introducer = rs1.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                // NULL money values are replaced with zero. total_money and cash_pay then receive
                // 0 instead of NULL, and the compareTo check below never sees a null.
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                // The column list and the value list are built in step. Each optional column
                // appended to insertSql gets its value appended to valuesSql in the same branch,
                // which keeps both lists the same length and in the same order.
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                // The literal after the id is this block's operation_type. BigDecimal values are
                // written through their string form, and the event text is quoted after escapeSql.
                // Example: id 42, total 300.00, cash 100.00 and content 免费开卡 give values
                // (42,0,300.00,100.00,'免费开卡'.
                valuesSql = "values (" + cardEventId + ",0," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                // cash_pay_type is added only when some cash was paid. With cash 0, which includes
                // a NULL that was zeroed above, the column is left out of the insert and takes its
                // table default.
                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                // introducer is added only when it is positive. A NULL work_order.introducer, or a
                // missing work order, reads as 0 and leaves the column out.
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                // Worked statement with cash paid and an introducer: insert into
                // card_operation_record
                // (card_event_id,operation_type,total_money,cash_pay,comments,cash_pay_type,introducer)values
                // (42,0,300.00,100.00,'免费开卡',1,7); with no space between the closing bracket and
                // values.
                MigrationHelper.executeUpdate(insertSql + valuesSql);
                // This counts statements issued, one per joined row, not distinct events.
                count++;
            }
        } catch (SQLException e) {
            // Inside this try, a SQLException can come only from the ResultSet calls.
            // executeUpdate is also called outside any try in methods with no throws clause, so it
            // cannot throw that checked exception.
            e.printStackTrace();
            // up() declares no throws, so MigrationException is unchecked. Throwing it ends up()
            // here, with the phrase in the message naming the failing block, and none of the later
            // blocks run.
            throw new MigrationException("Cannot record the card operations of the 免费开卡 events", e);
        }
        // Progress goes to standard output and names the phrase, so each block's printed count can
        // be matched to its query.
        System.out.println("免费开卡：插入" + count + "条数据！");
        count = 0;
        //付费开卡
        ResultSet rs2 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%付费开卡%'");
        // Same per-row steps as the 免费开卡 block and the same operation_type 0, so records from the
        // two opening blocks can be told apart only by their comments text.
        try {
            // An event whose text holds both 免费开卡 and 付费开卡 is recorded by the previous block and
            // again here. No block checks for an existing card_operation_record before inserting.
            while (rs2.next()) {
                int cardEventId = rs2.getInt(1);
                String eventContent = rs2.getString(2);
                BigDecimal cashPayPrice = rs2.getBigDecimal(4);
                int cashPayType = rs2.getInt(5);
                BigDecimal totalActualMoney = rs2.getBigDecimal(6);
                int introducer = rs2.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",0," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                // Any positive cash amount, e.g. 0.01, adds cash_pay_type. compareTo ignores
                // scale, so a stored 0.00 counts as zero and leaves the column out.
                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 付费开卡 events", e);
        }
        System.out.println("付费开卡：插入" + count + "条数据！");
        count = 0;
        //旧卡换新卡
        ResultSet rs4 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%旧卡换新卡%'");
        // This is the only block that writes operation_type 1. '%旧卡换新卡%' matches anywhere in the
        // text, so a longer description that contains the phrase is also picked up.
        try {
            while (rs4.next()) {
                int cardEventId = rs4.getInt(1);
                String eventContent = rs4.getString(2);
                BigDecimal cashPayPrice = rs4.getBigDecimal(4);
                int cashPayType = rs4.getInt(5);
                BigDecimal totalActualMoney = rs4.getBigDecimal(6);
                int introducer = rs4.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                // Example: event 77 with no consumption record gives values (77,1,0,0,'<text>'.
                // Since cash and introducer are both absent, only the five base columns are
                // inserted.
                valuesSql = "values (" + cardEventId + ",1," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 旧卡换新卡 events", e);
        }
        System.out.println("旧卡换新卡：插入" + count + "条数据！");
        count = 0;
        //绑定项目
        ResultSet rs5 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%绑定项目%'");
        // This is the only block that writes operation_type 9. Its money columns follow the same
        // rules as the other blocks, so a binding event joined to a paid consumption record also
        // records cash_pay_type and introducer.
        try {
            while (rs5.next()) {
                int cardEventId = rs5.getInt(1);
                String eventContent = rs5.getString(2);
                // cash_pay_price belongs to each consumption record, while total_actual_money
                // belongs to the work order. Two consumption records on one work order therefore
                // both carry the full work-order total.
                BigDecimal cashPayPrice = rs5.getBigDecimal(4);
                int cashPayType = rs5.getInt(5);
                BigDecimal totalActualMoney = rs5.getBigDecimal(6);
                int introducer = rs5.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",9," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 绑定项目 events", e);
        }
        System.out.println("绑定项目：插入" + count + "条数据！");
        count = 0;
        //付费升级
        ResultSet rs6 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%付费升级%'");
        // operation_type 5 is shared with the 保养升级 and 无条件升级 blocks and with the records written
        // for copied 一般消费后升级 events.
        try {
            while (rs6.next()) {
                int cardEventId = rs6.getInt(1);
                String eventContent = rs6.getString(2);
                BigDecimal cashPayPrice = rs6.getBigDecimal(4);
                int cashPayType = rs6.getInt(5);
                BigDecimal totalActualMoney = rs6.getBigDecimal(6);
                int introducer = rs6.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",5," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                // Each statement is sent as soon as it is built. An unchecked exception thrown
                // from executeUpdate is not a SQLException, so the handler below does not catch it
                // and it leaves up() unchanged.
                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 付费升级 events", e);
        }
        System.out.println("付费升级：插入" + count + "条数据！");
        count = 0;
        //保养升级
        ResultSet rs7 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%保养升级%'");
        // This is the second block that writes operation_type 5. Its pattern and the 付费升级 pattern
        // are separate substrings, so only text holding both phrases produces a record in each
        // block.
        try {
            while (rs7.next()) {
                int cardEventId = rs7.getInt(1);
                String eventContent = rs7.getString(2);
                BigDecimal cashPayPrice = rs7.getBigDecimal(4);
                int cashPayType = rs7.getInt(5);
                BigDecimal totalActualMoney = rs7.getBigDecimal(6);
                // introducer comes from work_order. It is written only for events whose
                // consumption record points at a work order with a positive introducer id.
                int introducer = rs7.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",5," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 保养升级 events", e);
        }
        System.out.println("保养升级：插入" + count + "条数据！");
        count = 0;
        //无条件升级
        ResultSet rs8 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%无条件升级%'");
        // This is the third block that writes operation_type 5. Unlike the later 一般消费后升级 block, it
        // records against the matched event itself and leaves cause_card_event_id out of the
        // insert.
        try {
            while (rs8.next()) {
                int cardEventId = rs8.getInt(1);
                String eventContent = rs8.getString(2);
                BigDecimal cashPayPrice = rs8.getBigDecimal(4);
                int cashPayType = rs8.getInt(5);
                BigDecimal totalActualMoney = rs8.getBigDecimal(6);
                int introducer = rs8.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",5," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 无条件升级 events", e);
        }
        System.out.println("无条件升级：插入" + count + "条数据！");
        count = 0;
        //付费换卡
        ResultSet rs9 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%付费换卡%'");
        // operation_type 7 is written here and by the 累计积分换卡, 累计金额换卡, 保养次数换卡 and 无条件换卡 blocks, and
        // also for copies made by the 一般消费后升级换卡 block.
        try {
            while (rs9.next()) {
                int cardEventId = rs9.getInt(1);
                String eventContent = rs9.getString(2);
                BigDecimal cashPayPrice = rs9.getBigDecimal(4);
                int cashPayType = rs9.getInt(5);
                BigDecimal totalActualMoney = rs9.getBigDecimal(6);
                int introducer = rs9.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",7," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                // Example: cash 0 with introducer 12 gives the columns ...,comments,introducer and
                // the values ...,'<text>',12, with no cash_pay_type.
                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 付费换卡 events", e);
        }
        System.out.println("付费换卡：插入" + count + "条数据！");
        count = 0;

        //累计积分换卡
        ResultSet rs10 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%累计积分换卡%'");
        // This is the second block that writes operation_type 7. Its values come from the same
        // joined money columns as every other per-event block, total_actual_money and
        // cash_pay_price.
        try {
            while (rs10.next()) {
                int cardEventId = rs10.getInt(1);
                String eventContent = rs10.getString(2);
                BigDecimal cashPayPrice = rs10.getBigDecimal(4);
                int cashPayType = rs10.getInt(5);
                BigDecimal totalActualMoney = rs10.getBigDecimal(6);
                int introducer = rs10.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",7," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 累计积分换卡 events", e);
        }
        System.out.println("累计积分换卡：插入" + count + "条数据！");
        count = 0;
        //累计金额换卡
        ResultSet rs11 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%累计金额换卡%'");
        // This is the third block that writes operation_type 7. When there is no work order but
        // the consumption record has cash, total is written as 0 and cash as, say, 50.00, so the
        // final card_pay update gives 0 - 50.00 = -50.00.
        try {
            while (rs11.next()) {
                int cardEventId = rs11.getInt(1);
                String eventContent = rs11.getString(2);
                BigDecimal cashPayPrice = rs11.getBigDecimal(4);
                int cashPayType = rs11.getInt(5);
                BigDecimal totalActualMoney = rs11.getBigDecimal(6);
                int introducer = rs11.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",7," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 累计金额换卡 events", e);
        }
        System.out.println("累计金额换卡：插入" + count + "条数据！");
        count = 0;
        //保养次数换卡
        ResultSet rs12 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%保养次数换卡%'");
        // This is the fourth block that writes operation_type 7. Each result row becomes one
        // statement and one increment of count, so the printed figure is the number of joined rows
        // and can exceed the number of distinct events.
        try {
            while (rs12.next()) {
                int cardEventId = rs12.getInt(1);
                String eventContent = rs12.getString(2);
                BigDecimal cashPayPrice = rs12.getBigDecimal(4);
                int cashPayType = rs12.getInt(5);
                BigDecimal totalActualMoney = rs12.getBigDecimal(6);
                int introducer = rs12.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",7," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 保养次数换卡 events", e);
        }
        System.out.println("保养次数换卡：插入" + count + "条数据！");
        count = 0;
        //无条件换卡
        ResultSet rs13 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%无条件换卡%'");
        // This is the last per-event block that writes operation_type 7. Its records use the
        // matched event's own id as card_event_id, and only the three cloning blocks further down
        // write against a newly created event.
        try {
            while (rs13.next()) {
                int cardEventId = rs13.getInt(1);
                String eventContent = rs13.getString(2);
                BigDecimal cashPayPrice = rs13.getBigDecimal(4);
                int cashPayType = rs13.getInt(5);
                BigDecimal totalActualMoney = rs13.getBigDecimal(6);
                int introducer = rs13.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",7," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 无条件换卡 events", e);
        }
        System.out.println("无条件换卡：插入" + count + "条数据！");
        count = 0;
        //卡片挂失
        ResultSet rs14 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%卡片挂失%'");
        // operation_type 2 comes only from this block. The joins still run, so a loss event linked
        // to a consumption record gets that record's cash figures.
        try {
            while (rs14.next()) {
                int cardEventId = rs14.getInt(1);
                String eventContent = rs14.getString(2);
                BigDecimal cashPayPrice = rs14.getBigDecimal(4);
                int cashPayType = rs14.getInt(5);
                BigDecimal totalActualMoney = rs14.getBigDecimal(6);
                int introducer = rs14.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",2," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 卡片挂失 events", e);
        }
        System.out.println("卡片挂失：插入" + count + "条数据！");
        count = 0;
        //卡片激活
        ResultSet rs15 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%卡片激活%'");
        // operation_type 3 comes only from this block. The escaped event text is the only
        // free-text value in the statement; ids, codes and money are written as bare numbers.
        try {
            while (rs15.next()) {
                int cardEventId = rs15.getInt(1);
                String eventContent = rs15.getString(2);
                BigDecimal cashPayPrice = rs15.getBigDecimal(4);
                int cashPayType = rs15.getInt(5);
                BigDecimal totalActualMoney = rs15.getBigDecimal(6);
                int introducer = rs15.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",3," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 卡片激活 events", e);
        }
        System.out.println("卡片激活：插入" + count + "条数据！");
        count = 0;
        //卡片补卡
        ResultSet rs16 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%卡片补卡%'");
        // operation_type 4 is written by no other block.
        try {
            while (rs16.next()) {
                int cardEventId = rs16.getInt(1);
                String eventContent = rs16.getString(2);
                BigDecimal cashPayPrice = rs16.getBigDecimal(4);
                int cashPayType = rs16.getInt(5);
                BigDecimal totalActualMoney = rs16.getBigDecimal(6);
                int introducer = rs16.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",4," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                // Example: cash 20.00 with cash_pay_type 3 and no introducer appends
                // ,cash_pay_type to the columns and ,3 to the values.
                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 卡片补卡 events", e);
        }
        System.out.println("卡片补卡：插入" + count + "条数据！");
        count = 0;
        //付费续费
        ResultSet rs17 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%付费续费%'");
        // operation_type 8 is shared by four blocks: this one, 抵扣积分续费, 年度积分续费 and 年度消费续费.
        try {
            while (rs17.next()) {
                int cardEventId = rs17.getInt(1);
                String eventContent = rs17.getString(2);
                BigDecimal cashPayPrice = rs17.getBigDecimal(4);
                int cashPayType = rs17.getInt(5);
                BigDecimal totalActualMoney = rs17.getBigDecimal(6);
                int introducer = rs17.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",8," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 付费续费 events", e);
        }
        System.out.println("付费续费：插入" + count + "条数据！");
        count = 0;
        //抵扣积分续费
        ResultSet rs18 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%抵扣积分续费%'");
        // This is the second block that writes operation_type 8. Its phrase and the 年度积分续费 phrase
        // are separate substrings, so neither pattern matches the other's text.
        try {
            while (rs18.next()) {
                int cardEventId = rs18.getInt(1);
                String eventContent = rs18.getString(2);
                BigDecimal cashPayPrice = rs18.getBigDecimal(4);
                int cashPayType = rs18.getInt(5);
                BigDecimal totalActualMoney = rs18.getBigDecimal(6);
                int introducer = rs18.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",8," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 抵扣积分续费 events", e);
        }
        System.out.println("抵扣积分续费：插入" + count + "条数据！");
        count = 0;
        //年度积分续费
        ResultSet rs19 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%年度积分续费%'");
        // This is the third block that writes operation_type 8. If reading a row fails here, this
        // method does not remove the records already inserted by earlier blocks.
        try {
            while (rs19.next()) {
                int cardEventId = rs19.getInt(1);
                String eventContent = rs19.getString(2);
                BigDecimal cashPayPrice = rs19.getBigDecimal(4);
                int cashPayType = rs19.getInt(5);
                BigDecimal totalActualMoney = rs19.getBigDecimal(6);
                int introducer = rs19.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",8," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 年度积分续费 events", e);
        }
        System.out.println("年度积分续费：插入" + count + "条数据！");
        count = 0;
        //年度消费续费
        ResultSet rs20 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%年度消费续费%'");
        // This is the fourth block that writes operation_type 8. The rewrite at the top adds 一般消费
        // to some event text, but that adds no phrase this pattern looks for.
        try {
            while (rs20.next()) {
                int cardEventId = rs20.getInt(1);
                String eventContent = rs20.getString(2);
                BigDecimal cashPayPrice = rs20.getBigDecimal(4);
                int cashPayType = rs20.getInt(5);
                BigDecimal totalActualMoney = rs20.getBigDecimal(6);
                int introducer = rs20.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",8," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 年度消费续费 events", e);
        }
        System.out.println("年度消费续费：插入" + count + "条数据！");
        count = 0;
        //修改卡片密码
        ResultSet rs21 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%修改卡片密码%'");
        // operation_type 10 is written only by this block, with the same optional cash and
        // introducer columns as the others.
        try {
            while (rs21.next()) {
                int cardEventId = rs21.getInt(1);
                String eventContent = rs21.getString(2);
                BigDecimal cashPayPrice = rs21.getBigDecimal(4);
                int cashPayType = rs21.getInt(5);
                BigDecimal totalActualMoney = rs21.getBigDecimal(6);
                int introducer = rs21.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",10," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 修改卡片密码 events", e);
        }
        System.out.println("修改卡片密码：插入" + count + "条数据！");
        count = 0;
        //卡片自动过期
        ResultSet rs22 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%卡片自动过期%'");
        // operation_type 12 appears only here. With 11 from the last block and 6 from the
        // 一般消费后降级换卡 block, every code from 0 to 13 is written somewhere in up().
        try {
            while (rs22.next()) {
                int cardEventId = rs22.getInt(1);
                String eventContent = rs22.getString(2);
                BigDecimal cashPayPrice = rs22.getBigDecimal(4);
                int cashPayType = rs22.getInt(5);
                BigDecimal totalActualMoney = rs22.getBigDecimal(6);
                int introducer = rs22.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",12," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 卡片自动过期 events", e);
        }
        System.out.println("卡片自动过期：插入" + count + "条数据！");
        count = 0;
        //销卡
        ResultSet rs23 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%销卡%'");
        // operation_type 13 appears only here. '%销卡%' is the shortest pattern, so any event text
        // containing 销卡 anywhere matches, even if another block matched it too, and such an event
        // gets a record from each.
        try {
            while (rs23.next()) {
                int cardEventId = rs23.getInt(1);
                String eventContent = rs23.getString(2);
                BigDecimal cashPayPrice = rs23.getBigDecimal(4);
                int cashPayType = rs23.getInt(5);
                BigDecimal totalActualMoney = rs23.getBigDecimal(6);
                int introducer = rs23.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                if (totalActualMoney == null) {
                    totalActualMoney = BigDecimal.ZERO;
                }
                if (cashPayPrice == null) {
                    cashPayPrice = BigDecimal.ZERO;
                }
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",13," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 销卡 events", e);
        }
        System.out.println("销卡：插入" + count + "条数据！");
        count = 0;
        //一般消费后降级换卡
        ResultSet rs24 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%一般消费后降级换卡%'");
        // Each matched event is copied instead of being recorded directly. A new card_event row
        // and copies of its card_status_history rows are created, and the operation record points
        // at the copy, with cause_card_event_id set to the source id. The source event and its
        // original status rows are left as they are.
        try {
            while (rs24.next()) {
                int cardEventId = rs24.getInt(1);
                String eventContent = rs24.getString(2);
                BigDecimal cashPayPrice = rs24.getBigDecimal(4);
                BigDecimal totalActualMoney = rs24.getBigDecimal(6);
                //复制卡事件
                MigrationHelper.executeUpdate("insert into card_event(event_date,customer_id,card_id,type,event_content,event_content_2,event_content_3,create_account_id,site_id) select event_date,customer_id,card_id,type,event_content,event_content_2,event_content_3,create_account_id,site_id from card_event where id = " + cardEventId);
                // LAST_INSERT_ID reports the key generated by the latest insert on the same
                // connection, which here is the copied event's id.
                ResultSet rs25 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                // SELECT LAST_INSERT_ID() returns a single row, so this loop body runs once per
                // matched event.
                while (rs25.next()) {
                    int newEventId = rs25.getInt(1);
                    //复制卡状态历史
                    MigrationHelper.executeUpdate("insert into card_status_history(card_id,consume_date,card_available_money,card_total_money,card_available_credit,card_total_credit,card_status,card_number,printed_id,card_rate_id,manhour_rate,accessory_rate,giftware_rate,end_effective_date,password,unbilled_sum,car_id,card_event_id) select card_id,consume_date,card_available_money,card_total_money,card_available_credit,card_total_credit,card_status,card_number,printed_id,card_rate_id,manhour_rate,accessory_rate,giftware_rate,end_effective_date,password,unbilled_sum,car_id,card_event_id from card_status_history where card_event_id = " + cardEventId);
                    // After a multi-row INSERT ... SELECT, MySQL's LAST_INSERT_ID gives the id of
                    // the first inserted row (and stays the new event id if none was inserted).
                    // The copies are the old event's rows from that id on, and all are re-pointed.
                    ResultSet rs26 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                    while (rs26.next()) {
                        // Example: source event 500 has status rows 10 and 11. Their copies get
                        // ids 900 and 901, and LAST_INSERT_ID reads 900. The update then moves the
                        // rows with card_event_id 500 and id >= 900 to the new event 501, while
                        // rows 10 and 11 stay with event 500.
                        int newCardStatusHistoryId = rs26.getInt(1);
                        // Links the copied status rows to the cloned event, so the clone has its
                        // own status history entries.
                        MigrationHelper.executeUpdate("update card_status_history set card_event_id = " + newEventId + " where card_event_id = " + cardEventId + " and id >= " + newCardStatusHistoryId);

                        String insertSql = "";
                        String valuesSql = "";
                        // Whatever the joins returned, records for copied events carry zero total
                        // and zero cash, and their columns never include cash_pay_type or
                        // introducer.
                        totalActualMoney = BigDecimal.ZERO;
                        cashPayPrice = BigDecimal.ZERO;
                        insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,cause_card_event_id,comments";
                        // Example: source event 500 copied to 501 gives values
                        // (501,6,0,0,500,'<escaped text>'. operation_type 6 is written only in
                        // this block, and cause_card_event_id keeps the link back to the source.
                        valuesSql = "values (" + newEventId + ",6," + totalActualMoney + "," + cashPayPrice + "," + cardEventId + ",'" + escapeSql(eventContent) + "'";
                        insertSql += ")";
                        valuesSql += ");";

                        MigrationHelper.executeUpdate(insertSql + valuesSql);
                        // count grows once per copied event, so the printed figure equals the
                        // number of copies made.
                        count++;

                    }

                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            // If reading fails partway through, the copies already made for earlier rows stay in
            // card_event and card_status_history.
            throw new MigrationException("Cannot record the card operations of the 一般消费后降级换卡 events", e);
        }
        System.out.println("一般消费后降级换卡：插入" + count + "条数据！");
        count = 0;
        //一般消费后升级
        ResultSet rs27 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%一般消费后升级%' AND event_content NOT LIKE '%一般消费后升级换卡%'");
        // The NOT LIKE keeps events containing '一般消费后升级换卡' out of this block and leaves them to
        // the next one. Without it, such an event would match both patterns and be copied twice.
        try {
            while (rs27.next()) {
                int cardEventId = rs27.getInt(1);
                String eventContent = rs27.getString(2);
                BigDecimal cashPayPrice = rs27.getBigDecimal(4);
                BigDecimal totalActualMoney = rs27.getBigDecimal(6);
                //复制卡事件
                MigrationHelper.executeUpdate("insert into card_event(event_date,customer_id,card_id,type,event_content,event_content_2,event_content_3,create_account_id,site_id) select event_date,customer_id,card_id,type,event_content,event_content_2,event_content_3,create_account_id,site_id from card_event where id = " + cardEventId);
                // Copies made by the previous block keep their 一般消费后降级换卡 text. This block's
                // pattern does not match that text, so those copies are not copied again here.
                ResultSet rs25 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                while (rs25.next()) {
                    int newEventId = rs25.getInt(1);
                    //复制卡状态历史
                    MigrationHelper.executeUpdate("insert into card_status_history(card_id,consume_date,card_available_money,card_total_money,card_available_credit,card_total_credit,card_status,card_number,printed_id,card_rate_id,manhour_rate,accessory_rate,giftware_rate,end_effective_date,password,unbilled_sum,car_id,card_event_id) select card_id,consume_date,card_available_money,card_total_money,card_available_credit,card_total_credit,card_status,card_number,printed_id,card_rate_id,manhour_rate,accessory_rate,giftware_rate,end_effective_date,password,unbilled_sum,car_id,card_event_id from card_status_history where card_event_id = " + cardEventId);
                    ResultSet rs26 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                    while (rs26.next()) {
                        int newCardStatusHistoryId = rs26.getInt(1);
                        // Source rows have smaller ids than their copies, so the id bound leaves
                        // the source event's own history in place and moves only the rows just
                        // inserted.
                        MigrationHelper.executeUpdate("update card_status_history set card_event_id = " + newEventId + " where card_event_id = " + cardEventId + " and id >= " + newCardStatusHistoryId);

                        String insertSql = "";
                        String valuesSql = "";
                        totalActualMoney = BigDecimal.ZERO;
                        cashPayPrice = BigDecimal.ZERO;
                        insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,cause_card_event_id,comments";
                        // operation_type 5 gives these copy records the same code as the three
                        // upgrade blocks near the top, while cause_card_event_id still separates
                        // them from those blocks' records.
                        valuesSql = "values (" + newEventId + ",5," + totalActualMoney + "," + cashPayPrice + "," + cardEventId + ",'" + escapeSql(eventContent) + "'";
                        insertSql += ")";
                        valuesSql += ");";

                        MigrationHelper.executeUpdate(insertSql + valuesSql);
                        count++;

                    }

                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 一般消费后升级 events", e);
        }
        System.out.println("一般消费后升级：插入" + count + "条数据！");
        count = 0;

        //一般消费后升级换卡
        ResultSet rs28 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%一般消费后升级换卡%'");
        // Handles the events that the previous block excludes, using the same copy steps. Its
        // records get operation_type 7, the code shared with the card-change blocks.
        try {
            while (rs28.next()) {
                int cardEventId = rs28.getInt(1);
                String eventContent = rs28.getString(2);
                BigDecimal cashPayPrice = rs28.getBigDecimal(4);
                BigDecimal totalActualMoney = rs28.getBigDecimal(6);
                //复制卡事件
                MigrationHelper.executeUpdate("insert into card_event(event_date,customer_id,card_id,type,event_content,event_content_2,event_content_3,create_account_id,site_id) select event_date,customer_id,card_id,type,event_content,event_content_2,event_content_3,create_account_id,site_id from card_event where id = " + cardEventId);
                ResultSet rs25 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                while (rs25.next()) {
                    int newEventId = rs25.getInt(1);
                    //复制卡状态历史
                    MigrationHelper.executeUpdate("insert into card_status_history(card_id,consume_date,card_available_money,card_total_money,card_available_credit,card_total_credit,card_status,card_number,printed_id,card_rate_id,manhour_rate,accessory_rate,giftware_rate,end_effective_date,password,unbilled_sum,car_id,card_event_id) select card_id,consume_date,card_available_money,card_total_money,card_available_credit,card_total_credit,card_status,card_number,printed_id,card_rate_id,manhour_rate,accessory_rate,giftware_rate,end_effective_date,password,unbilled_sum,car_id,card_event_id from card_status_history where card_event_id = " + cardEventId);
                    ResultSet rs26 = MigrationHelper.executeQuery("select LAST_INSERT_ID()");
                    while (rs26.next()) {
                        int newCardStatusHistoryId = rs26.getInt(1);
                        // Just before this update, two sets of history rows carry the source id:
                        // the originals and the fresh copies. This update is the step that
                        // separates them.
                        MigrationHelper.executeUpdate("update card_status_history set card_event_id = " + newEventId + " where card_event_id = " + cardEventId + " and id >= " + newCardStatusHistoryId);

                        String insertSql = "";
                        String valuesSql = "";
                        totalActualMoney = BigDecimal.ZERO;
                        cashPayPrice = BigDecimal.ZERO;
                        insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,cause_card_event_id,comments";
                        valuesSql = "values (" + newEventId + ",7," + totalActualMoney + "," + cashPayPrice + "," + cardEventId + ",'" + escapeSql(eventContent) + "'";
                        insertSql += ")";
                        valuesSql += ");";

                        MigrationHelper.executeUpdate(insertSql + valuesSql);
                        count++;

                    }

                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 一般消费后升级换卡 events", e);
        }
        System.out.println("一般消费后升级换卡：插入" + count + "条数据！");
        count = 0;
        //手动修改有效有效截止时间
        ResultSet rs29 = MigrationHelper.executeQuery("SELECT card_event.id,card_event.event_content,card_event.event_date,consumption_record.cash_pay_price,consumption_record.cash_pay_type,work_order.total_actual_money,work_order.introducer FROM card_event LEFT JOIN consumption_record  ON consumption_record.card_event_id = card_event.id LEFT JOIN work_order ON work_order.id = consumption_record.work_order_id WHERE event_content LIKE '%手动修改有效有效截止时间%'");
        // Rows are handled like the per-event blocks, but both money values are forced to zero
        // however the joins turned out. operation_type 11 appears only here.
        try {
            while (rs29.next()) {
                int cardEventId = rs29.getInt(1);
                String eventContent = rs29.getString(2);
                BigDecimal cashPayPrice = rs29.getBigDecimal(4);
                int cashPayType = rs29.getInt(5);
                BigDecimal totalActualMoney = rs29.getBigDecimal(6);
                int introducer = rs29.getInt(7);
                String insertSql = "";
                String valuesSql = "";
                // Both values are reset right after being read, so total_money and cash_pay are 0
                // for every record of this block.
                totalActualMoney = BigDecimal.ZERO;
                cashPayPrice = BigDecimal.ZERO;
                insertSql = "insert into card_operation_record (card_event_id,operation_type,total_money,cash_pay,comments";
                valuesSql = "values (" + cardEventId + ",11," + totalActualMoney + "," + cashPayPrice + ",'" + escapeSql(eventContent) + "'";

                if (cashPayPrice.compareTo(BigDecimal.ZERO) > 0) {
                    insertSql += ",cash_pay_type";
                    valuesSql += "," + cashPayType +"";
                }
                // introducer is still taken from the joined work order and written when positive.
                if (introducer > 0) {
                    insertSql += ",introducer";
                    valuesSql += "," + introducer +"";
                }
                insertSql += ")";
                valuesSql += ");";

                MigrationHelper.executeUpdate(insertSql + valuesSql);
                count++;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new MigrationException("Cannot record the card operations of the 手动修改有效有效截止时间 events", e);
        }

        //更新pay相关字段
        MigrationHelper.executeUpdate("UPDATE card_operation_record SET card_pay = total_money - cash_pay");
        // This runs after every block and covers every row in the table. card_pay, set by the
        // statement just before, is total_money minus cash_pay, e.g. 300.00 - 100.00 = 200.00, and
        // 0 for copy records and for this last block's records. total_pay simply copies
        // total_money.
        MigrationHelper.executeUpdate("UPDATE card_operation_record SET total_pay = total_money");
        // This is printed after the pay updates, but count still holds the number of inserts from
        // the 手动修改有效有效截止时间 block.
        System.out.println("手动修改有效有效截止时间：插入" + count + "条数据！");
        count = 0;

        System.out.println("It is the up end of " + Migration_313.class.getSimpleName());
    }
}
