/*
 * For every site except id 0, looks up one account holding that site's ROLE_ADMIN role and inserts
 * a template of type 23 owned by that account and site. The outer result set walks the sites while
 * a second query per site picks the account, and each insert is built from both values. down()
 * removes the templates by type alone.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_294 implements Migration {

    Log log = LogFactory.getLog(Migration_294.class);

    public void up() {
        System.out.println("It is the up start of " + Migration_294.class.getSimpleName());
        ResultSet rs = MigrationHelper.executeQuery("select id from site");
        try {
            while (rs.next()) {
                int siteId = rs.getInt(1);
                // JDBC getInt returns 0 for SQL NULL, so both a site with id 0 and a null id are
                // skipped.
                if (siteId != 0) {
                    // "limit 1" caps the result at one account, so the inner loop runs at most
                    // once per site, and a site without an admin account gets no template.
                    ResultSet rs2 = MigrationHelper.executeQuery("select account.id,role.name,role.site_id" +
                            " from  account" +
                            " join account_role on account_role.account_id = account.id" +
                            "  join role on account_role.role_id = role.id " +
                            " where role.name = 'ROLE_ADMIN' AND role.site_id =" + siteId + " " +
                            " limit 1;");
                    while (rs2.next()) {
                        int accountId = rs2.getInt(1);
                        // The ${...} placeholders are stored as literal text inside the content
                        // column; the trailing values set scope 2, type 23, default_send 1 and
                        // afterward_interval 2.
                        String insertSql = "insert into template (content,description,last_modified_date,name,scope,account_id,site_id,type,default_send,afterward_interval) " +
                                "values ('你好，客户：${contact.contactPerson.contactName!}${contact.salutation!}，车辆：${car.carStaticInfo.licenseCode!}(${car.carStaticInfo.vinCode!})已经到店，请及时安排接待！'," +
                                "'客户到店通知','2012-06-28 11:15:00','客户到店通知',2," +
                                accountId + "," + siteId + ",23,1,2);";
                        MigrationHelper.executeUpdate(insertSql);
                    }
                }
            }
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot add template 23 for the site admins", e);
        }
        System.out.println("It is the up end of " + Migration_294.class.getSimpleName());
    }

    public void down() {
        System.out.println("It is the down start of " + Migration_294.class.getSimpleName());
        // Removes every type 23 template regardless of site or account.
        MigrationHelper.executeUpdate("delete from template where type = 23");
        System.out.println("It is the down end of " + Migration_294.class.getSimpleName());
    }
}
