/*
 * Registers two search_element rows with ids 46 and 47, and down() deletes them by the same ids.
 * Row 47 targets a path ending in countCars, which lines up with the count_cars column that
 * Migration_199 adds, and offers LE, EQ and GE as its comparisons.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_200 implements Migration {
    @Override
    public void up() {
        String sql46 = "insert into search_element  (id,description,operations,target,type) values(46,'客户评价','LIKE','S_customerContacts.customer.customerRate.description',0);";

        MigrationHelper.executeUpdate(sql46);

        String sql47 = "insert into search_element  (id,description,operations,target,type) values(47,'车辆数','LE,EQ,GE','I_customerContacts.customer.countCars',0);";

        MigrationHelper.executeUpdate(sql47);
    }

    @Override
    public void down() {
        String sql46 = "delete from search_element where id = 46;";
        MigrationHelper.executeUpdate(sql46);

        String sql47 = "delete from search_element where id = 47;";
        MigrationHelper.executeUpdate(sql47);
    }
}
