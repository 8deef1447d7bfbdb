/*
 * Changes sms_response.reply_time, which Migration_330 created as TIME, to DATETIME so the column
 * holds a date along with the time.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_334 implements Migration {
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_334.class.getSimpleName());	
		
		System.out.println("It is the down end of "+Migration_334.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_334.class.getSimpleName());	
		String updateReplyTime = "alter table sms_response modify reply_time datetime";
		MigrationHelper.executeUpdate(updateReplyTime);
		System.out.println("It is the up end of "+Migration_334.class.getSimpleName());
	}

}
