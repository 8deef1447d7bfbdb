package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 为权限项设置 url 匹配路径
 */
public class Migration_222 implements Migration {
    public void down() {
        System.out.println("It is the down start of " + Migration_222.class.getSimpleName());

        // Down sets url to '' rather than to any earlier value, so a row that had a non-empty url
        // before up ends with '' after a rollback.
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

        System.out.println("It is the down end of " + Migration_222.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_222.class.getSimpleName());

        // Each statement touches only the row with that id; in SQL, an UPDATE that matches no row
        // affects zero rows rather than failing.
        MigrationHelper.executeUpdate("update treasure set url = 'customer/vip/*' where id = 10");
        MigrationHelper.executeUpdate("update treasure set url = 'customer/contact/*/detail' where id = 47");
        MigrationHelper.executeUpdate("update treasure set url = 'customer/car/*/detail' where id = 62");
        MigrationHelper.executeUpdate("update treasure set url = 'customer/team/*' where id = 73");
        MigrationHelper.executeUpdate("update treasure set url = 'customer/card/*/detail' where id = 86");
        MigrationHelper.executeUpdate("update treasure set url = 'communication/template/*' where id = 130");
        MigrationHelper.executeUpdate("update treasure set url = 'reminder/fee/detail/*' where id = 152");
        MigrationHelper.executeUpdate("update treasure set url = 'data/category/*/detail' where id = 182");
        MigrationHelper.executeUpdate("update treasure set url = 'data/rate/*/detail' where id = 190");
        MigrationHelper.executeUpdate("update treasure set url = 'report/basic/*' where id = 249");

        System.out.println("It is the up end of " + Migration_222.class.getSimpleName());
    }
}
