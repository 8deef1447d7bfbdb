/*
 * Sets a null car.user_id to the id of the car's customer. Only cars whose customer has a contact
 * row are updated, and down() does nothing.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/*
 *将 user_id 为空的汽车的 user_id 更新为所属客户的 id。
 */
public class Migration_16 implements Migration {

	@Override
	public void up() {
		MigrationHelper
				.executeUpdate("update car,contact,customer set user_id = customer.id where contact.customer_id = customer.id and car.customer_id = customer.id and car.user_id is null");
	}

	@Override
	public void down() {

	}

}
