/*
 * Adds an 11-length INTEGER column named channel to message. down() drops it, together with any
 * values stored there. Migration_309 later renames this column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_307 implements Migration {
    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_307.class.getSimpleName());
        Execute.dropColumn("channel", "message");
        System.out.println("It is the down end of " + Migration_307.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_307.class.getSimpleName());
        Execute.addColumn(Define.column("channel", Define.DataTypes.INTEGER, Define.length(11)), "message");
        System.out.println("It is the up end of " + Migration_307.class.getSimpleName());
    }
}
