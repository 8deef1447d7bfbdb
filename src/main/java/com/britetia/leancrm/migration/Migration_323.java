/*
 * Adds the cross_site_charge setting to config_data with value 'true', site_id 0 and type 0; down
 * removes it again.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_323 implements Migration {
    @Override
    public void down() {
        System.out.println("It is the down start of "+Migration_323.class.getSimpleName());
        // Deletion matches on name alone, so every config_data row named cross_site_charge goes,
        // whatever its site_id.
        MigrationHelper.executeUpdate("delete from config_data where name = 'cross_site_charge'");
        System.out.println("It is the down end of "+Migration_323.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of "+Migration_323.class.getSimpleName());
        MigrationHelper.executeUpdate("insert into config_data (description,name,value,site_id,type) values('允许跨站点扣款', 'cross_site_charge', 'true', 0, 0)");
        System.out.println("It is the up end of "+Migration_323.class.getSimpleName());
    }
}
