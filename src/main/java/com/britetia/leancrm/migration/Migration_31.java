/*
 * Sets relation_ship to 7 on every customer_contact whose customer has customer_type 1, using a
 * single multi-table update. down() changes nothing.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_31 implements Migration {
    public void down() {

    }

    public void up() {
        String sql = "update customer,customer_contact set customer_contact.relation_ship = 7 where customer.id = customer_contact.customer_id and customer.customer_type = 1";
        MigrationHelper.executeUpdate(sql);
    }
}
