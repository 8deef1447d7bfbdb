/*
 * Adds work_order_id to consumption_record as an 11-digit integer defaulting to null, and rollback
 * drops that column again.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_65 implements Migration {

    @Override
    public void up() {
	Execute.addColumn(Define.column("work_order_id",
   		Define.DataTypes.INTEGER,
   		Define.length(11),
   		Define.defaultValue(null)), "consumption_record");
    }

    @Override
    public void down() {
	// Removes the column together with any work order ids stored in it.
	Execute.dropColumn("work_order_id", "consumption_record");
    }
}
