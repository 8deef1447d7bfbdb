/*
 * Moves the expiry of every card with a non-null end_effective_date to the end of that day, as
 * computed by DateUtils.endDayDate. up() reads each card's id and date, then updates that card.
 * down() makes no changes.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;
import com.britetia.utils.DateUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 统一卡的到期日期为到期日的最后一天。
 */
public class Migration_301 implements Migration {
    /**
     * Records the SQLException message before it is wrapped and rethrown.
     */
    Log log = LogFactory.getLog(Migration_301.class);

    public void down() {
        System.out.println("It is the down start of " + Migration_301.class.getSimpleName());
        System.out.println("It is the down end of " + Migration_301.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_301.class.getSimpleName());
        //得到有效期不为空的卡
        ResultSet rs = MigrationHelper.executeQuery("SELECT id,create_date,end_effective_date FROM card WHERE end_effective_date IS NOT NULL ");
        try {
            while (rs.next()) {
                int id = rs.getInt(1);
                // Column 3 is end_effective_date, by its position in the select list.
                Date endEffectiveDate = rs.getDate(3);
                //卡到期设置为当天的23:59:59
                String newEndEffectiveDate = DateUtils.format(DateUtils.endDayDate(endEffectiveDate), "yyyy-MM-dd HH:mm:ss");
                // Each card is updated by its own id, one statement per row, while the result set
                // from the query is still being read.
                MigrationHelper.executeUpdate("update card set end_effective_date = '" + newEndEffectiveDate + "' where id = " + id);
            }
        } catch (SQLException e) {
            // Rows updated before a failure keep their new value.
            log.error(e.getMessage());
            // Wrapping the checked SQLException in MigrationException lets the migration framework
            // see the step fail.
            throw new MigrationException("Cannot move the card expiry dates to the end of their day", e);
        }
        System.out.println("It is the up end of " + Migration_301.class.getSimpleName());
    }
}
