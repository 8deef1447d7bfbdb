/*
 * Adds an integer consumption_item_id column to credit_exchange_item. Rollback makes no change.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_64 implements Migration {

    @Override
    public void up() {
	Execute.addColumn(Define.column("consumption_item_id",
		Define.DataTypes.INTEGER), "credit_exchange_item");

    }

    /**
     * Leaves the added column and its values in place.
     */
    @Override
    public void down() {

    }
}
