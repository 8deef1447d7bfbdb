/*
 * Adds an integer section_id column of length 11 to consumption_record, with no default and no
 * rows filled, and down() drops it again.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_208 implements Migration {

    @Override
    public void up() {
        System.out.println("It is the start of " + Migration_208.class.getSimpleName());

        //add section_id to consumption_record
        Execute.addColumn(Define.column("section_id", Define.DataTypes.INTEGER, Define.length(11)), "consumption_record");

        System.out.println("It is the end of " + Migration_208.class.getSimpleName());
    }

    @Override
    public void down() {
        //drop section_id from consumption_record
        Execute.dropColumn("section_id", "consumption_record");
    }
}
