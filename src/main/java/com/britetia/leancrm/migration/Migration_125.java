/*
 * Drops coupon_id from consumption_record after removing the two foreign keys named here. Down
 * adds coupon_id back as an empty integer column without those keys.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_125 implements Migration {

	public void down() {
		Execute.addColumn(Define.column("coupon_id", DataTypes.INTEGER, 
				Define.length(11)), "consumption_record");
	}

	public void up() {
		Execute.dropForeignKey("consumption_record_ibfk_2", "consumption_record");
		Execute.dropForeignKey("FK6E134175A52ECCF4", "consumption_record");
		Execute.dropColumn("coupon_id", "consumption_record");
	}

}
