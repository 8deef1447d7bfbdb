/*
 * Creates a memorial_day table and fills it from the customer table's three fixed anniversary date
 * and label column pairs, writing one row per contact for each non-null anniversary. For example,
 * a customer with two contacts and only the first and third anniversaries set yields four rows.
 * The customer columns are only read, never changed. down() drops the table and with it every
 * copied row.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_3 implements Migration {
    /**
     * Performs the migration.
     *
     * @throws com.eroi.migrate.MigrationException
     *          when an error occurs during the migration.
     *          </p>
     */
    public void up() {
        Execute.createTable(
                Define.table("memorial_day",
                        Define.column("contact_id", DataTypes.INTEGER,Define.length(11)),
                        Define.column("description", DataTypes.VARCHAR,Define.length(255)),
                        Define.column("memorial", DataTypes.DATE,Define.length(0))
                ),
                "DEFAULT CHARSET=utf8"
        );
        // The insert lists no target columns, so the selected contact id, label and date must
        // match the table's column order exactly.
        MigrationHelper.executeUpdate("insert into memorial_day select contact.id,customer.first_anniversary_label,customer.first_anniversary from customer,contact where customer.id = contact.customer_id and customer.first_anniversary is not null");
        MigrationHelper.executeUpdate("insert into memorial_day select contact.id,customer.second_anniversary_label,customer.second_anniversary from customer,contact where customer.id = contact.customer_id and customer.second_anniversary is not null");
        MigrationHelper.executeUpdate("insert into memorial_day select contact.id,customer.third_anniversary_label,customer.third_anniversary from customer,contact where customer.id = contact.customer_id and customer.third_anniversary is not null");
    }

    /**
     * Undoes the migration
     *
     * @throws com.eroi.migrate.MigrationException
     *          when an error occurs during the undo of migration.
     */
    public void down() {
        // Dropping the table is enough to undo up(), because the source anniversary columns on
        // customer were left as they were.
        Execute.dropTable("memorial_day");
    }
}
