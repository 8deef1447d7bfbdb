/*
 * Creates the activity_contact table, which pairs contact_id with activity_id as two INTEGER(11)
 * columns with utf8 as the default charset; down drops it. No key is declared, so the same pair
 * can be stored twice.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * 添加客户维系周期管理的联系人信息 
 */
public class Migration_4 implements Migration {

	public void up() {
		Execute.createTable(Define.table("activity_contact", Define.column("contact_id", Define.DataTypes.INTEGER, Define.length(11)),
				Define.column("activity_id", Define.DataTypes.INTEGER, Define.length(11))), "DEFAULT CHARSET=utf8");
	}

	@Override
	public void down() {
		Execute.dropTable("activity_contact");
	}

}
