/*
 * Creates four tables for communication task items, templates, template tasks and records. Each
 * table has an auto-increment integer id and the utf8 default charset. Columns are added in two
 * ways: addColumn for plain integer and varchar columns, and raw ALTER TABLE statements for
 * decimal(19,2) and datetime columns that need an explicit default. The tables relate only through
 * integer id columns such as communication_template_id and communication_task_item_id; none are
 * declared as references. down() drops all four tables.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Execute.*;
import static com.britetia.migrate.MigrationHelper.*;

public class Migration_190 implements Migration
{
    @Override
    public void down()
    {
        // The drop order removes the tables holding id columns before the tables they point at:
        // communication_record (communication_template_task_id) first, then template tasks
        // (template and task item ids), then task items and templates.
        dropTable("communication_record");
        dropTable("communication_template_task");
        dropTable("communication_task_item");
        dropTable("communication_template");

    }

    /**
     * Each table is created with createTable and then widened one column at a time. The decimal
     * interval columns default to 0.00 and the datetime columns to null, while the addColumn calls
     * shown pass no default.
     */
    @Override
    public void up()
    {
        //联系项目
        createTable(table("communication_task_item",
                column("id", DataTypes.INTEGER, length(11), primarykey(), autoincrement()),
                column("task_name", DataTypes.VARCHAR, length(255)),
                column("task_description", DataTypes.VARCHAR, length(255))

        ), "DEFAULT CHARSET=utf8");

        //以此任务开始到下一个任务的间隔时间
        executeUpdate("alter table communication_task_item add column leading_time decimal(19,2) default 0.00");
        //任务完成后到下个任务开始的间隔时间
        executeUpdate("alter table communication_task_item add column afterward_interval decimal(19,2) default 0.00");
        //联系任务执行期限
        executeUpdate("alter table communication_task_item add column date_scope decimal(19,2) default 0.00");
        //与客户的关系
        addColumn(column("relation_ship", DataTypes.INTEGER, length(11)), "communication_task_item");
        //任务类型
        addColumn(column("type", DataTypes.INTEGER, length(11)), "communication_task_item");
        //执行角色
        addColumn(column("actor_role_id", DataTypes.INTEGER, length(11)), "communication_task_item");
        // site_id is added to every table this migration creates; communication_template gets it
        // directly in its createTable call.
        addColumn(column("site_id", DataTypes.INTEGER, length(11)), "communication_task_item");
        //联系模板
        createTable(table("communication_template",
                column("id", DataTypes.INTEGER, length(11), primarykey(), autoincrement()),
                column("template_name", DataTypes.VARCHAR, length(255)),
                column("template_description", DataTypes.VARCHAR, length(255)),
                column("template_type", DataTypes.INTEGER, length(11)),
                column("task_item_type", DataTypes.INTEGER, length(11)),
                column("create_account_id", DataTypes.INTEGER, length(11)),
                column("site_id", DataTypes.INTEGER, length(11))

        ), "DEFAULT CHARSET=utf8");

        //联系模板任务
        createTable(table("communication_template_task",
                column("id", DataTypes.INTEGER, length(11), primarykey(), autoincrement()),
                column("communication_template_id", DataTypes.INTEGER, length(11)),
                column("communication_task_item_id", DataTypes.INTEGER, length(11)),
                column("template_task_name", DataTypes.VARCHAR, length(255)),
                column("template_task_description", DataTypes.VARCHAR, length(255))
        ), "DEFAULT CHARSET=utf8");
        //以此任务开始到下一个任务的间隔时间
        executeUpdate("alter table communication_template_task add column leading_time decimal(19,2) default 0.00");
        //任务完成后到下个任务开始的间隔时间
        executeUpdate("alter table communication_template_task add column afterward_interval decimal(19,2) default 0.00");
        //联系任务执行期限
        executeUpdate("alter table communication_template_task add column date_scope decimal(19,2) default 0.00");
        // Template tasks repeat the scheduling columns of task items (leading_time,
        // afterward_interval, date_scope, relation_ship and actor_role_id) but get no type column;
        // communication_template carries task_item_type instead.
        addColumn(column("relation_ship", DataTypes.INTEGER, length(11)), "communication_template_task");
        //执行角色
        addColumn(column("actor_role_id", DataTypes.INTEGER, length(11)), "communication_template_task");
        // As on task items, site_id is added last, after the role column.
        addColumn(column("site_id", DataTypes.INTEGER, length(11)), "communication_template_task");

//联系记录
        createTable(table("communication_record",
            column("id", DataTypes.INTEGER, length(11), primarykey(), autoincrement())
        ), "DEFAULT CHARSET=utf8");

        //分派日期
        executeUpdate("alter table communication_record add column assigned_time datetime default null");
        //分派到的账号
        addColumn(column("assigned_account_id", DataTypes.INTEGER, length(11)), "communication_record");
        //任务本身的计划时间 
        executeUpdate("alter table communication_record add column scheduled_date datetime default null");
        //执行期限
        executeUpdate("alter table communication_record add column date_scope decimal(19,2) default 0.00");
        // Records have date_scope and relation_ship like the task tables, but no leading_time or
        // afterward_interval. Their times are held in the datetime columns assigned_time,
        // scheduled_date and register_time.
        addColumn(column("relation_ship", DataTypes.INTEGER, length(11)), "communication_record");
        //客户
        addColumn(column("customer_id", DataTypes.INTEGER, length(11)), "communication_record");
        //联系人
        addColumn(column("contact_id", DataTypes.INTEGER, length(11)), "communication_record");
        //登记时间
        executeUpdate("alter table communication_record add column register_time datetime default null");
        //实际执行人账号
        addColumn(column("actor_account_id", DataTypes.INTEGER, length(11)), "communication_record");
        //计划执行角色
        addColumn(column("planned_role_id", DataTypes.INTEGER, length(11)), "communication_record");
        //任务的描述
        addColumn(column("communication_detail", DataTypes.VARCHAR, length(255)), "communication_record");
        //动机，事件来源
        addColumn(column("type", DataTypes.INTEGER, length(11)), "communication_record");
        //是否完成
        addColumn(column("status", DataTypes.INTEGER, length(11)), "communication_record");
        //开始日期类型
        addColumn(column("start_date_type", DataTypes.INTEGER, length(11)), "communication_record");
        //前置联系记录
        addColumn(column("present_record_id", DataTypes.INTEGER, length(11)), "communication_record");
        //对应的联系模板任务
        addColumn(column("communication_template_task_id", DataTypes.INTEGER, length(11)), "communication_record");
        // communication_template_task_id and present_record_id are plain integer columns with no
        // declared reference, so nothing in this schema checks that they point at existing rows.
        addColumn(column("site_id", DataTypes.INTEGER, length(11)), "communication_record");


    }
}
