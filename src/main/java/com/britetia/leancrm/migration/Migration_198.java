/*
 * Changes contact.photo from a blob to a varchar(255) defaulting to NULL, and down() changes it
 * back to a blob.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_198 implements Migration {

    @Override
    public void up() {
        //alter column type of the 'contact' table
        MigrationHelper.executeUpdate("alter table contact modify column photo varchar(255) default null");
    }

    @Override
    public void down() {
        MigrationHelper.executeUpdate("alter table contact modify column photo blob default null");
    }
}
