/*
 * Adds one notification template of type 22 for each site. It walks every site id except 0, looks
 * up one account holding that site's ROLE_ADMIN role, and inserts the template under that account
 * and site. A site without such an account gets no template. down deletes every type 22 template,
 * whatever its site.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_256 implements Migration{
    /**
     * The log is used only in the catch block, to record the message of a failed query before the
     * migration rethrows.
     */
    Log log = LogFactory.getLog(Migration_256.class);
    public void down() {
        System.out.println("It is the down start of " + Migration_256.class.getSimpleName());

        MigrationHelper.executeUpdate("delete from template where type = 22");

        System.out.println("It is the down end of " + Migration_256.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_256.class.getSimpleName());

        ResultSet rs = MigrationHelper.executeQuery("select id from site");
        try {
            while (rs.next()) {
                int siteId = rs.getInt(1);
                // Site 0 is skipped, so no template is created for it.
                if (siteId != 0) {
                    // Because of limit 1 the inner loop runs at most once, so each site gets at
                    // most one template even if it has several admins.
                    String sql2 = "select account.id,role.name,role.site_id from  account join account_role on account_role.account_id = account.id  join role on account_role.role_id = role.id" +
                            "  where role.name = 'ROLE_ADMIN' AND role.site_id =" + siteId + "  limit 1;";
                    ResultSet rs2 = MigrationHelper.executeQuery(sql2);
                    while (rs2.next()) {
                        int accountId = rs2.getInt(1);
                        // The content uses FreeMarker-style placeholders. The trailing ! gives an
                        // empty default for a missing value, and the escaped quotes carry the date
                        // format inside the Java string. The template is stored with type 22, and
                        // down deletes by that type.
                        String sql = "insert into template (content,description,last_modified_date,name,scope,account_id,site_id,type,default_send,afterward_interval) values " +
                                "('${contact.contactPerson.contactName!}${contact.salutation!}，您好！您卡号为${customerEvent.card.cardNumber!}的卡于${customerEvent.eventDate?string(\"yyyy-MM-dd\")}获得绑定项目如下：${customerEvent.eventContent2}，如有疑问请致电xxxx：','绑定项目通知','2012-03-06 11:15:00','绑定项目通知',2,"+accountId+","+siteId+",22,1,2);";
                        System.out.println(sql);
                        MigrationHelper.executeUpdate(sql);
                    }
                }
            }
        } catch (SQLException e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot add template 22 for the site admins", e);
        }
        System.out.println("It is the up end of " + Migration_256.class.getSimpleName());
    }
}
