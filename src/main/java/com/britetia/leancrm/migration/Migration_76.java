/*
 * Adds a TINYINT item_type column to card_rate_preferential_description. Rollback makes no change.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

/**
 * 增加一个项目类型字段
 */

public class Migration_76 implements Migration {

	@Override
	public void up() {
		Execute.addColumn(Define.column("item_type", Define.DataTypes.TINYINT), "card_rate_preferential_description");
	}

	@Override
	public void down() {
	}

}
