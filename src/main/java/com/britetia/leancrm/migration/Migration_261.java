/*
 * Retypes the card service sets linked to customer events whose event_content contains the given
 * phrase: type 0 becomes 2, type 1 becomes 3, and any other type is left as it is. The code
 * selects the matching sets through customer_event and updates them one by one by id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_261 implements Migration{
    /**
     * The log is used only in the catch block, to record the message of a failed query.
     */
    Log log = LogFactory.getLog(Migration_261.class);

    public void down() {
        System.out.println("It is the down start of " + Migration_261.class.getSimpleName());
        // down maps every set of type 2 back to 0 and every set of type 3 back to 1, not only the
        // sets that up changed.
        MigrationHelper.executeUpdate("update card_service_set set type = 0 where  type = 2");
        MigrationHelper.executeUpdate("update card_service_set set type = 1 where  type = 3");
        System.out.println("It is the down end of " + Migration_261.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_261.class.getSimpleName());
        // The inner join leaves out sets with no matching customer_event row. The LIKE pattern,
        // with % on both sides, finds the phrase anywhere in event_content.
        String sql = "select card_service_set.id,card_service_set.type,customer_event.event_content,customer_event.event_content_2  from customer_event inner join card_service_set on card_service_set.customer_event_id = customer_event.id " +
                "  where event_content like '%绑定项目%'";
        ResultSet rs = MigrationHelper.executeQuery(sql);
        try {
            while (rs.next()) {
                int setId = rs.getInt(1);
                int type = rs.getInt(2);
                String sql2 = "";
                // Example: set 8 of type 0 becomes type 2. A set already at type 2 matches neither
                // branch and is not updated.
                if (type == 0){
                    sql2 = "update card_service_set set type = 2 where id = " + setId;
                    MigrationHelper.executeUpdate(sql2);
                }else if (type== 1){
                    sql2 = "update card_service_set set type = 3 where id = " + setId;
                    MigrationHelper.executeUpdate(sql2);
                }
            }
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot retype the service sets of binding events", e);
        }
        System.out.println("It is the up end of " + Migration_261.class.getSimpleName());
    }
}
