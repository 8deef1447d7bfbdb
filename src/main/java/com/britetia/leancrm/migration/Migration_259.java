/*
 * Adds a times_type column to card_service_set and fills it from each set's consumption item. A
 * set whose item has free_period 4 or 5 gets 1, and any other set that finds its item gets 0. The
 * code reads every set, runs one query per set for its item, then one update for each item row
 * found. down only drops the column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_259 implements Migration{
    /**
     * The log is used only in the catch block, to record the message of a failed query.
     */
    Log log = LogFactory.getLog(Migration_259.class);
    public void down() {
        System.out.println("It is the down start of " + Migration_259.class.getSimpleName());
        Execute.dropColumn("times_type","card_service_set");
        System.out.println("It is the down end of " + Migration_259.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_259.class.getSimpleName());
        Execute.addColumn(Define.column("times_type", Define.DataTypes.INTEGER,
                new Define.ColumnOption[]{Define.length(11), Define.defaultValue(0)}), "card_service_set");
        // Example: a set with id 10 whose item has free_period 5 gets times_type 1. With
        // free_period 2, the same set gets 0.
        ResultSet rs1 = MigrationHelper.executeQuery("select id,type,consumption_item_id from card_service_set");
        try {
            while (rs1.next()) {
                int id = rs1.getInt(1);
                int type = rs1.getInt(2);
                int consumptionItemId = rs1.getInt(3);
                String sql ="";
                if (type == 0){
                    sql = "select free_period,name from consumption_item where id = " + consumptionItemId;
                }else {
                    sql = "select free_period,name from consumption_item where id = " + consumptionItemId;
                }
                // A set whose consumption_item_id matches no row gets no update here, so it keeps
                // whatever the new column holds for it.
                ResultSet rs2 = MigrationHelper.executeQuery(sql);
                while (rs2.next()){
                    int period = rs2.getInt(1);
                    if (period == 4 || period == 5) {//时间内无限次
                        MigrationHelper.executeUpdate("update card_service_set set times_type = 1 where id = " + id);
                    }else {//限次
                        MigrationHelper.executeUpdate("update card_service_set set times_type = 0 where id = " + id);
                    }
                }
            }
        } catch (SQLException e) {
            // On a query error the run stops; rows already updated stay changed.
            log.error(e.getMessage());
            throw new MigrationException("Cannot set the times type of the card service sets", e);
        }
        System.out.println("It is the up end of " + Migration_259.class.getSimpleName());
    }
}
