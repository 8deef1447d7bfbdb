/*
 * Up adds an integer card_event_id column of length 11, with no default value given, to
 * customer_service_record, so this migration sets no value on existing rows; down drops that
 * column and whatever it holds.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_282 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_282.class.getSimpleName());
		Execute.dropColumn("card_event_id","customer_service_record");
		System.out.println("It is the down end of "+Migration_282.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_282.class.getSimpleName());
		Execute.addColumn(Define.column("card_event_id",Define.DataTypes.INTEGER,Define.length(11)),"customer_service_record");
		System.out.println("It is the up end of "+Migration_282.class.getSimpleName());
	}

}
