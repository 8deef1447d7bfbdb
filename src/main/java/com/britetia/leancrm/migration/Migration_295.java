/*
 * Inserts three config_data settings with fixed ids 45 to 47, named notice_sales_by_sms,
 * notice_service_by_sms and notice_crm_by_sms, each with the string value 'false', site_id 0 and
 * type 0. down() deletes them by name rather than by id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_295 implements Migration {
    public void up() {
        System.out.println("It is the up start of " + Migration_295.class.getSimpleName());
        // The value column receives the text 'false', not a boolean, so readers must compare it as
        // a string.
        String sql1 = "insert into config_data (id,description,name,value,site_id,type) values" +
                "(45,'车辆到店提醒关联销售顾问', 'notice_sales_by_sms', 'false', 0, 0)";
        MigrationHelper.executeUpdate(sql1);
        String sql2 = "insert into config_data (id,description,name,value,site_id,type) values" +
                "(46,'车辆到店提醒关联售后顾问', 'notice_service_by_sms', 'false', 0, 0)";
        MigrationHelper.executeUpdate(sql2);
        String sql3 = "insert into config_data (id,description,name,value,site_id,type) values" +
                "(47,'车辆到店提醒关联客户关怀人员', 'notice_crm_by_sms', 'false', 0, 0)";
        MigrationHelper.executeUpdate(sql3);
        System.out.println("It is the up end of " + Migration_295.class.getSimpleName());
    }

    public void down() {
        System.out.println("It is the down start of " + Migration_295.class.getSimpleName());
        // Deleting by name removes every row with that name, including any that carry a different
        // id or site_id.
        MigrationHelper.executeUpdate("delete from config_data where name = 'notice_sales_by_sms'");
        MigrationHelper.executeUpdate("delete from config_data where name = 'notice_service_by_sms'");
        MigrationHelper.executeUpdate("delete from config_data where name = 'notice_crm_by_sms'");
        System.out.println("It is the down end of " + Migration_295.class.getSimpleName());
    }
}
