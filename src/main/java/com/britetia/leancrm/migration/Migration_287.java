/*
 * up() drops site_id from card_rate, so the site is reached through card_category instead. down()
 * adds the column back as an 11-digit integer and refills it from each rate's category.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 删除card_rate表中site_id，从card_category获得该字段
 *
 */
public class Migration_287 implements Migration
{

	@Override
	public void down()
	{
		System.out.println("It is the down start of "+Migration_287.class.getSimpleName());
		Execute.addColumn(Define.column("site_id", Define.DataTypes.INTEGER,Define.length(11)), "card_rate");
		// A multi-table UPDATE joined on card_category_id. Rates with no matching category are
		// left untouched.
		MigrationHelper.executeUpdate("update card_rate,card_category set card_rate.site_id = card_category.site_id where card_rate.card_category_id = card_category.id");
		
		System.out.println("It is the down end of "+Migration_287.class.getSimpleName());

	}

	@Override
	public void up()
	{

		System.out.println("It is the up start of "+Migration_287.class.getSimpleName());
		
		Execute.dropColumn("site_id", "card_rate");
		System.out.println("It is the up end of "+Migration_287.class.getSimpleName());

	}

}
