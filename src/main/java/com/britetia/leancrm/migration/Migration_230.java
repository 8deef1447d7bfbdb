/*
 * Adds two varchar columns of length 255, car_model and car_model_group, to the car table; down
 * drops them again.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_230 implements Migration {
    public void down() {
        System.out.println("It is the down start of "+Migration_230.class.getSimpleName());
        // Dropping a column discards its values, so a later up brings both columns back without
        // the values they held.
        Execute.dropColumn("car_model","car");
        Execute.dropColumn("car_model_group","car");
        System.out.println("It is the down end of "+Migration_230.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of "+Migration_230.class.getSimpleName());
        // Both columns take the same length option, 255, passed as a one-element ColumnOption
        // array.
        Execute.addColumn(Define.column("car_model", Define.DataTypes.VARCHAR,
                new Define.ColumnOption[]{Define.length(255)}), "car");
        Execute.addColumn(Define.column("car_model_group", Define.DataTypes.VARCHAR,
                new Define.ColumnOption[]{Define.length(255)}), "car");
        System.out.println("It is the up end of "+Migration_230.class.getSimpleName());
    }
}
