/*
 * Adds message template 20, whose placeholders read the contact and its consumptionRecord. The
 * placeholders use FreeMarker syntax, with ! defaults and a date format; down() deletes it by id.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

public class Migration_107 implements Migration {

	public void down() {
		executeUpdate("delete from template where id = 20");
	}

	public void up() {
		executeUpdate
			("INSERT INTO template VALUES (20, '尊敬的${contact.contactPerson.contactName!}${contact.salutation!}，您好！您卡号为${consumptionRecord.card.cardNumber!}的卡于${consumptionRecord.workOrder.consumptionDate?string(\"yyyy-MM-dd\")}消费一次。消费金额为：${consumptionRecord.workOrder.totalActualMoney}，获得积分:${consumptionRecord.consumptionCredit}，如有疑问请致电xxxx：', '卡片消费通知', null, '卡片消费通知', 1, 1, 2);");
	}

}
