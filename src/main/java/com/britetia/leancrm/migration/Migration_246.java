/*
 * Adds two search_element rows, ids 48 and 49, whose targets are property paths from cars through
 * cards to the card rate and its card category, with operations 'INA-,EQ' and values drawn from
 * 'caches'; down deletes both by id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_246 implements Migration {

    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_246.class.getSimpleName());
        MigrationHelper.executeUpdate("delete from search_element where id = 48;");
        MigrationHelper.executeUpdate("delete from search_element where id = 49;");
        System.out.println("It is the down end of " + Migration_246.class.getSimpleName());

    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_246.class.getSimpleName());
        // Down deletes by these fixed ids, so the two methods must keep the same numbers.
        MigrationHelper.executeUpdate("insert into search_element  (id,description,operations,target,type,value_property,value_source) values(48,'卡片类型','INA-,EQ','I_cars.cards.cardRate.cardCategory.id',0,'CardCategory','caches');");
        MigrationHelper.executeUpdate("insert into search_element  (id,description,operations,target,type,value_property,value_source) values(49,'卡片级别','INA-,EQ','I_cars.cards.cardRate.id',0,'CardRate','caches');");
        System.out.println("It is the up end of " + Migration_246.class.getSimpleName());

    }
}
