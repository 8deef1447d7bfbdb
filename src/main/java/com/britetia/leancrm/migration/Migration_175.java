/*
 * Writes each customer event's acquired bound items into event_content_2 and its consumed bound
 * items into event_content_3. Entries take the form code(name)- followed by a count with 次 or by
 * 无限制. Each item row re-reads the event's stored text, edits it and writes it back, so several
 * rows for one event accumulate into one text. Acquired items come straight from card_service_set
 * and consumed ones through customer_event_card_service_set; both rely on the customer_event_id
 * that Migration_174 copied into those tables.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 刷新客户事件中的获得或消费绑定项目的信息
 */
public class Migration_175 implements Migration {

    Log log = LogFactory.getLog(Migration_175.class);

    @Override
    public void down() {
        // Blanks both columns for every event, including any text that up() did not write.
        MigrationHelper.executeUpdate("update customer_event set event_content_2= '', event_content_3 = ''");
    }

    @Override
    public void up() {
        // Makes consumption_record_id nullable with a NULL default.
        MigrationHelper.executeUpdate("alter table customer_event_card_service_set modify consumption_record_id int(11) default null;");

        int countAcquiredSet = 0;
        int countAcquiredEvent = 0;
        int countConsumedSet = 0;
        int countConsumedEvent = 0;
        // Only rows that already carry customer_event_id; the sort groups an event's items, but
        // the counting works because each row re-reads the stored text.
        ResultSet rs1 = MigrationHelper.executeQuery("select customer_event_id,code,name,type,pay_period,free_period from" +
                " card_service_set join consumption_item on consumption_item_id = consumption_item.id where customer_event_id is not null" +
                " order by customer_event_id asc;");
        try {
            while (rs1.next()) {
                int eventId = rs1.getInt(1);
                String code = rs1.getString(2);
                String name = rs1.getString(3);
                int type = rs1.getInt(4);
                int payPeriod = rs1.getInt(5);
                int freePeriod = rs1.getInt(6);

                //刷新获得的客户事件信息
                ResultSet rs2 = MigrationHelper.executeQuery("select event_content_2 from customer_event where id =" + eventId);
                while (rs2.next()) {
                    String content2 = rs2.getString(1);
                    // An unlimited item is always appended, even when its name is already in the
                    // text, and is never counted.
                    if ((type == 0 && freePeriod == 4) ||
                            (type == 1 && payPeriod == 4)) {
                        // For a NULL column the concatenation starts with "null": null plus
                        // "A1(洗车)-无限制," gives "nullA1(洗车)-无限制,", which the replace below turns
                        // into "A1(洗车)-无限制,".
                        content2 += code + "(" + name + ")-" + "无限制,";
                    } else if (content2 != null && !"".equals(content2) && content2.contains(name)) {
                        int nameIndex = content2.indexOf(name);
                        // Reads the count between "name)-" and the next "次". Example:
                        // "A1(洗车)-2次," with name "洗车" reads "2" and rewrites it to "3". A "无限制"
                        // entry for the same name makes the read throw.
                        int times = Integer.parseInt(content2.substring(nameIndex + name.length() + 2, content2.indexOf("次", nameIndex + name.length() + 2)));
                        int newTimes = times + 1;
                        content2 = content2.replace(name + ")-" + times, name + ")-" + newTimes);
                    } else {
                        // The first limited entry for a name starts its count at 1.
                        content2 += code + "(" + name + ")-" + "1次,";
                    }

                    content2 = content2.replace("null","");
                    // Single quotes are doubled to keep the SQL literal intact; the printed line
                    // shows the text before doubling.
                    MigrationHelper.executeUpdate("update customer_event set event_content_2 ='" + content2.replace("'", "''") + "' where id=" + eventId);
                    System.out.println("update customer_event set event_content_2 ='" + content2 + "' where id=" + eventId);
                    // countAcquiredSet counts written updates, while countAcquiredEvent below
                    // counts item rows, including those whose event id matches no event.
                    countAcquiredSet++;
                }
                System.out.println("****************************这是分隔符11111**********************************************");
                countAcquiredEvent++;
            }
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot sum the acquired bound items into the event contents", e);
        }

        //刷新消费绑定项目
        ResultSet rs3 = MigrationHelper.executeQuery("select customer_event_card_service_set.customer_event_id,code,name,type," +
                "pay_period,free_period from card_service_set join consumption_item on consumption_item_id = consumption_item.id " +
                "join customer_event_card_service_set on customer_event_card_service_set.card_service_set_id = card_service_set.id" +
                " where customer_event_card_service_set.customer_event_id is not null" +
                " order by customer_event_card_service_set.customer_event_id asc;");

        // Same steps as the loop above, for the consumed items linked through
        // customer_event_card_service_set, written to event_content_3.
        try {
            while (rs3.next()) {
                int eventId = rs3.getInt(1);
                String code = rs3.getString(2);
                String name = rs3.getString(3);
                int type = rs3.getInt(4);
                int payPeriod = rs3.getInt(5);
                int freePeriod = rs3.getInt(6);

                //刷新使用的客户事件信息
                ResultSet rs4 = MigrationHelper.executeQuery("select event_content_3 from customer_event where id =" + eventId);
                while (rs4.next()) {
                    String content3 = rs4.getString(1);
                    if ((type == 0 && freePeriod == 4) ||
                            (type == 1 && payPeriod == 4)) {
                        content3 += code + "(" + name + ")-" + "无限制,";
                    } else if (content3 != null && !"".equals(content3) && content3.contains(name)) {
                        int nameIndex = content3.indexOf(name);
                        // Same count rule as for event_content_2.
                        int times = Integer.parseInt(content3.substring(nameIndex + name.length() + 2, content3.indexOf("次", nameIndex + name.length() + 2)));
                        int newTimes = times + 1;
                        content3 = content3.replace(name + ")-" + times, name + ")-" + newTimes);
                    } else {
                        content3 += code + "(" + name + ")-" + "1次,";
                    }

                    content3 = content3.replace("null","");
                    MigrationHelper.executeUpdate("update customer_event set event_content_3 ='" + content3.replace("'", "''") + "' where id=" + eventId);
                    System.out.println("update customer_event set event_content_3 ='" + content3 + "' where id=" + eventId);
                    countConsumedSet++;
                }
                System.out.println("****************************这是分隔符2222**********************************************");
                countConsumedEvent++;
            }
        } catch (SQLException e) {
            // The acquired texts written by the first loop stay in place.
            log.error(e.getMessage());
            throw new MigrationException("Cannot sum the consumed bound items into the event contents", e);
        }

        // Prints the four counters only when both loops finish without an exception.
        System.out.println("更新获得绑定项目:" + countAcquiredSet + "条,更新获得的客户事件:" + countAcquiredEvent + "条" +
                ",更新使用绑定项目:" + countConsumedSet + "条,更新使用的客户事件" + countConsumedEvent + "条!");
    }
}
