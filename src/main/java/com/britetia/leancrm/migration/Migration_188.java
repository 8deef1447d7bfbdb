/*
 * Points search_element 2 at the customer level id path and sets its value_source to caches; down
 * makes no change.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * 客户级别查询条件改为动态的
 * 
 * 
 */
public class Migration_188 implements Migration {

	@Override
	public void down() {
	}

	@Override
	public void up() {
		executeUpdate("update search_element set target = 'I_customerContacts.customer.customerRate.customerLevel.id', value_source='caches' where id = 2;");
	}
}
