/*
 * Adds the config_data flag create_customer_memberid_automatically, stored as the text 'false' for
 * site 1 and type 1, and an integer site_id column on site_current_no. Down removes both, in the
 * same order.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_118 implements Migration {

	public void down() {
		MigrationHelper.executeUpdate("delete from config_data where name = " +
				"'create_customer_memberid_automatically'");
		Execute.dropColumn("site_id", "site_current_no");
	}

	public void up() {
		MigrationHelper.executeUpdate("insert into config_data (description,name," +
				"value,site_id,type) values('是否自动生成会员编号', " +
				"'create_customer_memberid_automatically', 'false', 1, 1)");
		Execute.addColumn(Define.column("site_id", INTEGER), 
				"site_current_no");
	}

}
