/*
 * Adds an integer customer_id column to message with no length given, and down() drops it again.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_20 implements Migration {
    public void up() {
        Execute.addColumn(Define.column("customer_id", Define.DataTypes.INTEGER), "message");
    }

    public void down() {
        Execute.dropColumn("customer_id", "message");
    }
}
