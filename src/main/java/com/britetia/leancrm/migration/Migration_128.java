/*
 * Moves the data of card_rate_preferential_description into the link tables created by
 * Migration_126 and Migration_127. Each source row is joined with its consumption_item to get the
 * free and pay periods. It yields one card_category_consumption_item row, then one
 * card_rate_consumption_item row for every card_rate of the same category. For example, a row for
 * category 3, whose category has card rates 5 and 6, inserts one category row and two rate rows.
 * Down empties both target tables entirely.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_128 implements Migration {

    Log log = LogFactory.getLog(this.getClass());

    public void down() {
        MigrationHelper.executeUpdate("delete from card_category_consumption_item");
        MigrationHelper.executeUpdate("delete from card_rate_consumption_item");
    }

    public void up() {
        // The inner join leaves out descriptions whose consumption_item_id matches no consumption
        // item, and ordering by id fixes the order of the inserts.
        ResultSet rs =
            MigrationHelper.executeQuery("select card_rate_preferential_description.id,"
                + "card_rate_preferential_description.consumption_item_id, "
                + "card_rate_preferential_description.times, "
                + "card_rate_preferential_description.item_type,"
                + "card_rate_preferential_description.card_category_id, "
                + "consumption_item.free_period, " + "consumption_item.pay_period,"
                + "card_rate_preferential_description.description "
                + " from card_rate_preferential_description join consumption_item "
                + "on  card_rate_preferential_description.consumption_item_id"
                + " = consumption_item.id order by card_rate_preferential_description.id asc;");
        try {
            while (rs.next()) {
                int consumptionItemId = rs.getInt(2);
                int times = rs.getInt(3);
                int itemType = rs.getInt(4);
                int categoryId = rs.getInt(5);
                int freePeriod = rs.getInt(6);
                int payPeriod = rs.getInt(7);
                // A null description stays null here and is then concatenated into the SQL as the
                // quoted text 'null'.
                String description = escapeSql(rs.getString(8));
                String categoryItemSql =
                    "insert into card_category_consumption_item"
                        + " (card_category_id, consumption_item_id) values ("
                        + categoryId + "," + consumptionItemId + ")";
                MigrationHelper.executeUpdate(categoryItemSql);
                ResultSet cardRateSet =
                    MigrationHelper.executeQuery("select id from card_rate where "
                        + "card_category_id = " + categoryId);
                // A category with no card_rate rows still gets its category row but no rate rows.
                while (cardRateSet.next()) {
                    int rateId = cardRateSet.getInt(1);
                    String rateItemSql = "";
                    // An itemType of 0 stores the item's free_period; any other value stores
                    // pay_period, and the other period column is left unset.
                    if (itemType == 0) {
                        rateItemSql =
                            "insert into card_rate_consumption_item (card_rate_id, "
                                + "consumption_item_id, item_type, "
                                + "free_period, times, description) values (" + rateId + ","
                                + consumptionItemId + "," + itemType + "," + freePeriod
                                + ", " + times + ",'" + description + "')";
                    } else {
                        rateItemSql =
                            "insert into card_rate_consumption_item (card_rate_id, "
                                + "consumption_item_id, item_type, "
                                + "pay_period, times, description) values (" + rateId
                                + "," + consumptionItemId + "," + itemType + ","
                                + payPeriod + ", " + times + ",'" + description + "')";
                    }
                    MigrationHelper.executeUpdate(rateItemSql);
                }
            }
        } catch (Exception e) {
            // A failure partway through keeps the rows already inserted into both target tables.
            log.error(e.getMessage());
            throw new MigrationException("Cannot copy the preferential descriptions into the category and rate items", e);
        }
        // The source tables are dropped only once copying succeeded, and down does not re-create
        // them.
        Execute.dropTable("card_rate_preferential_description");
        Execute.dropTable("customer_preferential_description");
    }

    /** Escapes a value for use inside a single-quoted SQL literal; null stays null. */
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first and single quotes after, so it's becomes it''s and a\b
        // becomes a\\b inside the literal.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

}
