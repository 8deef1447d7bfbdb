package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 删除事件时间重复的客户事件
 */
public class Migration_176 implements Migration {

    Log log = LogFactory.getLog(Migration_176.class);

    @Override
    public void down() {
    }

    @Override
    public void up() {
       // Selects every event that shares its customer and event_date with at least one other
       // event, sorted by customer, date and then id from the highest, so rows of the same customer
       // and date are next to each other.
       ResultSet rs = MigrationHelper.executeQuery("select ev1.id,ev1.event_date,ev1.customer_id from customer_event  " +
               " as ev1 where ev1.event_date in(select event_date from customer_event " +
               "where ev1.event_date = customer_event.event_date" +
               " and ev1.customer_id = customer_event.customer_id" +
               " and ev1.id != customer_event.id) order by ev1.customer_id asc,ev1.event_date asc,ev1.id desc");
        int count = 0;
        int delete = 0;
        String lastGroup = null;
        try {
            while (rs.next()){
                int id = rs.getInt(1);
                String group = rs.getString(3) + " " + rs.getString(2);
                if(!group.equals(lastGroup)){
                    count = 0;
                    lastGroup = group;
                }
                // Keeps the first row of each customer and date, the one with the highest id, and
                // deletes the others.
                if(count > 0){
                    String sql = "delete from customer_event where id = " + id;
                    System.out.println(sql);
                    MigrationHelper.executeUpdate(sql);
                    delete ++;
                }
                count++;
            }
            System.out.println("刪除相同的客戶事件" + delete + "条！");
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot delete the duplicate customer events", e);
        }
    }
}
