/*
 * Reshapes the credit-rate columns of consumption_type. up renames the two repair rates to
 * accessory_credit_rate and manhour_credit_rate, then adds four nullable decimal(19,2) rates
 * through raw SQL. down renames the two columns back and drops the four added ones.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_52 implements Migration {

	@Override
	public void down() {
		Execute.renameColumn("accessory_credit_rate","repair_part_credit_rate","consumption_type");
		Execute.renameColumn("manhour_credit_rate","repair_manhour_credit_rate","consumption_type");
		Execute.dropColumn("maintain_part_credit_rate","consumption_type");
		Execute.dropColumn("maintain_manhour_credit_rate","consumption_type");
		Execute.dropColumn("purchase_part_credit_rate","consumption_type");
		Execute.dropColumn("purchase_giftware_credit_rate","consumption_type");
	}

	@Override
	public void up() {
		Execute.renameColumn("repair_part_credit_rate","accessory_credit_rate","consumption_type");
		Execute.renameColumn("repair_manhour_credit_rate","manhour_credit_rate","consumption_type");
		// The type and null default are spelled out in SQL text; down drops these four columns, so
		// any values written to them after up are lost.
		MigrationHelper.executeUpdate("alter table consumption_type add maintain_part_credit_rate decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_type add maintain_manhour_credit_rate decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_type add purchase_part_credit_rate decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_type add purchase_giftware_credit_rate decimal(19,2) default null");
	}

}
