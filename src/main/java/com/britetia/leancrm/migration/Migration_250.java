/*
 * Adds create_type to card and derives it for each card whose card_status is not 0 from the
 * consumption type of the first work order linked to it through consumption_record. Cards with
 * card_status 0 are never read and keep a null create_type; down simply drops the column.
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

public class Migration_250 implements Migration {
    /**
     * Records the message of a failed query before the migration is aborted.
     */
    Log log = LogFactory.getLog(Migration_250.class);
    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_250.class.getSimpleName());
        Execute.dropColumn("create_type", "card");
        System.out.println("It is the down end of " + Migration_250.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_250.class.getSimpleName());
        Execute.addColumn(Define.column("create_type", Define.DataTypes.INTEGER, Define.length(11)), "card");
        ResultSet resultSet = MigrationHelper.executeQuery("select id from card where card_status != 0");
        try {
            while (resultSet.next()) {
                int cardId = resultSet.getInt(1);
                // Ordering by work_order.id and taking one row picks the earliest work order; only
                // the second column, the consumption type, is used.
                ResultSet resultSet1 = MigrationHelper.executeQuery("select work_order.total_actual_money,work_order.consumption_statistics_type,work_order.consumption_date " +
                        " from work_order left join consumption_record on consumption_record.work_order_id = work_order.id " +
                        " left join card on consumption_record.card_id = card.id " +
                        " where card.id = " + cardId + "  order by work_order.id asc limit 1");
                while (resultSet1.next()) {
                    // derive the card's create type from the consumption type of its first work order
                    int consumptionType = resultSet1.getInt(2);
                    // Types map as 5 or 12 to 5, 8 to 3, 9 or 1 to 2, 13 or 14 to 4, and 18 or
                    // anything else to 0; for example a first work order of type 13 gives
                    // create_type 4.
                    int createType = 0;
                    if(consumptionType == 5 || consumptionType == 12){
                        createType = 5;
                    }else if(consumptionType == 8) {
                        createType = 3;
                    }else if(consumptionType == 9) {
                        createType = 2;
                    }else if(consumptionType == 13 || consumptionType == 14) {
                        createType = 4;
                    }else if(consumptionType == 1) {
                        createType = 2;
                    }else if(consumptionType == 18){
                        createType = 0;
                    }
                    MigrationHelper.executeUpdate("update card set create_type = " + createType + " where id = " + cardId);
                }
                // When a card has no linked work order the inner loop never runs, so this sets 0;
                // a value written above is not null and is left alone.
                MigrationHelper.executeUpdate("update card set create_type = 0 where id = " + cardId + " and create_type is null");
            }
        } catch (SQLException e) {
           // The run stops here; cards after the failing one are left with null create_type.
           log.error(e.getMessage());
           throw new MigrationException("Cannot derive the create type of the cards", e);
        }
        System.out.println("It is the up end of " + Migration_250.class.getSimpleName());

    }
}
