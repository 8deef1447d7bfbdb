/*
 * Rebuilds customer events from consumption records. up() first copies the old event name and
 * description columns into type and event_content. It then walks every consumption record joined
 * to its work order. For each record with a customer it inserts an event, links the record to it,
 * writes up to two credit_record rows (acquired and deducted credit) and composes the event text
 * from the amounts. A last set-based update copies each work order's consumption date onto the
 * linked event, and down() undoes nothing.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 刷新客户事件
 */
public class Migration_172 implements Migration {

    /**
     * Used only to log the message of a SQLException before it is wrapped in a MigrationException.
     */
    Log log = LogFactory.getLog(Migration_172.class);

    /**
     * Empty, so rolling back leaves the inserted events, credit records and links in place.
     */
    @Override
    public void down() {

    }

    @Override
    public void up() {
        // Both copies run before the loop, so they touch only events that already exist; the
        // events inserted below, which set type to 20 and no event_name, are not overwritten by
        // them.
        MigrationHelper.executeUpdate("update customer_event set type = event_name");
        MigrationHelper.executeUpdate("update customer_event set event_content = event_description");

        // Columns are read back by position, 1 to 10, so the select list order must stay in step
        // with the getters below; the inner join leaves out consumption records with no matching
        // work order.
        ResultSet rs1 = MigrationHelper.executeQuery("select consumption_record.id,consumption_record.card_id,consumption_record.customer_id," +
                "consumption_record.consumption_credit,consumption_record.deduct_credit,work_order.total_actual_money," +
                "work_order.consumption_statistics_type,work_order.consumption_date,work_order.create_account_id,work_order.site_id from consumption_record join work_order on work_order.id = consumption_record.work_order_id");
        // These counters only feed the summary printed after the loop.
        int countEvent = 0;
        int countRecord = 0;
        int countAcquireCredit = 0;
        int countConsumeCredit = 0;
        try {
            // Runs until the result set is exhausted. A SQLException anywhere in the loop stops the
            // migration, and rows already written stay written.
            while (rs1.next()) {
                int consumptionId = rs1.getInt(1);
                int cardId = rs1.getInt(2);
                int customerId = rs1.getInt(3);
                BigDecimal consumptionCredit = rs1.getBigDecimal(4);
                BigDecimal deductCredit = rs1.getBigDecimal(5);
                //实际消费金额
                BigDecimal totalMoney = rs1.getBigDecimal(6);
                //类型
                int type = rs1.getInt(7);
                Date date = rs1.getDate(8);
                int accountId = rs1.getInt(9);
                int siteId = rs1.getInt(10);

                // getInt returns 0 for a NULL customer_id, so records without a customer get no
                // event, no link and no credit rows.
                if (customerId > 0) {
                    //插入客户事件
                    String insertCustomerEvent = "insert into customer_event(event_date,customer_id,card_id,type,create_account_id,site_id) " +
                            "values ('" + date + "'," + customerId + ", " + cardId + "," + 20 + "," + accountId + "," + siteId + ");";
                    MigrationHelper.executeUpdate(insertCustomerEvent);
                    countEvent++;

                    // Reads the id generated by the insert just above; that id links the
                    // consumption record and becomes customer_event_id of the credit rows and the
                    // target of the text update.
                    ResultSet rs2 = MigrationHelper.executeQuery("SELECT LAST_INSERT_ID()");
                    while (rs2.next()) {
                        int eventId = rs2.getInt(1);
                        MigrationHelper.executeUpdate("update consumption_record set customer_event_id =" + eventId + " where consumption_record.id = " + consumptionId);
                        countRecord++;

                        // A null or negative amount becomes zero, so the compareTo when composing
                        // the text cannot hit null and no negative amount is shown.
                        if(totalMoney == null || totalMoney.compareTo(BigDecimal.ZERO) < 0){
                            totalMoney = BigDecimal.ZERO;
                        }

                        //插入系统获得积分
                        if (consumptionCredit != null && consumptionCredit.compareTo(BigDecimal.ZERO) > 0) {
                            // Only a positive credit makes a row, and the work order type picks
                            // the credit type: 18 gives 1; 3, 8 or 14 give 2; 0 or 1 give 3; any
                            // other gives 5. Example: type 8 with credit 30 inserts credit 30 with
                            // type 2.
                            int creditType;
                            if (type == 18) {
                                creditType = 1;
                            } else if (type == 3 || type == 8 || type == 14) {
                                creditType = 2;
                            } else if (type == 0 || type == 1) {
                                creditType = 3;
                            } else {
                                creditType = 5;
                            }
                            String insertCreditRecord = "insert into credit_record (credit,type,card_id,customer_event_id,site_id) values ("
                                    + consumptionCredit + "," + creditType + "," + cardId + "," + eventId + "," + siteId + ")";
                            MigrationHelper.executeUpdate(insertCreditRecord);
                            countAcquireCredit++;
                        }else{
                            // Zero instead of null keeps the later compareTo on this value from
                            // failing.
                            consumptionCredit = BigDecimal.ZERO;
                        }

                        //插入抵扣积分
                        if (deductCredit != null && deductCredit.compareTo(BigDecimal.ZERO) > 0) {
                            // Deducted credit always uses credit type 4, whatever the work order
                            // type.
                            int creditType = 4;
                            String insertCreditRecord = "insert into credit_record (credit,type,card_id,customer_event_id,site_id) values ("
                                    + deductCredit + "," + creditType + "," + cardId + "," + eventId + "," + siteId + ")";
                            MigrationHelper.executeUpdate(insertCreditRecord);
                            countConsumeCredit++;
                        }else{
                            // Same reason as for consumptionCredit: the text step compares it with
                            // zero.
                            deductCredit = BigDecimal.ZERO;
                        }

                        //刷新客户事件内容
                        String consumedType = "";
                        // A type with no branch here, such as 2, leaves the label empty, so the
                        // event text then starts with the colon.
                        if (type == 0) {
                            consumedType = "一般消费";
                        } else if (type == 1) {
                            consumedType = "付费开卡";
                        } else if (type == 3) {
                            consumedType = "卡片充值";
                        } else if (type == 5) {
                            consumedType = "卡片补卡";
                        } else if (type == 8) {
                            consumedType = "充值开卡";
                        } else if (type == 9) {
                            consumedType = "付费开卡";
                        } else if (type == 10) {
                            consumedType = "卡片续费";
                        } else if (type == 11) {
                            consumedType = "绑定项目";
                        } else if (type == 12) {
                            consumedType = "卡片补卡";
                        } else if (type == 13) {
                            consumedType = "付费换卡";
                        } else if (type == 14) {
                            consumedType = "充值换卡";
                        } else if (type == 15) {
                            consumedType = "付费升级";
                        } else if (type == 18) {
                            consumedType = "免费开卡";
                        }

                        // Parts are added only for positive values. Example: type 0, amount 100,
                        // credit 10, deduct 0 gives "一般消费：消费金额：100，获得积分：10，", which ends on the
                        // separator because the deduct part is left out.
                        String eventContent = consumedType + "：";
                        if (totalMoney.compareTo(BigDecimal.ZERO) > 0) {
                            eventContent += "消费金额：" + totalMoney + "，";
                        }
                        if (consumptionCredit.compareTo(BigDecimal.ZERO) > 0) {
                            eventContent += "获得积分：" + consumptionCredit + "，";
                        }
                        if (deductCredit.compareTo(BigDecimal.ZERO) > 0) {
                            eventContent += "抵扣积分：" + deductCredit;
                        }

                        // The text is stored by event id in a separate statement, after the credit
                        // rows for the same event.
                        String updateEvent = "update customer_event set event_content = '" + eventContent + "'  where id = " + eventId;
                        System.out.println(updateEvent);
                        MigrationHelper.executeUpdate(updateEvent);
                    }
                }
            }
            // Summary of the four counters; it prints only when the loop finishes without an
            // exception.
            System.out.println("插入客户事件" + countEvent + "条，更新消费记录" + countRecord
                    + "条，插入获得积分记录" + countAcquireCredit + "条，插入抵扣积分记录" + countConsumeCredit + "条，更新完毕！");

            //同步事件时间
            MigrationHelper.executeUpdate("update customer_event,consumption_record,work_order set customer_event.event_date" +
                    "  = work_order.consumption_date where customer_event.id = consumption_record.customer_event_id and work_order.id = consumption_record.work_order_id ");
            System.out.println("update customer_event,consumption_record,work_order set customer_event.event_date" +
                    "  = work_order.consumption_date where customer_event.id = consumption_record.customer_event_id and work_order.id = consumption_record.work_order_id ");
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot turn the consumption records into customer events", e);
        }
    }
}
