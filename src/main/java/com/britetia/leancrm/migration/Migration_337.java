/*
 * Rewrites the content of every type 23 template to a fixed message whose ${...!} placeholders
 * take the customer name, the car's license code and its VIN code; down() leaves the new text in
 * place.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_337 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of " + Migration_337.class.getSimpleName());

		System.out.println("It is the down end of " + Migration_337.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of " + Migration_337.class.getSimpleName());
		MigrationHelper
				.executeUpdate("update template set content = '你好，客户：${customer.customerName!}，车辆：${car.carStaticInfo.licenseCode!}(${car.carStaticInfo.vinCode!})已经到店，请及时安排接待！' where type = 23");
		System.out.println("It is the up end of " + Migration_337.class.getSimpleName());
	}
}
