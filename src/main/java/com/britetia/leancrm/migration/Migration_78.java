/*
 * Inserts the card_expire_at_year_end setting with value 'true' and lets the table assign its id.
 * Rollback deletes by name, so it removes every row with that name.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_78 implements Migration {
    
    @Override
    public void up() {
        MigrationHelper.executeUpdate("insert into config_data " +
        	"(description,name,value) values('卡片是否年末过期','card_expire_at_year_end', 'true')");
    }

    @Override
    public void down() {
    	MigrationHelper.executeUpdate("delete from config_data where name='card_expire_at_year_end'");
    }
}
