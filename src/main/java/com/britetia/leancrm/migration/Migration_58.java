/*
 * Renames the categories of consumption_type rows 1 to 5 and 12, adds rows 15 and 16, and reshapes
 * the credit-rate columns. up sets the new category names by id, inserts INSURANCE and BEAUTY
 * rows, renames part_credit_rate and manhour_credit_rate to repair_ names, and drops the four
 * maintain and purchase rates. down restores the old names, deletes rows 15 and 16, renames the
 * columns back and re-adds the four rates as empty decimal(19,2) columns.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_58 implements Migration {

	@Override
	public void down() {
		MigrationHelper.executeUpdate("update consumption_type set category='NORMAL' where id = 1");
		MigrationHelper.executeUpdate("update consumption_type set category='ACCIDENT' where id = 2");
		MigrationHelper.executeUpdate("update consumption_type set category='ASSURANCE' where id = 3");
		MigrationHelper.executeUpdate("update consumption_type set category='ASSURANCEAGAIN' where id = 4");
		MigrationHelper.executeUpdate("update consumption_type set category='WITHOUTCARD' where id = 5");
		MigrationHelper.executeUpdate("update consumption_type set category='BOUTIQUE' where id = 12");
		MigrationHelper.executeUpdate("delete from consumption_type where id = 15");
		MigrationHelper.executeUpdate("delete from consumption_type where id = 16");
		Execute.renameColumn("repair_part_credit_rate","part_credit_rate","consumption_type");
		Execute.renameColumn("repair_manhour_credit_rate","manhour_credit_rate","consumption_type");
		// The re-added rates come back null for every row; the values dropped by up are not
		// restored.
		MigrationHelper.executeUpdate("alter table consumption_type add maintain_part_credit_rate decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_type add maintain_manhour_credit_rate decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_type add purchase_part_credit_rate decimal(19,2) default null");
		MigrationHelper.executeUpdate("alter table consumption_type add purchase_giftware_credit_rate decimal(19,2) default null");
	}

	@Override
	public void up() {
		// Rows are matched by fixed id, so each id must hold the same kind of consumption type in
		// every database; a missing id updates nothing.
		MigrationHelper.executeUpdate("update consumption_type set category='MAINTENANCE' where id = 1");
		MigrationHelper.executeUpdate("update consumption_type set category='REPAIR' where id = 2");
		MigrationHelper.executeUpdate("update consumption_type set category='GUARANTEE' where id = 3");
		MigrationHelper.executeUpdate("update consumption_type set category='ACCIDENT' where id = 4");
		MigrationHelper.executeUpdate("update consumption_type set category='GIFTWARE' where id = 5");
		MigrationHelper.executeUpdate("update consumption_type set category='PART' where id = 12");
		// The positional insert lists twelve values and runs before the four rate columns are
		// dropped, so the values must match the full column list at that point.
		MigrationHelper.executeUpdate("INSERT INTO `consumption_type` VALUES ('15', '1', '1', 'INSURANCE', null, '0', null, null, null, null, null, null);");
		MigrationHelper.executeUpdate("INSERT INTO `consumption_type` VALUES ('16', '1', '1', 'BEAUTY', null, '0', null, null, null, null, null, null);");
		Execute.renameColumn("part_credit_rate","repair_part_credit_rate","consumption_type");
		Execute.renameColumn("manhour_credit_rate","repair_manhour_credit_rate","consumption_type");
		Execute.dropColumn("maintain_part_credit_rate","consumption_type");
		Execute.dropColumn("maintain_manhour_credit_rate","consumption_type");
		Execute.dropColumn("purchase_part_credit_rate","consumption_type");
		Execute.dropColumn("purchase_giftware_credit_rate","consumption_type");
	}

}
