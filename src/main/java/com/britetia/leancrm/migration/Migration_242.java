/*
 * Adds a brand_id column to car_series and fills it from the brands seeded in Migration_241: the
 * row with id 9 gets brand 2 and every other row gets brand 1. down drops the column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_242 implements Migration {
	public void down() {
		System.out.println("It is the down start of "
				+ Migration_242.class.getSimpleName());
		Execute.dropColumn("brand_id", "car_series");
		
		System.out.println("It is the down end of "
				+ Migration_242.class.getSimpleName());
	}

	public void up() {

		System.out.println("It is the up start of "
				+ Migration_242.class.getSimpleName());
		
		Execute.addColumn(Define.column("brand_id", Define.DataTypes.INTEGER, Define.length(11)), "car_series");
		// The two updates cover disjoint rows, so their order does not matter.
		MigrationHelper.executeUpdate("update car_series set brand_id =1 where id != 9");
		MigrationHelper.executeUpdate("update car_series set brand_id =2 where id = 9");
		
		System.out.println("It is the up end of "
				+ Migration_242.class.getSimpleName());
	}

}
