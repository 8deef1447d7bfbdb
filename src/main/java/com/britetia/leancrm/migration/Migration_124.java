/*
 * Reshapes card_coupon. Up adds printed_id and a money_type column defaulting to 0, then drops
 * manhour_times, oil_filter_times, card_type and consumption_records. Down reverses both steps.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_124 implements Migration {

	public void down() {
		Execute.dropColumn("printed_id", "card_coupon");
		Execute.dropColumn("money_type", "card_coupon");
		// The four columns come back with their old types but empty, because the values dropped by
		// up are gone; card_type again defaults to 0.
		Execute.addColumn(Define.column("manhour_times", DataTypes.INTEGER,
				Define.length(4)), "card_coupon");
    	Execute.addColumn(Define.column("oil_filter_times", DataTypes.INTEGER,
    			Define.length(4)), "card_coupon");
    	Execute.addColumn(Define.column("card_type", DataTypes.INTEGER,
    			Define.length(1), Define.defaultValue(0)), "card_coupon");
    	Execute.addColumn(Define.column("consumption_records", DataTypes.VARCHAR,
    			Define.length(255)), "card_coupon");
	}

	public void up() {
		Execute.addColumn(Define.column("printed_id", DataTypes.VARCHAR,
				Define.length(255)), "card_coupon");
		Execute.addColumn(Define.column("money_type", DataTypes.INTEGER,
				Define.length(1),Define.defaultValue(0)), "card_coupon");
		Execute.dropColumn("manhour_times", "card_coupon");
		Execute.dropColumn("oil_filter_times", "card_coupon");
		Execute.dropColumn("card_type", "card_coupon");
		Execute.dropColumn("consumption_records", "card_coupon");
	}

}
