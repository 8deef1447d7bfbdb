/*
 * Copies contact_id into message.customer_id wherever customer_id is null; down makes no changes.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_32 implements Migration {

    @Override
    public void down() {

    }

    @Override
    public void up() {
        MigrationHelper.executeUpdate("update message set customer_id = contact_id where customer_id is null");
    }
}
