/*
 * Creates the reservation_resource table in up and drops it in down, which also discards every row
 * stored in it. The id is an auto-incremented primary key; the other columns hold a code, name,
 * type, label, description and site_id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * 添加预约资源表
 */
public class Migration_224 implements Migration {
    public void down() {
        System.out.println("It is the down start of " + Migration_224.class.getSimpleName());
        Execute.dropTable("reservation_resource");
        System.out.println("It is the down end of " + Migration_224.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_224.class.getSimpleName());

        // The last argument is passed as a table option, so the table is created with utf8 as its
        // default character set; string columns are VARCHAR(255) and integer columns have length
        // 11.
        Execute.createTable(
                Define.table("reservation_resource",
                        Define.column("id", Define.DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.autoincrement()),
                        Define.column("resource_code", Define.DataTypes.VARCHAR, Define.length(255)),
                        Define.column("resource_name", Define.DataTypes.VARCHAR, Define.length(255)),
                        Define.column("resource_type", Define.DataTypes.INTEGER, Define.length(11)),
                        Define.column("resource_label", Define.DataTypes.VARCHAR, Define.length(255)),
                        Define.column("resource_description", Define.DataTypes.VARCHAR, Define.length(255)),
                        Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11))
                ), "DEFAULT CHARSET=utf8");

        System.out.println("It is the up end of " + Migration_224.class.getSimpleName());
    }
}
