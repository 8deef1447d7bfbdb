/*
 * Drops the cycle column from customer_service and from customer_service_item, the latter added in
 * Migration_82. down() does nothing, so the columns are not restored.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_90 implements Migration {
	public void up() {
		Execute.dropColumn("cycle", "customer_service");
        Execute.dropColumn("cycle", "customer_service_item");
	}

	public void down() {
	}
}
