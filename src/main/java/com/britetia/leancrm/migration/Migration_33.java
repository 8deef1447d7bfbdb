/*
 * Links each message whose receiver equals a contact's contact_mobile_1 to that contact, writing
 * contact.id into both customer_id and contact_id.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_33 implements Migration {
	
	@Override  
	public void down() {
	}

	@Override
	public void up() {
		//按接收号码匹配会员手机号，更新信息的customer_id、contact_id
		String sql = "update message,contact set customer_id = contact.id, contact_id = contact.id where message.receiver = contact.contact_mobile_1";
		MigrationHelper.executeUpdate(sql);
	}

}
