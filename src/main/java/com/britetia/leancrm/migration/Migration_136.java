/*
 * Renames the creator column from create_account to create_account_id on work_order and on the
 * four tables the earlier creator migrations filled. It uses MySQL's alter table change column
 * syntax, which renames the column and restates its type, int(11), in one statement. up() drops
 * each table's named foreign key just before renaming that table's column, and down() renames the
 * columns back.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_136 implements Migration {

    @Override
    public void down() {
        
        // Each statement restores the old name with the same int(11) type and leaves the stored
        // values in place.
        MigrationHelper.executeUpdate("alter table work_order change column create_account_id create_account int(11);");
        MigrationHelper.executeUpdate("alter table card_coupon change column create_account_id create_account int(11);");
        MigrationHelper.executeUpdate("alter table coupon_consumption_record change column create_account_id create_account int(11);");
        MigrationHelper.executeUpdate("alter table credit_exchange_record change column create_account_id create_account int(11);");
        MigrationHelper.executeUpdate("alter table customer_service_record change column create_account_id create_account int(11);");
    }

    @Override
    public void up() {
        // The foreign key names for the four coupon, exchange and service tables are the same ones
        // Migration_132 to Migration_134 drop in their down() methods.
        Execute.dropForeignKey("FKDEBE60A0CE7ECD5E", "work_order");
        MigrationHelper.executeUpdate("alter table work_order change column create_account create_account_id int(11);");
        
        Execute.dropForeignKey("FKF66C835CE7ECD5E", "card_coupon");
        MigrationHelper.executeUpdate("alter table card_coupon change column create_account create_account_id int(11);");
        
        Execute.dropForeignKey("FKE4B1822ECE7ECD5E", "coupon_consumption_record");
        MigrationHelper.executeUpdate("alter table coupon_consumption_record change column create_account create_account_id int(11);");
        
        Execute.dropForeignKey("FK5CD62CA7CE7ECD5E", "credit_exchange_record");
        MigrationHelper.executeUpdate("alter table credit_exchange_record change column create_account create_account_id int(11);");
        
        Execute.dropForeignKey("FKD4B8139CCE7ECD5E", "customer_service_record");
        MigrationHelper.executeUpdate("alter table customer_service_record change column create_account create_account_id int(11);");
        
    }

}
