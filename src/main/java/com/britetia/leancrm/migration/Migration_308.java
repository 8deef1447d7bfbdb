/*
 * Adds contact.drive_license_last_audit_date as a datetime defaulting to null, using raw SQL, so
 * existing contacts start with no audit date.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_308 implements Migration {
    public void down() {
        System.out.println("It is the down start of " + Migration_308.class.getSimpleName());
        // Dropping the column discards any audit dates recorded since up().
        Execute.dropColumn("drive_license_last_audit_date", "contact");
        System.out.println("It is the down end of " + Migration_308.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_308.class.getSimpleName());

        MigrationHelper.executeUpdate("alter table contact add column drive_license_last_audit_date datetime default null");
        System.out.println("It is the up end of " + Migration_308.class.getSimpleName());
    }
}
