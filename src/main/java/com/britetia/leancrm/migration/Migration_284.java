/*
 * Strips five columns from customer_event in up: event_description, event_name, card_id,
 * event_content_2 and event_content_3. Down adds them back empty, event_name as an integer and the
 * others as length-255 text or a length-11 integer, so the dropped values are not restored.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_284 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_284.class.getSimpleName());
		Execute.addColumn(Define.column("event_description",Define.DataTypes.VARCHAR,Define.length(255)),"customer_event");
		Execute.addColumn(Define.column("event_name",Define.DataTypes.INTEGER,Define.length(11)),"customer_event");
		Execute.addColumn(Define.column("card_id",Define.DataTypes.INTEGER,Define.length(11)),"customer_event");
		Execute.addColumn(Define.column("event_content_2",Define.DataTypes.VARCHAR,Define.length(255)),"customer_event");
		Execute.addColumn(Define.column("event_content_3",Define.DataTypes.VARCHAR,Define.length(255)),"customer_event");
		System.out.println("It is the down end of "+Migration_284.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_284.class.getSimpleName());
		Execute.dropColumn("event_description", "customer_event");
		Execute.dropColumn("event_name", "customer_event");
		// The one foreign key is dropped right before card_id; the other four columns are removed
		// with no constraint step.
		Execute.dropForeignKey("FK865076F9F068B104", "customer_event");
		Execute.dropColumn("card_id", "customer_event");
		Execute.dropColumn("event_content_2", "customer_event");
		Execute.dropColumn("event_content_3", "customer_event");
		System.out.println("It is the up end of "+Migration_284.class.getSimpleName());
	}

}
