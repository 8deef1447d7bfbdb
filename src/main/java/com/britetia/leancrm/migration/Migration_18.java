/*
 * Rewrites every search_element target, replacing each occurrence of the path car.customer.contact
 * with car.user; down makes no change.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * 查询条件中 car.customer.contact 替换为 car.user
 */
public class Migration_18 implements Migration {

    @Override
    public void up() {
        executeUpdate("UPDATE search_element set target = REPLACE(target,'car.customer.contact','car.user');");
    }

    @Override
    public void down() {
    }
}
