package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_229 implements Migration {
    public void down() {
        System.out.println("It is the down start of "+Migration_229.class.getSimpleName());
        // This id list matches up one for one: 10, 47, 62, 73, 86, 130, 152, 182, 190 and 249. An
        // id added to up needs its own line here.
        MigrationHelper.executeUpdate("update treasure set url = '' where id = 10");
        MigrationHelper.executeUpdate("update treasure set url = '' where id = 47");
        MigrationHelper.executeUpdate("update treasure set url = '' where id = 62");
        MigrationHelper.executeUpdate("update treasure set url = '' where id = 73");
        MigrationHelper.executeUpdate("update treasure set url = '' where id = 86");
        MigrationHelper.executeUpdate("update treasure set url = '' where id = 130");
        MigrationHelper.executeUpdate("update treasure set url = '' where id = 152");
        MigrationHelper.executeUpdate("update treasure set url = '' where id = 182");
        MigrationHelper.executeUpdate("update treasure set url = '' where id = 190");
        MigrationHelper.executeUpdate("update treasure set url = '' where id = 249");
        System.out.println("It is the down end of "+Migration_229.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of "+Migration_229.class.getSimpleName());
        // An update on an id with no treasure row changes nothing and raises no error, so a
        // missing id goes unnoticed.
        MigrationHelper.executeUpdate("update treasure set url = 'customer/vip/*' where id = 10");
        MigrationHelper.executeUpdate("update treasure set url = 'customer/contact/*' where id = 47");
        MigrationHelper.executeUpdate("update treasure set url = 'customer/car/*' where id = 62");
        MigrationHelper.executeUpdate("update treasure set url = 'customer/team/*' where id = 73");
        MigrationHelper.executeUpdate("update treasure set url = 'customer/card/*' where id = 86");
        MigrationHelper.executeUpdate("update treasure set url = 'communication/template/*' where id = 130");
        MigrationHelper.executeUpdate("update treasure set url = 'reminder/fee/detail/*' where id = 152");
        MigrationHelper.executeUpdate("update treasure set url = 'data/category/*' where id = 182");
        MigrationHelper.executeUpdate("update treasure set url = 'data/rate/*' where id = 190");
        MigrationHelper.executeUpdate("update treasure set url = 'report/basic/*' where id = 249");
        System.out.println("It is the up end of "+Migration_229.class.getSimpleName());
    }
}
