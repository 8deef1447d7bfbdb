/*
 * Adds a VARCHAR(11) name column to each rule table, upgrade_name on card_upgrade_rule and
 * fee_name on card_fee_rule; down removes both.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_263 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_263.class.getSimpleName());
		Execute.dropColumn("upgrade_name", "card_upgrade_rule");
		Execute.dropColumn("fee_name", "card_fee_rule");
		System.out.println("It is the down end of "+Migration_263.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_263.class.getSimpleName());
		// Length 11 caps the stored name at eleven characters, so longer names written later will
		// not fit.
		Execute.addColumn(Define.column("upgrade_name",Define.DataTypes.VARCHAR,Define.length(11)), "card_upgrade_rule");
		Execute.addColumn(Define.column("fee_name",Define.DataTypes.VARCHAR,Define.length(11)), "card_fee_rule");
		System.out.println("It is the up end of "+Migration_263.class.getSimpleName());
	}

}
