/*
 * Adds in_out_record.license_code and copies each linked car's license_code into it, then sets
 * type 1 on every record that has a car_id. down() drops the column but leaves the type values as
 * they are.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_345 implements Migration {
	@Override
	public void down() {
		System.out.println("It is the down start of " + Migration_345.class.getSimpleName());
		Execute.dropColumn("license_code", "in_out_record");
		System.out.println("It is the down end of " + Migration_345.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of " + Migration_345.class.getSimpleName());
		Execute.addColumn(Define.column("license_code", DataTypes.VARCHAR, Define.length(255)), "in_out_record");
		// Records whose car_id matches no car keep a null license_code. The type update below does
		// not need that match and still sets type 1 on them.
		MigrationHelper.executeUpdate("update in_out_record,car set in_out_record.license_code = car.license_code where in_out_record.car_id = car.id");
		MigrationHelper.executeUpdate("update in_out_record set in_out_record.type = 1 where car_id is not null");
		System.out.println("It is the up end of " + Migration_345.class.getSimpleName());
	}
}
