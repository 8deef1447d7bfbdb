/*
 * Creates the tables sms_platform and site_sms_channel. Each starts with only an autoincrement id
 * and then gains its columns one at a time. up() also renames message.channel to
 * site_sms_channel_id and adds one mobile_provider row with id 25. down() drops the two tables but
 * leaves the renamed column and the provider row in place.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_309 implements Migration {
    public void down() {
        System.out.println("It is the down start of " + Migration_309.class.getSimpleName());
        Execute.dropTable("site_sms_channel");
        Execute.dropTable("sms_platform");
        System.out.println("It is the down end of " + Migration_309.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_309.class.getSimpleName());

        //新建短信平台
        Execute.createTable(Define.table("sms_platform", Define.column("id", DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.autoincrement())), "DEFAULT CHARSET=utf8");
        // Each column is added by its own call after createTable, so a failure partway leaves the
        // table with only the columns added before it.
        Execute.addColumn(Define.column("provider", DataTypes.INTEGER, Define.length(11)), "sms_platform");
        Execute.addColumn(Define.column("platform_type", DataTypes.VARCHAR, Define.length(255)), "sms_platform");
        Execute.addColumn(Define.column("area", DataTypes.VARCHAR, Define.length(255)), "sms_platform");
        Execute.addColumn(Define.column("return_sms_status", DataTypes.INTEGER, Define.length(11)), "sms_platform");
        Execute.addColumn(Define.column("comments", DataTypes.VARCHAR, Define.length(255)), "sms_platform");

        //新建短信通道
        Execute.createTable(Define.table("site_sms_channel", Define.column("id", DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.autoincrement())), "DEFAULT CHARSET=utf8");
        Execute.addColumn(Define.column("site_id", DataTypes.INTEGER, Define.length(11)), "site_sms_channel");
        Execute.addColumn(Define.column("provider", DataTypes.INTEGER, Define.length(11)), "site_sms_channel");
        // platform_id holds an sms_platform id as a plain integer; no key constraint is declared
        // on it here.
        Execute.addColumn(Define.column("platform_id", DataTypes.INTEGER, Define.length(11)), "site_sms_channel");
        Execute.addColumn(Define.column("long_sms", DataTypes.INTEGER, Define.length(11)), "site_sms_channel");
        Execute.addColumn(Define.column("signature_byte", DataTypes.INTEGER, Define.length(11)), "site_sms_channel");

        // CHANGE COLUMN renames the channel column added by Migration_307 and restates its type as
        // Integer(11) in one statement. Existing values stay, under the new name.
        MigrationHelper.executeUpdate("alter table message change column channel site_sms_channel_id Integer(11)");
        // This positional insert must supply values in the same count and order as
        // mobile_provider's columns.
        MigrationHelper.executeUpdate("insert into mobile_provider values (25,'180','中国移动公司',3)");

        System.out.println("It is the up end of " + Migration_309.class.getSimpleName());
    }
}
