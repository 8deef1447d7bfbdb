/*
 * Seeds config_data with work_order_no_reuse_min_interval set to '6' for site 1, using the fixed
 * id 41. down() deletes by name, so it removes every config_data row with that name, whatever its
 * site or id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_202 implements Migration {

    @Override
    public void up() {
        //init configData
        MigrationHelper.executeUpdate("insert into config_data (id,description,name,value,site_id,type) values(41,'\u5de5\u5355\u53f7\u91cd\u590d\u4f7f\u7528\u6700\u5c0f\u95f4\u9694\u6708', 'work_order_no_reuse_min_interval', '6', 1, 0)");
    }

    @Override
    public void down() {
        MigrationHelper.executeUpdate("delete from config_data where name = 'work_order_no_reuse_min_interval'");
    }
}
