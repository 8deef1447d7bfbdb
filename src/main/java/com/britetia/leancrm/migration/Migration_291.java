/*
 * up() drops five tables tied to customer_service, then deletes treasures 199, 200 and 198,
 * removing each one's role_treasure rows first. down() only prints, so neither the tables nor the
 * treasures come back on rollback.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 删除customer_service相关的表及对应的Treasure
 * 
 */
public class Migration_291 implements Migration
{

	@Override
	public void down()
	{
		System.out.println("It is the down start of "+Migration_291.class.getSimpleName());
		
		System.out.println("It is the down end of "+Migration_291.class.getSimpleName());

	}

	@Override
	public void up()
	{

		System.out.println("It is the up start of "+Migration_291.class.getSimpleName());
		// Link tables are dropped before the tables they join, and customer_service_item goes
		// last, after the two tables named after it.
		Execute.dropTable("customer_service_record_customer_service");
		Execute.dropTable("customer_service");
		Execute.dropTable("card_category_customer_service_item");
		Execute.dropTable("card_rate_customer_service_item");
		Execute.dropTable("customer_service_item");
		
		// Role links are removed before each treasure, so none is left pointing at a deleted
		// treasure.
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 199");
		MigrationHelper.executeUpdate("delete from treasure where id = 199");
		
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 200");
		MigrationHelper.executeUpdate("delete from treasure where id = 200");
		
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 198");
		MigrationHelper.executeUpdate("delete from treasure where id = 198");

		
		
		System.out.println("It is the up end of "+Migration_291.class.getSimpleName());

	}

}
