/*
 * Changes the description of menu 76 to '积分项目'; down sets it back to '积分兑换'.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * menu,积分兑换 改为 积分项目
 * 
 * 
 */
public class Migration_182 implements Migration {

	@Override
	public void down() {
		executeUpdate("update menu set description='积分兑换' where id = 76;");
		
	}

	@Override
	public void up() {
		executeUpdate("update menu set description='积分项目' where id = 76;");
	}
}
