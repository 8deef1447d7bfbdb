package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * Adds work order numbering and type, plus unbilled money columns, all with defaults so existing
 * rows get values.
 */
public class Migration_201 implements Migration {

    @Override
    public void up() {
        System.out.println("It is the start of " + Migration_201.class.getSimpleName());

        //work_order add sub_number and work_order_type
        Execute.addColumn(Define.column("sub_number", Define.DataTypes.INTEGER, Define.length(11), Define.defaultValue(1)), "work_order");
        Execute.addColumn(Define.column("work_order_type", Define.DataTypes.INTEGER, Define.length(11), Define.defaultValue(1)), "work_order");

        //work_order add unbilled_money, default 0.00
        MigrationHelper.executeUpdate("alter table work_order add column unbilled_money decimal(19,2) default  0.00");

        //consumption_detail add unbilled_part_money, default 0.00
        MigrationHelper.executeUpdate("alter table consumption_detail add column unbilled_part_money decimal(19,2) default  0.00");

        //consumption_detail add unbilled_labor_money, default 0.00
        MigrationHelper.executeUpdate("alter table consumption_detail add column unbilled_labor_money decimal(19,2) default  0.00");

        System.out.println("It is the end of " + Migration_201.class.getSimpleName());
    }

    @Override
    public void down() {
        //work_order drop sub_number and work_order_type
        Execute.dropColumn("sub_number", "work_order");
        Execute.dropColumn("work_order_type", "work_order");

        //rollback work_order drop column unbilled_money
        Execute.dropColumn("unbilled_money", "work_order");

        //rollback consumption_detail drop column unbilled_part_money
        Execute.dropColumn("unbilled_part_money", "consumption_detail");

        //rollback consumption_detail drop column unbilled_labor_money
        Execute.dropColumn("unbilled_labor_money", "consumption_detail");
    }
}
