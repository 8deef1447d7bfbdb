/*
 * up removes the constraint before the column it covers; down is empty, so neither comes back.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * 删除表contact上的外键customer_id
 * */
public class Migration_27 implements Migration {

	@Override 
	public void down() {

	}

	@Override
	public void up() {
		Execute.dropForeignKey("FK38B72420DD362144", "contact");
		Execute.dropColumn("customer_id", "contact");
	}

}
