/*
 * Adds per-site SMS settings to site: an on/off integer that defaults to 1, and a send window from
 * 08:00:00 to 20:00:00. down() drops all three columns.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_205 implements Migration {
    @Override
    public void up() {
        System.out.println("It is the start of " + Migration_205.class.getSimpleName());

        //add sms_enabled, sms_send_start_time and sms_send_end_time to 'site' table
        Execute.addColumn(Define.column("sms_enabled", Define.DataTypes.INTEGER, Define.length(11), Define.defaultValue(1)), "site");
        Execute.addColumn(Define.column("sms_send_start_time", Define.DataTypes.TIME, Define.defaultValue("08:00:00")), "site");
        Execute.addColumn(Define.column("sms_send_end_time", Define.DataTypes.TIME, Define.defaultValue("20:00:00")), "site");

        System.out.println("It is the end of " + Migration_205.class.getSimpleName());
    }

    @Override
    public void down() {
        //drop sms_enabled, sms_send_start_time and sms_send_end_time from 'site' table
        Execute.dropColumn("sms_enabled", "site");
        Execute.dropColumn("sms_send_start_time", "site");
        Execute.dropColumn("sms_send_end_time", "site");
    }
}
