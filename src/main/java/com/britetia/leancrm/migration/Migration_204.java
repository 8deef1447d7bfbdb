/*
 * Reshapes the SMS switch on online_contact. up() renames person_sms_enabled to sms_enabled, adds
 * an integer car_sms_enabled column and runs an update over every row. down() renames the column
 * back and drops car_sms_enabled.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_204 implements Migration {

    @Override
    public void up() {
        // Concatenating the Class itself prints its fully qualified name, unlike the getSimpleName
        // calls used elsewhere.
        System.out.println("It is the start of " + Migration_204.class);

        //alter table online_contact
        Execute.renameColumn("person_sms_enabled", "sms_enabled", "online_contact");
        Execute.addColumn(Define.column("car_sms_enabled", Define.DataTypes.INTEGER, Define.length(11)), "online_contact");
        MigrationHelper.executeUpdate("update online_contact set car_sms_enabled = person_sms_enabled ");

        System.out.println("It is the end of " + Migration_204.class);
    }

    @Override
    public void down() {
        Execute.renameColumn("sms_enabled", "person_sms_enabled", "online_contact");
        Execute.dropColumn("car_sms_enabled", "online_contact");
    }
}
