/*
 * Adds order_num and create_account_id integer columns to brand, car_series and car_model and
 * fills them for existing rows; down drops the six columns, creator columns first, the reverse of
 * the order up adds them. Up seeds order_num from each row's id, then looks up one account holding
 * role 0 and writes its id as the creator of every row in the three tables.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_244 implements Migration {
    /**
     * Used only to record the message of a failed creator lookup before it is rethrown.
     */
    Log log = LogFactory.getLog(Migration_244.class);

    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_244.class.getSimpleName());
        Execute.dropColumn("create_account_id", "brand");
        Execute.dropColumn("create_account_id", "car_series");
        Execute.dropColumn("create_account_id", "car_model");

        Execute.dropColumn("order_num", "brand");
        Execute.dropColumn("order_num", "car_series");
        Execute.dropColumn("order_num", "car_model");
        System.out.println("It is the down end of " + Migration_244.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_244.class.getSimpleName());
        Execute.addColumn(Define.column("order_num", Define.DataTypes.INTEGER, Define.length(11)), "brand");
        Execute.addColumn(Define.column("order_num", Define.DataTypes.INTEGER, Define.length(11)), "car_series");
        Execute.addColumn(Define.column("order_num", Define.DataTypes.INTEGER, Define.length(11)), "car_model");

        // Copying id keeps existing rows in their id order, for example brand id 7 gets order_num
        // 7.
        MigrationHelper.executeUpdate("update brand set order_num = id");
        MigrationHelper.executeUpdate("update car_series set order_num = id");
        MigrationHelper.executeUpdate("update car_model set order_num = id");

        Execute.addColumn(Define.column("create_account_id", Define.DataTypes.INTEGER, Define.length(11)), "brand");
        Execute.addColumn(Define.column("create_account_id", Define.DataTypes.INTEGER, Define.length(11)), "car_series");
        Execute.addColumn(Define.column("create_account_id", Define.DataTypes.INTEGER, Define.length(11)), "car_model");

            // The join picks the account with the lowest id among those holding role 0; limit 1
            // means the loop runs at most once, and if no account has that role the creator
            // columns stay null.
            ResultSet rs1 = MigrationHelper.executeQuery("select account.id,account.login_name  from account inner join account_role on account.id = account_role.account_id " +
                    "inner join role on role.id = account_role.role_id where role.id = 0 order by id asc limit 1");
        try {
            while (rs1.next()) {
                int accountId = rs1.getInt(1);
                System.out.println(accountId);
                // These updates have no where clause, so every row in each table gets the same
                // creator.
                MigrationHelper.executeUpdate("update brand set create_account_id = " + accountId);
                MigrationHelper.executeUpdate("update car_series set create_account_id = " + accountId);
                MigrationHelper.executeUpdate("update car_model set create_account_id = " + accountId);
            }
        } catch (SQLException e) {
            log.error(e.getMessage());
            // The columns added above stay in place when this is thrown.
            throw new MigrationException("Cannot set the creator of the brands, car series and car models", e);
        }


        System.out.println("It is the up end of " + Migration_244.class.getSimpleName());
    }
}
