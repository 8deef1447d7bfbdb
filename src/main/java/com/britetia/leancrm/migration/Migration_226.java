/*
 * Adds an integer time_block column to the site table and sets it to 15 for every existing site;
 * down drops the column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加时间区块字段
 */
public class Migration_226 implements Migration {
    public void down() {
        System.out.println("It is the down start of " + Migration_226.class.getSimpleName());

        Execute.dropColumn("time_block", "site");

        System.out.println("It is the down end of " + Migration_226.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_226.class.getSimpleName());

        Execute.addColumn(Define.column("time_block", Define.DataTypes.INTEGER, Define.length(11)), "site");
        // This update gives existing sites 15 instead of the column's default; sites inserted
        // later are not touched by it.
        MigrationHelper.executeUpdate("update site set time_block = 15 ");

        System.out.println("It is the up end of " + Migration_226.class.getSimpleName());
    }
}
