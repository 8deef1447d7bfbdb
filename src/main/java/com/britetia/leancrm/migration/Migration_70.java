/*
 * Splits each enabled card service set whose times exceeds 1 into single-use rows, then drops
 * times and two other columns from card_service_set. It first adds two integer columns. For each
 * selected row it inserts times minus one copies with times 0 and disabled 0, and it keeps the
 * original row. A set with times 3 therefore ends as the original plus two copies. The column
 * drops come after the loop because the copies are built from the times values.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class Migration_70 implements Migration {

	@Override
	public void up() {
		Execute.addColumn(Define.column("input_consumption_id", Define.DataTypes.INTEGER), "card_service_set");
		Execute.addColumn(Define.column("output_consumption_id", Define.DataTypes.INTEGER), "card_service_set");
		ResultSet rs;
		try {
			rs = MigrationHelper.executeQuery("select * from card_service_set where disabled = 0 and times > 1");
			while (rs.next()) {
				String insert_sql = "insert into card_service_set(times,description, disabled,end_effective_date,period,start_effective_date,type,consumption_item_id,card_id)values(";
				String description = rs.getString("description");
				Date end_effective_date = rs.getTimestamp("end_effective_date");
				Integer period = rs.getInt("period");
				Date start_effective_date = rs.getTimestamp("start_effective_date");
				Integer times = rs.getInt("times");
				// getInt returns 0 for SQL NULL, so a null period, type, item id or card id is
				// copied as 0.
				Integer consumption_item_id = rs.getInt("consumption_item_id");
				Integer card_id = rs.getInt("card_id");
				Integer type = rs.getInt("type");
				// Dates are concatenated through Date.toString and quoted; a null date is written
				// as SQL NULL.
				insert_sql += "0,'" + escape(description) + "',0," + (end_effective_date == null ? "null" : "'" + end_effective_date + "'") + "," + period + ","
						+ (start_effective_date == null ? "null" : "'" + start_effective_date + "'") + "," + type + "," + consumption_item_id + "," + card_id + ")";
				// Runs times minus one times, for example twice for times 3. The same SQL text is
				// reused for every copy.
				for (int i = 1; i <= (times - 1); i++) {
					MigrationHelper.executeUpdate(insert_sql);
				}

			}
			Execute.dropColumn("discount_value", "card_service_set");
			Execute.dropColumn("times", "card_service_set");
			Execute.dropColumn("customer_id", "card_service_set");
		} catch (SQLException e) {
			e.printStackTrace();
			// Wrapping the SQL error stops up before any column is dropped.
			throw new MigrationException("Cannot split the card service sets", e);
		}

	}

	@Override
	public void down() {
	}

	private static String escape(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}
}
