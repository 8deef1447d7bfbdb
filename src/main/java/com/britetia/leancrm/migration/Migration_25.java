/*
 * Adds an integer customer_id column to message in up and drops it in down, with no data changes
 * or logging.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_25 implements Migration {

    @Override
    public void up() {
        Execute.addColumn(Define.column("customer_id", Define.DataTypes.INTEGER), "message");
    }

    @Override
    public void down() {
        Execute.dropColumn("customer_id", "message");
    }
}
