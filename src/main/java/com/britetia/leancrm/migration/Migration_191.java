/*
 * Adds config_data row 40, use_cards_credit, with value 'false' for site 1; down() deletes it by
 * name rather than by id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;

import static com.britetia.migrate.MigrationHelper.*;

public class Migration_191 implements Migration
{
	@Override
	public void down()
	{
		executeUpdate("delete from config_data where name = 'use_cards_credit'");
	}

	@Override
	public void up()
	{
		executeUpdate("insert into config_data (id,description,name,value,site_id,type) values(40,'多卡积分累积使用', 'use_cards_credit', 'false', 1, 0)");
	}

}
