/*
 * Adds integer columns entrance_site_id and exit_site_id, both of length 11, to the car table;
 * down() drops the same two columns again.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

import static com.eroi.migrate.Define.*;

public class Migration_194 implements Migration {
    @Override
    public void down() {
        Execute.dropColumn("entrance_site_id", "car");
        Execute.dropColumn("exit_site_id", "car");
    }

    @Override
    public void up() {
        Execute.addColumn(column("entrance_site_id", DataTypes.INTEGER, length(11)), "car");
        Execute.addColumn(column("exit_site_id", DataTypes.INTEGER, length(11)), "car");
    }
}
