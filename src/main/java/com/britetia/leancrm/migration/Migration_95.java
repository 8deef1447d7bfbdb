/*
 * Extends the site split of Migration_88 to two more tables: every customer_service_item row is
 * assigned to site 1, and every message row to site 2. Both columns are added before the updates
 * because the updates write them, and down() drops both columns.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_95 implements Migration {
    public void up() {
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "customer_service_item");
        Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)), "message");
        MigrationHelper.executeUpdate("update customer_service_item set site_id = 1;");
        MigrationHelper.executeUpdate("update message set site_id = 2;");
    }

    public void down() {
        Execute.dropColumn("site_id", "customer_service_item");
        Execute.dropColumn("site_id", "message");
    }
}
