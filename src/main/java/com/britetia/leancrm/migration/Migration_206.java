/*
 * Adds default_send (default 1) and afterward_interval (default 0) to template, then sets
 * afterward_interval to 2 for every template whose type is neither 1 nor 19. down() drops both
 * columns.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_206 implements Migration {

    @Override
    public void up() {
        System.out.println("It is the start of " + Migration_206.class.getSimpleName());

        Execute.addColumn(Define.column("default_send", Define.DataTypes.INTEGER, Define.length(11), Define.defaultValue(1)), "template");
        Execute.addColumn(Define.column("afterward_interval", Define.DataTypes.INTEGER, Define.length(11), Define.defaultValue(0)), "template");

        //init afterward_interval
        String updateSql = new StringBuilder("update template set afterward_interval = 2 where (type != 1 and type != 19) or type is null ").toString();
        MigrationHelper.executeUpdate(updateSql);

        System.out.println("It is the end of " + Migration_206.class.getSimpleName());
    }

    @Override
    public void down() {
        Execute.dropColumn("default_send", "template");
        Execute.dropColumn("afterward_interval", "template");
    }
}
