/*
 * Adds customer.create_account_id and fills it by inferring each customer event's creator from the
 * event text. For every customer_event with a null create_account_id, the accounts are scanned.
 * The first account whose name occurs in event_content supplies create_account_id and site_id for
 * that event. A joined update then copies the event account onto its customer for event types 0
 * and 18. Any SQLException aborts with a MigrationException, and down() drops only the customer
 * column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import static com.eroi.migrate.Define.*;
import static com.britetia.migrate.MigrationHelper.*;

public class Migration_193 implements Migration
{
    Log log = LogFactory.getLog(Migration_193.class);

    @Override
    public void down()
    {
        Execute.dropColumn("create_account_id", "customer");
    }

    @Override
    public void up()
    {
        System.out.println("It is the start of " + Migration_193.class.getSimpleName());
        // The column is added first because the final joined update writes to it.
        Execute.addColumn(column("create_account_id", DataTypes.INTEGER, length(11)), "customer");
        int updateCount = 0;
        ResultSet rs = executeQuery("select id,event_content from customer_event where create_account_id is null");
        try
        {
            while (rs.next())
            {
                int eventId = rs.getInt(1);
                String eventContent = rs.getString(2);
                // The account list is queried again for every event, so the work grows with the
                // number of events times the number of accounts.
                ResultSet accountRs = executeQuery("select id,name,site_id from account");
                while (accountRs.next())
                {
                    int accountId = accountRs.getInt(1);
                    String name = accountRs.getString(2);
                    int siteId = accountRs.getInt(3);
                    // An event without content, or an account without a name, matches nothing.
                    if (eventContent != null && name != null && eventContent.contains(name))
                    {
                        String updateSql = "update customer_event set create_account_id = " + accountId + ",site_id = " + siteId + " where id = " + eventId;
                        System.out.println(updateSql);
                        executeUpdate(updateSql);
                        updateCount++;
                        // The loop stops at the first matching account in query order. If the text
                        // contains 'Anna', an account named 'Ann' also matches, and whichever of
                        // the two rows comes back first wins.
                        break;
                    }
                }
            }
            // Runs after the loop so it sees the ids just set. If a customer has several events of
            // type 0 or 18, which event's account ends up on the customer is left to the database.
            executeUpdate("update customer,customer_event set customer.create_account_id = customer_event.create_account_id " +
                    "where customer.id = customer_event.customer_id and (customer_event.type  = 0  or customer_event.type = 18);");
            System.out.println("It is the end of " + Migration_193.class.getSimpleName() + ", update " + updateCount + "customer event records");
        } catch (SQLException e)
        {
            log.error(e.getMessage());
            throw new MigrationException("Cannot find the creators of the customer events", e);
        }
    }
}
