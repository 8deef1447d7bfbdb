/*
 * Adds customer event template 18 for a card password change, whose text is filled from card and
 * operator placeholders; down() deletes that row by the same id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加卡片修改密码时的客户事件模板
 * 
 * 
 */
public class Migration_144 implements Migration {

	@Override
	public void down() {
		MigrationHelper
				.executeUpdate("delete from customer_event_template where id = 18");

	}

	@Override
	public void up() {
		MigrationHelper
				.executeUpdate("insert into customer_event_template values (18,'卡片修改密码','卡片修改密码：<br/>卡号：${card.cardNumber}，修改日期：${card.lastModifiedDate}，<br/>操作员：${operator.displayName}',17);");
	}
}
