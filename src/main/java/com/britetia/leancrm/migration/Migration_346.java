/*
 * Adds three integer columns to card_recharge_consumption_history and gives existing rows values
 * for them; down() drops all three.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_346 implements Migration {
	@Override
	public void down() {
		System.out.println("It is the down start of " + Migration_346.class.getSimpleName());
		Execute.dropColumn("reward_type", "card_recharge_consumption_history");
		Execute.dropColumn("reward_sub_type", "card_recharge_consumption_history");
		Execute.dropColumn("card_recharge_consumption_type", "card_recharge_consumption_history");
		System.out.println("It is the down end of " + Migration_346.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of " + Migration_346.class.getSimpleName());
		Execute.addColumn(Define.column("reward_type", DataTypes.INTEGER, Define.length(11)), "card_recharge_consumption_history");
		Execute.addColumn(Define.column("reward_sub_type", DataTypes.INTEGER, Define.length(11)), "card_recharge_consumption_history");
		Execute.addColumn(Define.column("card_recharge_consumption_type", DataTypes.INTEGER, Define.length(11)), "card_recharge_consumption_history");
		// Each update changes only rows that are still null in its column, so values already set
		// are left alone. A history row with none of them set ends up with reward_type 1,
		// reward_sub_type 1 and card_recharge_consumption_type 2. Rows inserted after up() are not
		// covered here.
		MigrationHelper
				.executeUpdate("update card_recharge_consumption_history set card_recharge_consumption_history.reward_type = 1 where reward_type is null");
		MigrationHelper
				.executeUpdate("update card_recharge_consumption_history set card_recharge_consumption_history.reward_sub_type = 1 where reward_sub_type is  null");
		MigrationHelper
				.executeUpdate("update card_recharge_consumption_history set card_recharge_consumption_history.card_recharge_consumption_type = 2 where card_recharge_consumption_type is  null");

		System.out.println("It is the up end of " + Migration_346.class.getSimpleName());
	}
}
