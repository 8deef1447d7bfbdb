/*
 * Moves config_data rows between type groups and adds three new boolean settings, all through
 * plain SQL sent with MigrationHelper.executeUpdate. up inserts the three rows, then regroups
 * existing rows by name into types 0, 2 and 3. down deletes the three rows and sets each regrouped
 * name back to a type of its own. Every statement matches on name, so a name that is not in the
 * table is left untouched.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_253 implements Migration{

    /**
     * down undoes up statement by statement. Its deletes match on name rather than on the ids 42
     * to 44 that up wrote, so every row with these names is removed.
     */
    public void down() {
        System.out.println("It is the down start of " + Migration_253.class.getSimpleName());
        MigrationHelper.executeUpdate("delete from config_data where name = 'card_money_used_card_expired'");
        MigrationHelper.executeUpdate("delete from config_data where name = 'card_service_set_used_card_expired'");
        MigrationHelper.executeUpdate("delete from config_data where name = 'credit_exchange_used_card_expired'");
        // The three names that up moved to type 0 come back to type 1 here, the same as the names
        // that up moved to type 2.
        MigrationHelper.executeUpdate("update config_data set type = 1 where name = 'create_customer_memberid_automatically'");
        MigrationHelper.executeUpdate("update config_data set type = 1 where name = 'modify_account_password_for_login'");
        MigrationHelper.executeUpdate("update config_data set type = 1 where name = 'section_lable'");
        MigrationHelper.executeUpdate("update config_data set type = 1 where name = 'credit-money-rate'");
        MigrationHelper.executeUpdate("update config_data set type = 1 where name = 'credit-factor_grade-type'");
        MigrationHelper.executeUpdate("update config_data set type = 1 where name = 'iscashtocredit'");
        MigrationHelper.executeUpdate("update config_data set type = 1 where name = 'loading_credit_duduct_consumption_item'");
        MigrationHelper.executeUpdate("update config_data set type = 1 where name = 'card_credit_efftive_year'");
        MigrationHelper.executeUpdate("update config_data set type = 1 where name = 'fixedcredit_related_creditrange'");
        MigrationHelper.executeUpdate("update config_data set type = 1 where name = 'creditlimit_related_creditrange'");
        MigrationHelper.executeUpdate("update config_data set type = 1 where name = 'credit_expired_rule'");
        // use_cards_credit and sms-size end at type 0 rather than 1, so down restores a type
        // chosen per name, not one shared value.
        MigrationHelper.executeUpdate("update config_data set type = 0 where name = 'use_cards_credit'");
        MigrationHelper.executeUpdate("update config_data set type = 0 where name = 'sms-size'");
        // This name moved to type 3 together with sms-size, yet it returns to 1 while sms-size
        // returns to 0.
        MigrationHelper.executeUpdate("update config_data set type = 1 where name = 'send_message_after_consumption'");
        System.out.println("It is the down end of " + Migration_253.class.getSimpleName());
    }

    /**
     * The inserts run first, followed by three updates to type 0, nine to type 2 and two to type
     * 3. The new rows carry type 1 and site_id 0, and none of the later updates names them, so
     * they stay at type 1.
     */
    public void up() {
        System.out.println("It is the up start of " + Migration_253.class.getSimpleName());
        // The id column is given explicitly, so the new rows take 42, 43 and 44 instead of a
        // generated key.
        MigrationHelper.executeUpdate("insert into config_data (id,description,name,value,site_id,type) values(42,'卡片过期后卡片余额继续可用', 'card_money_used_card_expired', 'false', 0, 1)");
        MigrationHelper.executeUpdate("insert into config_data (id,description,name,value,site_id,type) values(43,'卡片过期后限次不限时绑定项目继续可用', 'card_service_set_used_card_expired', 'false', 0, 1)");
        MigrationHelper.executeUpdate("insert into config_data (id,description,name,value,site_id,type) values(44,'卡片过期后积分兑换可用', 'credit_exchange_used_card_expired', 'false', 0, 1)");

        MigrationHelper.executeUpdate("update config_data set type = 0 where name = 'create_customer_memberid_automatically'");
        MigrationHelper.executeUpdate("update config_data set type = 0 where name = 'modify_account_password_for_login'");
        MigrationHelper.executeUpdate("update config_data set type = 0 where name = 'section_lable'");

        MigrationHelper.executeUpdate("update config_data set type = 2 where name = 'credit-money-rate'");
        MigrationHelper.executeUpdate("update config_data set type = 2 where name = 'credit-factor_grade-type'");
        MigrationHelper.executeUpdate("update config_data set type = 2 where name = 'iscashtocredit'");
        MigrationHelper.executeUpdate("update config_data set type = 2 where name = 'loading_credit_duduct_consumption_item'");
        MigrationHelper.executeUpdate("update config_data set type = 2 where name = 'card_credit_efftive_year'");
        MigrationHelper.executeUpdate("update config_data set type = 2 where name = 'fixedcredit_related_creditrange'");
        MigrationHelper.executeUpdate("update config_data set type = 2 where name = 'creditlimit_related_creditrange'");
        MigrationHelper.executeUpdate("update config_data set type = 2 where name = 'credit_expired_rule'");
        MigrationHelper.executeUpdate("update config_data set type = 2 where name = 'use_cards_credit'");

        // Only these two names move to type 3.
        MigrationHelper.executeUpdate("update config_data set type = 3 where name = 'sms-size'");
        MigrationHelper.executeUpdate("update config_data set type = 3 where name = 'send_message_after_consumption'");
        System.out.println("It is the up end of " + Migration_253.class.getSimpleName());
    }
}
