/*
 * Up switches account.real_name to the gbk character set and rewrites a fixed phrase in card_event
 * text; down only switches real_name back to utf8 and leaves the rewritten text as it is.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_285 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_285.class.getSimpleName());
		MigrationHelper.executeUpdate("alter  table account modify  real_name varchar(255) character set utf8;");		
		System.out.println("It is the down end of "+Migration_285.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_285.class.getSimpleName());
		MigrationHelper.executeUpdate("alter  table account modify  real_name varchar(255) character set  gbk");
		// A MySQL multi-table UPDATE: only events joined by credit_exchange_record.card_event_id
		// whose content contains the old phrase change, and REPLACE swaps each occurrence within
		// that content.
		MigrationHelper.executeUpdate("UPDATE card_event,credit_exchange_record "
								       +"SET card_event.event_content = REPLACE(card_event.event_content,'免费开卡：获得积分','积分奖励：获得积分') "
								       +"WHERE credit_exchange_record.card_event_id = card_event.id "
								       +"AND card_event.event_content LIKE '%免费开卡：获得积分%'"
								       );
		System.out.println("It is the up end of "+Migration_285.class.getSimpleName());
	}

}
