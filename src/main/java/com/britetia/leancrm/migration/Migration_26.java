/*
 * Swaps one property path for another inside the template text of customer_event_template row 1,
 * with up and down running the same REPLACE in opposite directions.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 客户模版中mobileNumber由原来的customer.contacts[0].contactInformation.preferredMobileNumber改为customer.dmsCode
 */
public class Migration_26 implements Migration {

	public void down() {
		// REPLACE rewrites every occurrence in row 1, so down also turns any customer.dmsCode
		// written there after up back into the old path.
		MigrationHelper.executeUpdate("UPDATE customer_event_template set template = REPLACE(template"
				+ ",'customer.dmsCode','customer.contacts[0].contactInformation.preferredMobileNumber') where id=1 ;");
	}

	public void up() {
		MigrationHelper.executeUpdate("UPDATE customer_event_template set template = REPLACE(template"
				+ ",'customer.contacts[0].contactInformation.preferredMobileNumber','customer.dmsCode') where id=1 ;");
	}
}
