package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_303 implements Migration {
	@Override
    public void down() {
        System.out.println("It is the down start of " + Migration_303.class.getSimpleName());
        // Because the ids are fixed, down() must run before up() can insert the same rows again
        // without a key clash.
        MigrationHelper.executeUpdate("delete from treasure where id = 332");
        MigrationHelper.executeUpdate("delete from treasure where id = 333");
        System.out.println("It is the down end of " + Migration_303.class.getSimpleName());
    }

	@Override
    public void up() {
        System.out.println("It is the up start of " + Migration_303.class.getSimpleName());
        // This insert has no column list, so its seven values must match the count and order of
        // treasure's columns.
        String sql = "insert into treasure values (332,'AAB01','清空我的客户',4,'/customer/vip/my/*',4,0)";
        MigrationHelper.executeUpdate(sql);
        String sql1 = "insert into treasure values (333,'AAB02','导入我的客户',4,'/customer/vip/my/*',4,0)";
        MigrationHelper.executeUpdate(sql1);
        System.out.println("It is the up end of " + Migration_303.class.getSimpleName());
    }
}
