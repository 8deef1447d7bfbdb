/*
 * Rewrites car.trade_type 2 to 1 in up; down changes no data, so after a rollback those cars stay
 * at 1 and cannot be told apart from cars that were already 1.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_252 implements Migration {

    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_252.class.getSimpleName());
        System.out.println("It is the down end of " + Migration_252.class.getSimpleName());

    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_252.class.getSimpleName());
        MigrationHelper.executeUpdate("update car set trade_type = 1 where trade_type = 2");
        System.out.println("It is the up end of " + Migration_252.class.getSimpleName());
    }
}
