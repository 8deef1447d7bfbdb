/*
 * Adds message template 21 for credit rewards, whose placeholders read the contact and its
 * creditExchangeRecord. down() deletes it by id.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

public class Migration_114 implements Migration {

	public void down() {
		executeUpdate("delete from template where id = 21;");
	}

	public void up() {
		// The values are positional, so they must match the template table's column order; the
		// text and name are split across two concatenated literals.
		executeUpdate
				("insert into template values (21, '尊敬的${contact.contactPerson.contactName!}${contact.salutation!}，您好！您卡号为${creditExchangeRecord.card.cardNumber!}的卡于${creditExchangeRecord.exchangeDate?string(\"yyyy-MM-dd\")}获得积分奖励一次。奖励积分：${creditExchangeRecord.credit}，卡片可用积分:${creditExchangeRecord.card.availableCredits}，如有疑问请致电xxxx：'," +
						"'积分奖励通知',null,'积分奖励通知',1,1,2);");
	}

}
