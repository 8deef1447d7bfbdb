/*
 * Repoints the target paths of search_element rows 30 and 42 to new property paths, and rollback
 * restores the earlier paths for the same two rows.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_63 implements Migration {

    @Override
    public void up() {
		MigrationHelper.executeUpdate("update search_element set target='contact.personality.interest'  where id = 30 ");
		
		MigrationHelper.executeUpdate("update search_element set target='customerContact.customer.vip'  where id = 42 ");
    }

    @Override
    public void down() {
		// Restores row 30 first, then row 42, in the same order as up.
		MigrationHelper.executeUpdate("update search_element set target='contact.contactPerson.interest'  where id = 30 ");
		
		MigrationHelper.executeUpdate("update search_element set target='car.customer.vip'  where id = 42 ");
    }
}
