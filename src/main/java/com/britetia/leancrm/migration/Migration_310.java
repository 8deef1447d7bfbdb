/*
 * Moves six per-site settings out of columns on site into config_data rows, and back again. up()
 * reads every site except the one named 'GROUP' and writes six rows per site: description, column
 * name, value as text, site_id and a type code. It then drops those six columns plus
 * parse_execl_enabled. down() re-adds the seven columns, copies each row's value back into the
 * site column named by that row, and deletes the rows. Both directions select rows by their
 * Chinese description text, so down() finds only rows that still carry the descriptions up()
 * wrote.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *site表字段信息转移到config_data表
 */
public class Migration_310 implements Migration {
    /**
     * Keeps the exception message in the log before the exception is wrapped in
     * MigrationException.
     */
    Log log = LogFactory.getLog(Migration_310.class);
    public void down() {
        System.out.println("It is the down start of " + Migration_310.class.getSimpleName());
        //site表中的4个字段
        Execute.addColumn(Define.column("sms_enabled", Define.DataTypes.INTEGER, Define.length(11)), "site");
        // Raw SQL gives these three columns database defaults: 08:00:00, 20:00:00 and 0. A site
        // keeps these defaults wherever no config_data row overwrites the column.
        MigrationHelper.executeUpdate("alter table site add column sms_send_start_time time default '08:00:00'");
        MigrationHelper.executeUpdate("alter table site add column sms_send_end_time time default '20:00:00'");
        MigrationHelper.executeUpdate("alter table site add column parse_execl_enabled int(4) default 0");
        //重构config_data表增加的3个字段
        Execute.addColumn(Define.column("time_block", Define.DataTypes.INTEGER, Define.length(11)), "site");
        Execute.addColumn(Define.column("consumption_credit_rounded", Define.DataTypes.INTEGER, Define.length(11)), "site");
        Execute.addColumn(Define.column("commision_control", Define.DataTypes.INTEGER, Define.length(11)), "site");

        //把config_data表的值还原到site表中; only the rows that up() wrote name site columns.
        ResultSet rs = MigrationHelper.executeQuery("select * from config_data where description in('短信是否发送','短信发送开始时间','短信发送结束时间','占用资源时间(默认15分钟)','消费积分是否取整','奖励是否必选')");
        try {
            while (rs.next()) {
                // By position, column 3 is the name, column 4 the value and column 5 the site_id.
                // The name is spliced in as the column to set, so it must be one of the site
                // columns re-added above.
                String name = rs.getString(3);
                String value = rs.getString(4);
                String newValue = null;
                // Text booleans written by up() go back to numbers: 'true' becomes '1' and 'false'
                // becomes '0'. Times and numbers pass through unchanged. A null value makes equals
                // throw, and the catch below turns that into a MigrationException.
                if(value.equals("false")){
                    newValue = "0";
                }else if(value.equals("true")){
                    newValue = "1";
                }else{
                    newValue = value;
                }
                int site_id = rs.getInt(5);
                MigrationHelper.executeUpdate("update site set " + name + " = '" + newValue + "' where id = " + site_id);
            }
        } catch (Exception e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot write the config_data settings back to site", e);
        }

        // The delete runs only after the copy loop succeeds. If the loop fails, the config_data
        // rows are still there.
        MigrationHelper.executeUpdate("delete from config_data where description in('短信是否发送','短信发送开始时间','短信发送结束时间','占用资源时间(默认15分钟)','消费积分是否取整','奖励是否必选')");

        System.out.println("It is the down end of " + Migration_310.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_310.class.getSimpleName());

        // The site named 'GROUP' gets no config_data rows. Its values are removed along with the
        // columns dropped below.
        ResultSet rs = MigrationHelper.executeQuery("select * from site where name <> 'GROUP'");
        try {
            while (rs.next()) {
                // Columns are read by position: the six values sit at 4 to 6 and 8 to 10, with
                // parse_execl_enabled (Migration_218), which is not copied, at 7.
                int site_id = rs.getInt(1);
                int sms_enabled = rs.getInt(4);
                // getTime returns a java.sql.Time, whose string form in the insert is HH:mm:ss,
                // e.g. 08:00:00. A null time is concatenated as the text 'null'.
                Date sms_send_start_time = rs.getTime(5);
                Date sms_send_end_time = rs.getTime(6);
                int time_block = rs.getInt(8);
                int consumption_credit_rounded = rs.getInt(9);
                int commision_control = rs.getInt(10);

                // Any nonzero flag becomes 'true', so 1 and 2 both map to 'true' and 0 maps to
                // 'false'. getInt reads SQL NULL as 0, so a null flag also becomes 'false'.
                String smsEnabled = sms_enabled == 0 ? "false":"true";
                String consumptionCreditRounded = consumption_credit_rounded == 0 ? "false":"true";
                String commisionControl = commision_control == 0 ? "false":"true";

                // Each row is a separate statement. An error partway leaves a site with only some
                // of its six rows, and the catch then throws before any column is dropped.
                MigrationHelper.executeUpdate("insert into config_data(description,name,value,site_id,type) value " +
                        "('短信是否发送','sms_enabled','"+smsEnabled+"',"+site_id+",3)");
                MigrationHelper.executeUpdate("insert into config_data(description,name,value,site_id,type) value " +
                        "('短信发送开始时间','sms_send_start_time','"+sms_send_start_time+"',"+site_id+",3)");
                MigrationHelper.executeUpdate("insert into config_data(description,name,value,site_id,type) value " +
                        "('短信发送结束时间','sms_send_end_time','"+sms_send_end_time+"',"+site_id+",3)");
                MigrationHelper.executeUpdate("insert into config_data(description,name,value,site_id,type) value " +
                        "('占用资源时间(默认15分钟)','time_block','"+time_block+"',"+site_id+",5)");
                MigrationHelper.executeUpdate("insert into config_data(description,name,value,site_id,type) value " +
                        "('消费积分是否取整','consumption_credit_rounded','"+consumptionCreditRounded+"',"+site_id+",2)");
                MigrationHelper.executeUpdate("insert into config_data(description,name,value,site_id,type) value " +
                        "('奖励是否必选','commision_control','"+commisionControl+"',"+site_id+++",6)");
            }
        } catch (Exception e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot copy the site settings to config_data", e);
        }
        // The columns are dropped only after every site has been copied, because any error in the
        // loop throws before this point.
        Execute.dropColumn("sms_enabled","site");
        Execute.dropColumn("sms_send_start_time","site");
        Execute.dropColumn("sms_send_end_time","site");
        Execute.dropColumn("time_block","site");
        Execute.dropColumn("consumption_credit_rounded","site");
        Execute.dropColumn("commision_control","site");
        Execute.dropColumn("parse_execl_enabled","site");

        System.out.println("It is the up end of " + Migration_310.class.getSimpleName());
    }
}
