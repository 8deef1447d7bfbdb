/*
 * Adds the same pair of INTEGER columns, normal_card_change_type and expired_card_change_type,
 * each of length 4, to both card_upgrade_rule and card_fee_rule. down drops exactly those four
 * columns.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_262 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_262.class.getSimpleName());
		// Dropping discards whatever values the columns hold, so a later up starts them empty
		// again.
		Execute.dropColumn("normal_card_change_type", "card_upgrade_rule");
		Execute.dropColumn("expired_card_change_type", "card_upgrade_rule");
		Execute.dropColumn("normal_card_change_type", "card_fee_rule");
		Execute.dropColumn("expired_card_change_type", "card_fee_rule");
		System.out.println("It is the down end of "+Migration_262.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_262.class.getSimpleName());
		Execute.addColumn(Define.column("normal_card_change_type",Define.DataTypes.INTEGER,Define.length(4)), "card_upgrade_rule");
		Execute.addColumn(Define.column("expired_card_change_type",Define.DataTypes.INTEGER,Define.length(4)), "card_upgrade_rule");
		Execute.addColumn(Define.column("normal_card_change_type",Define.DataTypes.INTEGER,Define.length(4)), "card_fee_rule");
		Execute.addColumn(Define.column("expired_card_change_type",Define.DataTypes.INTEGER,Define.length(4)), "card_fee_rule");
		System.out.println("It is the up end of "+Migration_262.class.getSimpleName());
	}

}
