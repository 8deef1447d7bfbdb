/*
 * Renames config_data row 9 to credit-money-rate and replaces its description. Rollback makes no
 * change.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_66 implements Migration {

    @Override
    public void up() {
	MigrationHelper.executeUpdate("update config_data set description='积分抵扣现金比率',name='credit-money-rate'  where id = 9 ");
    }

    @Override
    public void down() {
    }
}
