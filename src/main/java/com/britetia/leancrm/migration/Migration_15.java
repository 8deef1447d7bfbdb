/*
 * Adds a memorial-day reminder. up() inserts message template 19, then reminder_template 9, which
 * refers to 19, and adds an integer memorial_day_id column to reminder. down() does nothing, so
 * both rows and the column remain after a rollback.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 添加纪念日的提醒模板
 * 
 * 
 */
public class Migration_15 implements Migration {

	@Override
	public void down() {
		

	}

	@Override
	public void up() {
		MigrationHelper
				.executeUpdate("insert into template values(19,'尊敬的${contact.contactPerson.contactName!}${contact.salutation!}，您好，今天是您的${memorialDay.description!}，祝您愉快！','您好！你的纪念日到了！','2010-11-16 09:45:45','纪念日提醒',1,1);");
		MigrationHelper
				.executeUpdate("insert into reminder_template values(9,0,1,3,19,5);");
		Execute
				.addColumn(Define
						.column(
								"memorial_day_id",
								DataTypes.INTEGER,
								Define.length(11)),
						"reminder");
	}
	
}
