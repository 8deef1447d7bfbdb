/*
 * Adds an integer crm_officer_id column to car with no default and no backfill, so existing cars
 * get no value from this migration; down drops it, and both methods print start and end lines.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_249 implements Migration {
    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_249.class.getSimpleName());
        Execute.dropColumn("crm_officer_id","car");
        System.out.println("It is the down end of " + Migration_249.class.getSimpleName());

    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_249.class.getSimpleName());
        Execute.addColumn(Define.column("crm_officer_id", Define.DataTypes.INTEGER,  Define.length(11)), "car");
        System.out.println("It is the up end of " + Migration_249.class.getSimpleName());
    }
}
