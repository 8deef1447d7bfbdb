/*
 * Adds customer.count_cars, starting at 0, and fills it with the number of car rows that name each
 * customer. It walks every non-null car.customer_id; for each one it reads that customer's current
 * count and writes it back plus one, so a customer listed on n cars ends at n. down() drops the
 * column.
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

public class Migration_199 implements Migration {
    Log log = LogFactory.getLog(Migration_199.class);

    @Override
    public void up() {
        String initSql = "select customer_id  from car  where customer_id is not null order by customer_id asc";

        // Default 0 gives every existing customer a starting count, so the increments below begin
        // at 0 and customers with no cars keep 0.
        Execute.addColumn(Define.column("count_cars", Define.DataTypes.INTEGER, Define.length(11),Define.defaultValue(0)), "customer");

        ResultSet rs1 = MigrationHelper.executeQuery(initSql);
        try {
            // Example: car rows for customers 4, 4 and 9 take customer 4 from 0 to 1 to 2 and
            // customer 9 to 1. An id with no customer row makes rs2 empty and changes nothing.
            while (rs1.next()) {
                int customerId = rs1.getInt(1);

                String countSql = "select count_cars from customer where id ="+customerId;
                ResultSet rs2 = MigrationHelper.executeQuery(countSql);
                while (rs2.next()) {
                    int countCars = rs2.getInt(1);
                    countCars  = countCars  +1;
                    String updateSql = "update customer set count_cars = "+ countCars  +" where id = "+customerId;
                    MigrationHelper.executeUpdate(updateSql);
                }
            }
        } catch (SQLException e) {
            // On failure the migration stops with the counts partly filled.
            log.error(e.getMessage());
            throw new MigrationException("Cannot count the cars of the customers", e);
        }
    }

    @Override
    public void down() {
        Execute.dropColumn("count_cars", "customer");

    }
}
