/*
 * Changes the config_data description '短信是否发送' to '是否可发短信' on every row that has it. This renames
 * the sms_enabled rows written by Migration_310. down() leaves the new text in place.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_311 implements Migration {
    public void down() {

    }

    public void up() {
        System.out.println("It is the up start of " + Migration_311.class.getSimpleName());
        MigrationHelper.executeUpdate("update config_data set description = '是否可发短信' where description = '短信是否发送'");
        System.out.println("It is the up end of " + Migration_311.class.getSimpleName());
    }
}
