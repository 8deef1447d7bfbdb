/*
 * up() deletes five treasures by fixed id, removing each one's role_treasure rows before the
 * treasure itself. down() only prints, so a rollback restores none of them.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 删除指定的Treasure及其角色关联
 *
 */
public class Migration_288 implements Migration
{

	@Override
	public void down()
	{
		// Nothing is reinserted here, so rolling back leaves treasures 186, 187, 195, 196 and 197
		// absent.
		System.out.println("It is the down start of "+Migration_288.class.getSimpleName());
		
		System.out.println("It is the down end of "+Migration_288.class.getSimpleName());

	}

	@Override
	public void up()
	{
		System.out.println("It is the up start of "+Migration_288.class.getSimpleName());
		// Role links are deleted before the treasure they point to, so no role_treasure row is
		// left referring to a deleted treasure.
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 186");
		MigrationHelper.executeUpdate("delete from treasure where id = 186");
		
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 187");
		MigrationHelper.executeUpdate("delete from treasure where id = 187");
		
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 195");
		MigrationHelper.executeUpdate("delete from treasure where id = 195");
		
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 196");
		MigrationHelper.executeUpdate("delete from treasure where id = 196");
		
		MigrationHelper.executeUpdate("delete from role_treasure where treasure_id = 197");
		MigrationHelper.executeUpdate("delete from treasure where id = 197");
		
		
		System.out.println("It is the up end of "+Migration_288.class.getSimpleName());
	}

}
