/*
 * Adds customer event templates 16 and 17, and down() deletes them by id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_140 implements Migration {

    @Override
    public void down() {
        MigrationHelper.executeUpdate("delete from customer_event_template where id = 16;");
        MigrationHelper.executeUpdate("delete from customer_event_template where id = 17;");

    }

    @Override
    public void up() {
        MigrationHelper.executeUpdate("insert into customer_event_template values (16,'删除客户','删除客户：${customer.customerName} - DMS编号：${customer.dmsCode}，<br/>操作员：${operator.displayName}',15);");
        MigrationHelper.executeUpdate("insert into customer_event_template values (17,'激活客户','激活客户：${customer.customerName} - DMS编号：${customer.dmsCode}，<br/>操作员：${operator.displayName}',16);");
        // These two updates overwrite the template text just inserted for rows 16 and 17, so after
        // up() the stored templates are these versions, which add the customer's lastModifiedDate
        // formatted as yyyy-MM-dd; the doubled quotes store single quotes inside the SQL literal.
        MigrationHelper.executeUpdate("update customer_event_template set template = '删除客户：${customer.customerName} - DMS编号：${customer.dmsCode}，<br/>删除日期：${customer.lastModifiedDate?string(''yyyy-MM-dd'')}，操作员：${operator.displayName}'  where id =16;");
        MigrationHelper.executeUpdate("update customer_event_template set template = '激活客户：${customer.customerName} - DMS编号：${customer.dmsCode}，<br/>激活日期：${customer.lastModifiedDate?string(''yyyy-MM-dd'')}，操作员：${operator.displayName}'  where id =17;");
    }

}
