/*
 * Builds card_event with the structure of customer_event and fills it with the rows that have a
 * card_id; down drops the table.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_277 implements Migration {

    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_277.class.getSimpleName());
        Execute.dropTable("card_event");
        System.out.println("It is the down end of " + Migration_277.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_277.class.getSimpleName());
        // 完全复制customer_event中对卡片操作的log
        MigrationHelper.executeUpdate("create table card_event like customer_event");
        // SELECT * works because LIKE gave both tables the same columns in the same order; events
        // added afterwards are not copied.
        MigrationHelper.executeUpdate("insert into card_event select * from customer_event where card_id is not null");
        System.out.println("It is the up end of " + Migration_277.class.getSimpleName());
    }

}
