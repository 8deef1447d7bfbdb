/*
 * Creates the voucher_item, card_recharge_rule and card_rules_to_voucher_item tables. It then
 * replaces treasure rows 198, 199 and 200 with eight rows numbered 334 to 341 and grants those
 * eight to the roles found by name. The eight rows form two groups, each a level-2 row under
 * parent 179 with three level-3 rows whose parent_id points back at it. Treasure rows are inserted
 * before the role_treasure rows that name them. In down(), links are deleted before their treasure
 * rows and children before parents, after the three tables are dropped.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_315 implements Migration {

  @Override
  public void down() {
    System.out.println("It is the down start of " + Migration_315.class.getSimpleName());

    // The tables are dropped in the reverse of the order up() creates them: the link table with
    // card_recharge_rule_id and voucher_item_id columns goes first.
    Execute.dropTable("card_rules_to_voucher_item");
    Execute.dropTable("voucher_item");
    Execute.dropTable("card_recharge_rule");

    // delete role_treasures
    MigrationHelper.executeUpdate("delete from role_treasure where treasure_id >= 334 and treasure_id <342");

    // delete treasure of recharge and voucher
    MigrationHelper.executeUpdate("delete from treasure where id = 335");
    // Children 335 to 337 are removed around their parent 334, and below, 341 to 339 go before
    // their parent 338. The role_treasure delete just above covers 334 inclusive to 342 exclusive,
    // which is exactly these eight ids.
    MigrationHelper.executeUpdate("delete from treasure where id = 336");
    MigrationHelper.executeUpdate("delete from treasure where id = 337");
    MigrationHelper.executeUpdate("delete from treasure where id = 334");

    MigrationHelper.executeUpdate("delete from treasure where id = 341");
    MigrationHelper.executeUpdate("delete from treasure where id = 340");
    MigrationHelper.executeUpdate("delete from treasure where id = 339");
    MigrationHelper.executeUpdate("delete from treasure where id = 338");

    System.out.println("It is the down end of " + Migration_315.class.getSimpleName());
  }

  /**
   * up() first builds the three tables, then removes treasures 199, 200 and 198 together with
   * their role links, then inserts the new treasures and grants them. Each table starts from its
   * id column and grows by one statement per column.
   */
  @Override
  public void up() {
    System.out.println("It is the up start of " + Migration_315.class.getSimpleName());

    // create voucher_item
    Execute.createTable(
        Define.table(
            "voucher_item",
            Define.column(
                "id",
                Define.DataTypes.INTEGER,
                Define.length(11),
                Define.primarykey(),
                Define.autoincrement()),
            Define.column("voucher_name", Define.DataTypes.VARCHAR, Define.length(255)),
            Define.column("description", Define.DataTypes.VARCHAR, Define.length(255)),
            Define.column("reward_type", Define.DataTypes.INTEGER, Define.length(11)),
            Define.column("reward_sub_type", Define.DataTypes.INTEGER, Define.length(4))),
        "DEFAULT CHARSET = utf8");

   

    // add printed_value
    MigrationHelper.executeUpdate(
        "alter table voucher_item add column printed_value decimal(19,2) default 0.00");

    // add disabled
    Execute.addColumn(
        Define.column("disabled", Define.DataTypes.INTEGER, Define.length(4)),
        "voucher_item");

    // add site_id
    Execute.addColumn(
        Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)),
        "voucher_item");


    // create card_recharge_rule
    Execute.createTable(
        Define.table(
            "card_recharge_rule",
            Define.column(
                "id",
                Define.DataTypes.INTEGER,
                Define.length(11),
                Define.primarykey(),
                Define.autoincrement()),
            Define.column("recharge_rule_name", Define.DataTypes.VARCHAR, Define.length(255))),
            "DEFAULT CHARSET = utf8");

    // add recharge_amount
    MigrationHelper.executeUpdate(
        "alter table card_recharge_rule add column recharge_amount decimal(19,2) default 0.00");

    // add reward_amount
    MigrationHelper.executeUpdate(
        "alter table card_recharge_rule add column reward_amount decimal(19,2) default 0.00");

    // add reward_credit
    MigrationHelper.executeUpdate(
        "alter table card_recharge_rule add column reward_credit decimal(19,2) default 0.00");

    // add reward_section_id
    Execute.addColumn(
        Define.column(
            "reward_section_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_rule");

    // add reward_type
    Execute.addColumn(
        Define.column("reward_type", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_rule");

    // add reward_sub_type
    Execute.addColumn(
        Define.column("reward_sub_type", Define.DataTypes.INTEGER, Define.length(4)),
        "card_recharge_rule");

    // add site_id
    Execute.addColumn(
        Define.column("site_id", Define.DataTypes.INTEGER, Define.length(11)),
        "card_recharge_rule");


    // create card_rules_to_voucher_item
    Execute.createTable(
        Define.table(
            "card_rules_to_voucher_item",
            Define.column(
                "id",
                Define.DataTypes.INTEGER,
                Define.length(11),
                Define.primarykey(),
                Define.autoincrement()),
            Define.column("card_recharge_rule_id", Define.DataTypes.INTEGER, Define.length(11)),
            Define.column("voucher_item_id", Define.DataTypes.INTEGER, Define.length(11)),
            Define.column("times", Define.DataTypes.INTEGER, Define.length(11))),
            "DEFAULT CHARSET=utf8");

    // delete 199 role_treasure
    MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 199");

    // delete 199 treasure
    MigrationHelper.executeUpdate("delete from treasure where id = 199");
    
    // delete 200 role_treasure
    MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 200");

    // delete 200 treasure
    MigrationHelper.executeUpdate("delete from treasure where id = 200");
    
    // delete 198 role_treasure
    MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 198");
    
    // delete 198 treasure
    MigrationHelper.executeUpdate("delete from treasure where id = 198");
    
    // add recharge rules page treasure related
    MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (334,'XC','充值规则',2,'data/recharge',179,0)");
    MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (335,'XCA','添加充值规则',3,'data/recharge/create',334,0)");
    MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (336,'XCB','修改充值规则',3,'data/recharge/*/*',334,0)");
    MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (337,'XCC','删除充值规则',3,'data/recharge/*/*',334,0)");
    
    // add vouchers pages treasure related
    MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (338,'XK','抵用券',2,'data/voucher',179,0)");
    // This group mirrors the recharge group: 339 to 341 sit at level 3 under 338, which itself
    // hangs from 179 like 334, and 340 and 341 share one url pattern.
    MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (339,'XKA','添加抵用券',3,'data/voucher/create',338,0)");
    MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (340,'XKB','修改抵用券',3,'data/voucher/*/*',338,0)");
    MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (341,'XKC','删除抵用券',3,'data/voucher/*/*',338,0)");
    
    // The query returns every role whose name matches either pattern. The grants below repeat for
    // each returned row, and none are made if no row comes back.
    ResultSet rs = MigrationHelper.executeQuery(
        "select id,name from role where name like 'ROLE_ADMIN' OR name like 'ROLE_GROUP';");
    try {
      // Each matching role receives all eight ids, so two matching roles produce 16 role_treasure
      // inserts.
      while (rs.next()) {
        int roleId = rs.getInt(1);
        // The bounds 334 inclusive to 342 exclusive give exactly the eight treasure ids inserted
        // above, the same range that down() deletes.
        for(int i = 334; i < 342; i++) {
          String insertSql = "insert into role_treasure (role_id, treasure_id) values (" +
              roleId + "," + i + ")";
          MigrationHelper.executeUpdate(insertSql);
        }
      }
      // Closing the statement that produced rs also closes rs itself, under JDBC rules. This line
      // is reached only when the loop ends without an SQLException.
      rs.getStatement().close();
    } catch (SQLException e) {
      // A failed read is printed and ends the migration.
      e.printStackTrace();
      // The SQLException is wrapped with its cause kept and thrown as the framework's
      // MigrationException, so up() stops before printing its end line.
      throw new MigrationException("Cannot grant the recharge and voucher treasures to the admin and group roles", e);
    }
    System.out.println("It is the up end of " + Migration_315.class.getSimpleName());
  }
}
