/*
 * Copies customer_event_id into seven tables that point at a consumption record or a credit
 * exchange record, taking the id those records already hold after Migration_172 and Migration_173.
 * Tables that link only to consumption records get one set-based multi-table update. Tables that
 * can point at either kind are read row by row, with one update per linked id. A SQLException in a
 * row loop stops the remaining steps while earlier ones stay applied; down() undoes nothing.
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
 * 从消费记录或积分交换记录同步customer_event_id
 */
public class Migration_174 implements Migration {

    Log log = LogFactory.getLog(Migration_174.class);

    @Override
    public void down() {

    }

    @Override
    public void up() {
        //card_status_history
        MigrationHelper.executeUpdate("delete from card_status_history where card_status_history.consumption_record_id is null and card_status_history.credit_exchange_record_id is null");
        // The delete above runs first, so the select below only sees history rows where at least
        // one link is not NULL.
        System.out.println("1");
        // getInt returns 0 for NULL, so a missing link reads as 0 and fails the > 0 tests below.
        ResultSet rs1 = MigrationHelper.executeQuery("select card_status_history.consumption_record_id,card_status_history.credit_exchange_record_id from card_status_history");
        try {
            while (rs1.next()) {
                int consumptionRecordId = rs1.getInt(1);
                int creditExchangeRecordId = rs1.getInt(2);
                // If both ids are positive, the credit exchange statement replaces the consumption
                // one and only it runs; the two later loops run both instead.
                String sql = "";
                // Each statement is limited to one linked id, so every history row sharing that id
                // is updated, and updated again for each such row selected.
                if (consumptionRecordId > 0) {
                    sql = "update card_status_history,consumption_record set card_status_history.customer_event_id = consumption_record.customer_event_id where card_status_history.consumption_record_id = consumption_record.id and card_status_history.consumption_record_id = " + consumptionRecordId;
                }
                if (creditExchangeRecordId > 0) {
                    sql = "update card_status_history,credit_exchange_record set card_status_history.customer_event_id = credit_exchange_record.customer_event_id where card_status_history.credit_exchange_record_id = credit_exchange_record.id and card_status_history.credit_exchange_record_id =" + creditExchangeRecordId;
                }
                MigrationHelper.executeUpdate(sql);
            }
        } catch (SQLException e) {
            // Stops before the remaining steps; rows already updated in this loop stay updated.
            log.error(e.getMessage());
            throw new MigrationException("Cannot link the card status history to its customer events", e);
        }

        //card_service_set
        System.out.println("2");
        // card_service_set links only to consumption records through input_consumption_id, so one
        // multi-table update covers all rows without a loop.
        MigrationHelper.executeUpdate("update card_service_set,consumption_record " +
                " set card_service_set.customer_event_id = consumption_record.customer_event_id where card_service_set.input_consumption_id = consumption_record.id");

        //credit_consumption_history_record
        System.out.println("3");
        // Nothing is deleted first here, and when both ids are positive both updates run; the
        // credit exchange one runs second, so its event id is the one kept.
        ResultSet rs2 = MigrationHelper.executeQuery("select credit_consumption_history_record.consumption_record_id," +
                "credit_consumption_history_record.credit_exchange_record_id from credit_consumption_history_record");
        try {
            while (rs2.next()) {
                int consumptionRecordId = rs2.getInt(1);
                int creditExchangeRecordId = rs2.getInt(2);
                String sql;
                if (consumptionRecordId > 0) {
                    sql = "update credit_consumption_history_record,consumption_record set credit_consumption_history_record.customer_event_id = consumption_record.customer_event_id where credit_consumption_history_record.consumption_record_id = consumption_record.id and credit_consumption_history_record.consumption_record_id = " + consumptionRecordId;
                    MigrationHelper.executeUpdate(sql);
                }
                if (creditExchangeRecordId > 0) {
                    sql = "update credit_consumption_history_record,credit_exchange_record set credit_consumption_history_record.customer_event_id = credit_exchange_record.customer_event_id where credit_consumption_history_record.credit_exchange_record_id = credit_exchange_record.id and credit_consumption_history_record.credit_exchange_record_id =" + creditExchangeRecordId;
                    MigrationHelper.executeUpdate(sql);
                }
            }
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot link the credit consumption history to its customer events", e);
        }

        //customer_event_card_service_set
        System.out.println("4");
        // Set-based like card_service_set; a row whose consumption record has no event gets a NULL
        // customer_event_id.
        MigrationHelper.executeUpdate("update customer_event_card_service_set,consumption_record " +
                " set customer_event_card_service_set.customer_event_id = consumption_record.customer_event_id where customer_event_card_service_set.consumption_record_id = consumption_record.id");

        //upgrade_history_record
        System.out.println("5");
        MigrationHelper.executeUpdate("update upgrade_history_record,consumption_record " +
                " set upgrade_history_record.customer_event_id = consumption_record.customer_event_id where upgrade_history_record.consumption_record_id = consumption_record.id");

        //card_credit_composition
        System.out.println("6");
        // Same per-row pattern as the credit consumption history: both links are applied in turn,
        // the credit exchange one last.
        ResultSet rs3 = MigrationHelper.executeQuery("select card_credit_composition.consumption_record_id,card_credit_composition.credit_exchange_record_id from card_credit_composition");
        try {
            while (rs3.next()) {
                int consumptionRecordId = rs3.getInt(1);
                int creditExchangeRecordId = rs3.getInt(2);
                String sql;
                if (consumptionRecordId > 0) {
                    sql = "update card_credit_composition,consumption_record set card_credit_composition.customer_event_id = consumption_record.customer_event_id where card_credit_composition.consumption_record_id = consumption_record.id and card_credit_composition.consumption_record_id = " + consumptionRecordId;
                    MigrationHelper.executeUpdate(sql);
                }
                if (creditExchangeRecordId > 0) {
                    sql = "update card_credit_composition,credit_exchange_record set card_credit_composition.customer_event_id = credit_exchange_record.customer_event_id where card_credit_composition.credit_exchange_record_id = credit_exchange_record.id and card_credit_composition.credit_exchange_record_id =" + creditExchangeRecordId;
                    MigrationHelper.executeUpdate(sql);
                }
            }
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot link the card credit composition to its customer events", e);
        }

        //customer_event_consumption_item
        System.out.println("7");
        // Last step; it also copies NULL where the consumption record has no event.
        MigrationHelper.executeUpdate("update customer_event_consumption_item,consumption_record " +
                " set customer_event_consumption_item.customer_event_id = consumption_record.customer_event_id where customer_event_consumption_item.consumption_record_id = consumption_record.id");
    }
}
