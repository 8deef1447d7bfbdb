/*
 * Deletes reminder templates 6, 7 and 8 and templates 14, 15 and 16. Reminders that use those
 * reminder templates are deleted first, so no reminder is left pointing at a removed template.
 * down() restores nothing.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_94 implements Migration {
    public void up() {
        MigrationHelper.executeUpdate("delete from reminder where reminder_template_id in (6,7,8)");
        MigrationHelper.executeUpdate("delete from reminder_template where id in (6,7,8)");
        MigrationHelper.executeUpdate("delete from template where id in (14,15,16)");
    }

    public void down() {
    }
}
