/*
 * Replaces customer_service_record's single card_event_id column with a
 * customer_service_record_card_event link table of two integer id columns, so one record can point
 * at many card events. Down drops the link table and adds the column back; no rows are copied
 * between the column and the table in either direction.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.schema.Column;

public class Migration_283 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_283.class.getSimpleName());
		Execute.dropTable("customer_service_record_card_event");
		Execute.addColumn(Define.column("card_event_id",Define.DataTypes.INTEGER,Define.length(11)),"customer_service_record");
		System.out.println("It is the down end of "+Migration_283.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_283.class.getSimpleName());
		// The foreign key goes first so the column can be dropped; the new table gets utf8 as its
		// default charset through the extra options string.
		Execute.dropForeignKey("FKD4B8139C1B43BF8F", "customer_service_record");
		Execute.dropColumn("card_event_id", "customer_service_record");
		Execute.createTable(
				Define.table(
						"customer_service_record_card_event",
						new Column[]{
						Define.column("customer_service_record_id", Define.DataTypes.INTEGER,Define.length(11)),
						Define.column("card_event_id", Define.DataTypes.INTEGER,Define.length(11))
						})
				,"DEFAULT CHARSET=utf8");
		System.out.println("It is the up end of "+Migration_283.class.getSimpleName());
	}

}
