/*
 * On the car table, up adds a nullable warranty_expire_date datetime and drops entrance_site_id
 * and exit_site_id; down reverses both steps.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 车：添加维保到期日，删除入场地点，出场地点
 */
public class Migration_221 implements Migration {
    public void down() {
        System.out.println("It is the down start of " + Migration_221.class.getSimpleName());
        Execute.dropColumn("warranty_expire_date", "car");

        // The two site columns come back as INTEGER(11) with no values, because up copies nothing
        // out before dropping them.
        Execute.addColumn(Define.column("entrance_site_id", Define.DataTypes.INTEGER, Define.length(11)), "car");
        Execute.addColumn(Define.column("exit_site_id", Define.DataTypes.INTEGER, Define.length(11)), "car");
        System.out.println("It is the down end of " + Migration_221.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_221.class.getSimpleName());
        // Raw SQL gives a datetime column that defaults to null, so existing cars start with no
        // warranty date.
        MigrationHelper.executeUpdate("alter table car add column warranty_expire_date datetime default null");
        Execute.dropColumn("entrance_site_id", "car");
        Execute.dropColumn("exit_site_id", "car");
        System.out.println("It is the up end of " + Migration_221.class.getSimpleName());
    }
}
