/*
 * Points four search_element rows at contact-based targets. It changes the descriptions of rows
 * 16, 18 and 40, and only the target of row 43. Rollback puts back the customer-based targets and
 * the earlier descriptions.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_73 implements Migration {

	@Override
	public void up() {
		MigrationHelper.executeUpdate("update search_element set description = '联系人姓名',target = 'contact.contactPerson.contactName' where id = 16;");
		MigrationHelper.executeUpdate("update search_element set description = '客户DMS号',target = 'customer.dmsCode' where id = 18;");
		MigrationHelper.executeUpdate("update search_element set description = '首选联系号码',target = 'contact.contactInformation.preferredMobileNumber' where id = 40;");
		// Row 43 keeps its description, and only its target moves.
		MigrationHelper.executeUpdate("update search_element set target = 'contact.salutation' where id = 43;");
	}

	@Override
	public void down() {
		// Restores the rows in the same order as up, each to the value it held before this
		// migration.
		MigrationHelper.executeUpdate("update search_element set description = '车主姓名',target = 'customer.contact.contactPerson.contactName' where id = 16");
		MigrationHelper.executeUpdate("update search_element set description = '客户号',target = 'customer.code' where id = 18;");
		MigrationHelper.executeUpdate("update search_element set description = '手机号',target = 'customer.mobile' where id = 40;");
		MigrationHelper.executeUpdate("update search_element set target = 'customer.salutation' where id = 43;");
	}
}
