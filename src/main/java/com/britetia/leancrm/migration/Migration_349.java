package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * Adds the two reward columns to card_voucher_set, drops create_person from card and renames
 * card_holder_name to holder_name.
 */
public class Migration_349 implements Migration {
	public Migration_349() {
	}

	/**
	 * Removes the two card_voucher_set columns that up() adds and renames holder_name back to
	 * card_holder_name.
	 */
	public void down() {
		System.out.println("It is the down start of " + Migration_349.class.getSimpleName());
		Execute.dropColumn("used_reward_type", "card_voucher_set");
		Execute.dropColumn("used_reward_sub_type", "card_voucher_set");
		Execute.renameColumn("card_holder_name", "holder_name", "card");
		System.out.println("It is the down end of " + Migration_349.class.getSimpleName());

	}

	public void up() {
		System.out.println("It is the up start of " + Migration_349.class.getSimpleName());
		// Both reward columns are INTEGER with display length 11 and no default value.
		Execute.addColumn(Define.column("used_reward_type", Define.DataTypes.INTEGER, Define.length(11)),"card_voucher_set");
		Execute.addColumn(Define.column("used_reward_sub_type", Define.DataTypes.INTEGER, Define.length(11)),"card_voucher_set");
		Execute.dropColumn("create_person", "card");
		Execute.renameColumn("holder_name", "card_holder_name", "card");
		System.out.println("It is the up end of " + Migration_349.class.getSimpleName());
	}
}
