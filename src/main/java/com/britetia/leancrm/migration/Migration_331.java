/*
 * Sets need_reply and replied to 0 on every message row, giving existing messages a value in the
 * integer columns added by Migration_330. MySQL converts the quoted '0' to an integer.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_331 implements Migration {
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_331.class.getSimpleName());
		System.out.println("It is the down end of "+Migration_331.class.getSimpleName());
	}
	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_331.class.getSimpleName());
		MigrationHelper.executeUpdate("update message set need_reply ='0'");
		MigrationHelper.executeUpdate("update message set replied='0'");
		System.out.println("It is the up end of "+Migration_331.class.getSimpleName());
	}

}
