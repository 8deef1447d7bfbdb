/*
 * Adds card groups and per-card holder and site data. up() creates card_group, links card_category
 * to it through card_group_id, and adds card.card_holder_name filled from the card's customer. It
 * then inserts the one_car_many_card config row and adds card.site_id filled from the card's car.
 * down() drops what up() added and deletes the config row.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_348 implements Migration {
    @Override
    public void down() {
        System.out.println("It is the down start of " + Migration_348.class.getSimpleName());
        Execute.dropTable("card_group");
        Execute.dropColumn("card_group_id", "card_category");
        Execute.dropColumn("card_holder_name", "card");
        Execute.dropColumn("site_id", "card");
        MigrationHelper.executeUpdate("delete from config_data where name='one_car_many_card';");
        System.out.println("It is the down end of " + Migration_348.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of " + Migration_348.class.getSimpleName());
        // card_group is created with only its id; group_name is added by a separate call right
        // after.
        Execute.createTable(
                Define.table("card_group", Define.column("id", DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.autoincrement())), "DEFAULT CHARSET=utf8");
        Execute.addColumn(Define.column("group_name", DataTypes.VARCHAR, Define.length(255)), "card_group");
        Execute.addColumn(Define.column("card_group_id", DataTypes.INTEGER, Define.length(11)), "card_category");
        Execute.addColumn(Define.column("card_holder_name", DataTypes.VARCHAR, Define.length(255)), "card");
        // Cards whose customer_id matches no customer keep a null card_holder_name.
        MigrationHelper
                .executeUpdate("update card,customer set card.card_holder_name = customer.customer_name where card.customer_id = customer.id");
        // The setting is stored as the string 'false' with site_id 0. down() removes it by name,
        // which removes any other row with that name too.
        MigrationHelper
                .executeUpdate("insert into config_data(description,name,value,site_id,type) values('是否支持一车多卡','one_car_many_card','false',0,1);");
        // card.site_id is added after the config insert and is filled from the linked car. Cards
        // without a car stay null.
        Execute.addColumn(Define.column("site_id", DataTypes.INTEGER, Define.length(11)), "card");
        MigrationHelper
                .executeUpdate("update card,car set card.site_id = car.site_id where card.car_id = car.id");
        System.out.println("It is the up end of " + Migration_348.class.getSimpleName());
    }
}
