/*
 * Adds reply-tracking columns to message and creates sms_response, a utf8 table with an
 * auto-increment primary key id plus message_id, reply_content, reply_time and reply_fmt. The
 * table is created with only id, and the other columns are added afterwards, so createTable must
 * run before them. down drops the two message columns and the whole table.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.schema.Column;
import com.britetia.migrate.MigrationHelper;

public class Migration_330 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_330.class.getSimpleName());
		
		Execute.dropColumn("need_reply", "message");
		Execute.dropColumn("replied", "message");
		Execute.dropTable("sms_response");
		System.out.println("It is the down end of "+Migration_330.class.getSimpleName());

	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_330.class.getSimpleName());
		
		Execute.addColumn(Define.column("need_reply",Define.DataTypes.INTEGER,Define.length(11)), "message");
		Execute.addColumn(Define.column("replied",Define.DataTypes.INTEGER,Define.length(11)), "message");
		Execute.createTable(Define.table("sms_response",
				new Column[]{Define.column("id", Define.DataTypes.INTEGER,Define.length(11),Define.primarykey(),Define.autoincrement())}
				),"DEFAULT CHARSET=utf8");
		Execute.addColumn(Define.column("message_id",Define.DataTypes.INTEGER,Define.length(11)), "sms_response");
		Execute.addColumn(Define.column("reply_content",Define.DataTypes.VARCHAR,Define.length(255)), "sms_response");
		// reply_time is added through raw SQL as a TIME column; Migration_334 later changes it to
		// DATETIME.
		String addReplyTime = "alter table sms_response add column reply_time time";
		MigrationHelper.executeUpdate(addReplyTime);
		Execute.addColumn(Define.column("reply_fmt",Define.DataTypes.VARCHAR,Define.length(255)), "sms_response");
		
		System.out.println("It is the up end of "+Migration_330.class.getSimpleName());
	}

}
