/*
 * For every site except id 0, looks up one account holding that site's ROLE_ADMIN role and inserts
 * three templates of types 24, 25 and 26 for that account and site, then adds the message_desc
 * column to coupon_consumption_record. The outer result set walks the sites while a second query
 * per site picks the account, and each insert is built from both values. down() deletes all three
 * template types and drops the column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_299 implements Migration {

    Log log = LogFactory.getLog(Migration_299.class);

    public void up() {
        System.out.println("It is the up start of " + Migration_299.class.getSimpleName());
        ResultSet rs = MigrationHelper.executeQuery("select id from site");
        try {
            while (rs.next()) {
                int siteId = rs.getInt(1);
                // JDBC getInt returns 0 for SQL NULL, so both a site with id 0 and a null id are
                // skipped.
                if (siteId != 0) {
                    // "limit 1" caps the result at one account, so the inner loop runs at most
                    // once per site and writes either three templates or none.
                    ResultSet rs2 = MigrationHelper.executeQuery("select account.id,role.name,role.site_id" +
                            " from  account" +
                            " join account_role on account_role.account_id = account.id" +
                            "  join role on account_role.role_id = role.id " +
                            " where role.name = 'ROLE_ADMIN' AND role.site_id =" + siteId + " " +
                            " limit 1;");
                    while (rs2.next()) {
                        int accountId = rs2.getInt(1);
                        // Type 24 template; its ${...} placeholders, including
                        // couponConsumptionRecord.messageDesc, are stored as literal text, and
                        // scope 2, default_send 1 and afterward_interval 2 are shared by all three
                        // inserts.
                        String insertSql1 = "insert into template (content,description,last_modified_date,name,scope,account_id,site_id,type,default_send,afterward_interval) " +
                                "values ('尊敬的BMW车主，您的抵用卡${couponConsumptionRecord.cardCoupon.cardNumber}充值：${couponConsumptionRecord.messageDesc}如有疑问，请致电：*****'," +
                                "'抵用卡充值通知','2012-06-28 11:15:00','抵用卡充值通知',2," +
                                accountId + "," + siteId + ",24,1,2);";
                        MigrationHelper.executeUpdate(insertSql1);
                        // Type 25 template, built from the same account and site ids as the one
                        // above.
                        String insertSql2 = "insert into template (content,description,last_modified_date,name,scope,account_id,site_id,type,default_send,afterward_interval) " +
                                "values ('尊敬的BMW车主，您的抵用卡${couponConsumptionRecord.cardCoupon.cardNumber}获得绑定项目：${couponConsumptionRecord.messageDesc}如有疑问，请致电：*****'," +
                                "'抵用卡绑定项目通知','2012-06-28 11:15:00','抵用卡绑定项目通知',2," +
                                accountId + "," + siteId + ",25,1,2);";
                        MigrationHelper.executeUpdate(insertSql2);
                        // Type 26 template, the last of the three written for each site.
                        String insertSql3 = "insert into template (content,description,last_modified_date,name,scope,account_id,site_id,type,default_send,afterward_interval) " +
                                "values ('尊敬的BMW车主，您的抵用卡${couponConsumptionRecord.cardCoupon.cardNumber}消费：${couponConsumptionRecord.messageDesc}如有疑问，请致电：*****'," +
                                "'抵用卡消费通知','2012-06-28 11:15:00','抵用卡消费通知',2," +
                                accountId + "," + siteId + ",26,1,2);";
                        MigrationHelper.executeUpdate(insertSql3);
                    }
                }
            }
        } catch (SQLException e) {
            // If iterating either result set fails, the exception is logged and rethrown as the
            // unchecked MigrationException, and the message_desc column is then never added.
            log.error(e.getMessage());
            throw new MigrationException("Cannot add templates 24 to 26 for the site admins", e);
        }
        // The column is added after the template loop.
        Execute.addColumn(Define.column("message_desc", DataTypes.VARCHAR, Define.length(255)), "coupon_consumption_record");

        System.out.println("It is the up end of " + Migration_299.class.getSimpleName());
    }

    public void down() {
        System.out.println("It is the down start of " + Migration_299.class.getSimpleName());
        // Each delete matches on type alone, so templates of these types are removed for every
        // site and account.
        MigrationHelper.executeUpdate("delete from template where type = 24");
        MigrationHelper.executeUpdate("delete from template where type = 25");
        MigrationHelper.executeUpdate("delete from template where type = 26");
        // The column is dropped after the template deletes, mirroring the order used in up().
        Execute.dropColumn("message_desc", "coupon_consumption_record");
        System.out.println("It is the down end of " + Migration_299.class.getSimpleName());
    }
}
