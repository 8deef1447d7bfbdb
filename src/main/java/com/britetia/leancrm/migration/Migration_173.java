/*
 * Turns credit exchange records into customer events. up() drops the operator column and fills
 * each record's customer_id through its card, car and customer. Then, for each record joined to
 * its exchange item, it inserts an event, links the record to it, writes one credit_record for a
 * positive credit and stores a short event text. A last update copies each record's exchange_date
 * onto its linked event, and down() undoes nothing.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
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
 * 刷新积分交换记录
 */
public class Migration_173 implements Migration {

    Log log = LogFactory.getLog(Migration_173.class);

    @Override
    public void down() {

    }

    @Override
    public void up() {
        Execute.dropColumn("operator","credit_exchange_record");

        // Must run before the select below, which reads customer_id; records whose card has no
        // car, or whose car has no customer, keep their old value.
        MigrationHelper.executeUpdate("update customer,car,card,credit_exchange_record set credit_exchange_record.customer_id = customer.id  where customer.id = car.customer_id and car.id = card.car_id and credit_exchange_record.card_id = card.id ");

        // Read by position 1 to 8; the inner join skips records with no matching exchange item.
        ResultSet rs1 = MigrationHelper.executeQuery("select credit_exchange_record.id,credit,customer_id,card_id," +
                "exchange_date,type,create_account_id,credit_exchange_record.site_id from credit_exchange_record join credit_exchange_item on credit_exchange_item.id = credit_exchange_record.credit_exchange_item_id");
        int countEvent = 0;
        int countRecord = 0;
        int countAcquireCredit = 0;
        int countConsumeCredit = 0;
        try {
            // There is no customer check here: every selected record gets an event, and a NULL
            // customer_id is written as 0 because getInt returns 0 for NULL.
            while (rs1.next()) {
                int recordId = rs1.getInt(1);
                BigDecimal credit = rs1.getBigDecimal(2);
                int customerId = rs1.getInt(3);
                int cardId = rs1.getInt(4);
                Date date = rs1.getDate(5);
                int type = rs1.getInt(6);
                int accountId = rs1.getInt(7);
                int siteId = rs1.getInt(8);

                //插入客户事件
                String insertCustomerEvent = "insert into customer_event(event_date,customer_id,card_id,type,create_account_id," +
                        "site_id) values ('" + date + "'," + customerId + ", " + cardId + "," + 20 + "," + accountId + "," + siteId + ");";
                MigrationHelper.executeUpdate(insertCustomerEvent);
                countEvent++;

                // The id generated by the insert above links the exchange record and becomes
                // customer_event_id of its credit row.
                ResultSet rs2 = MigrationHelper.executeQuery("SELECT LAST_INSERT_ID()");
                while (rs2.next()) {
                    int eventId = rs2.getInt(1);
                    //更新积分兑换记录中的客户事件Id
                    MigrationHelper.executeUpdate("update credit_exchange_record set customer_event_id =" + eventId +
                            " where id = " + recordId);
                    countRecord++;

                    //插入积分记录
                    if (credit != null && credit.compareTo(BigDecimal.ZERO) > 0) {
                        int creditType;
                        // Item type 1 (a reward) gives credit type 1 and counts as acquired; every
                        // other type gives credit type 0 and counts as consumed.
                        if(type == 1){
                            creditType = 1;
                            countAcquireCredit++;
                        }else{
                            creditType = 0;
                            countConsumeCredit++;
                        }

                        String insertCreditRecord = "insert into credit_record (credit,type,card_id,customer_event_id,site_id) values ("
                                + credit + "," + creditType + "," + cardId + "," + eventId + "," + siteId + ")";
                        MigrationHelper.executeUpdate(insertCreditRecord);
                    }else{
                        // Set to zero so a missing or non-positive credit prints as 0 in the event
                        // text.
                        credit = BigDecimal.ZERO;
                    }


                    //刷新客户事件内容
                    String eventContent = "";
                    // The text tests type 0 while the credit type tests type 1. Example: type 2
                    // with credit 5 gets credit type 0 and counts as consumed, yet its text takes
                    // the reward wording.
                    if (type == 0) {
                        eventContent = "积分兑换：使用积分：" +credit;
                    } else {
                        eventContent = "积分奖励：获得积分：" +credit;
                    }

                    String updateEvent = "update customer_event set event_content = '" + eventContent + "'  where id = " + eventId;
                    System.out.println(updateEvent);
                    MigrationHelper.executeUpdate(updateEvent);
                }
            }
            System.out.println("插入客户事件" + countEvent + "条，更新消费记录" + countRecord
                    + "条，插入获得积分记录" + countAcquireCredit + "条，插入抵扣积分记录" + countConsumeCredit + "条，更新完毕！");

            // Replaces the date written by each insert with the record's exchange_date, for every
            // event linked from credit_exchange_record.
            MigrationHelper.executeUpdate("update customer_event,credit_exchange_record " +
                    "set customer_event.event_date = credit_exchange_record.exchange_date" +
                    " where customer_event.id = credit_exchange_record.customer_event_id");
            System.out.println("update customer_event,credit_exchange_record set customer_event.event_date = credit_exchange_record.exchange_date" +
                    " where customer_event.id = credit_exchange_record.customer_event_id");
        } catch (SQLException e) {
            // Statements already run, including the column drop, stay applied.
            log.error(e.getMessage());
            throw new MigrationException("Cannot turn the credit exchange records into customer events", e);
        }
    }
}
