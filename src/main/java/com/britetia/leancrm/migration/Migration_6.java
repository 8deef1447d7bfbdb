/*
 * Moves customer details between the customer table and its contacts. up drops eleven customer
 * columns: the reminder receiver, description, disabled, mobile, sms flag, and three anniversary
 * dates with their labels. It also renames dms_code and customer_name to code and name. down
 * renames them back and re-adds the columns empty. It then refills them in three passes: the
 * receiver from car, then description, mobile, sms flag and up to three anniversaries from
 * contacts and memorial days, then the receiver again from each contact's preferred number. Values
 * are concatenated into SQL text, and escape quotes the strings.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_6 implements Migration {

	@Override
	public void up() {
		// Dropping these columns discards their values; down refills some of them from car,
		// contact and memorial_day rows, and the rest come back null.
		Execute.dropColumn("car_reminder_message_receiver", "customer");
		Execute.dropColumn("description", "customer");
		Execute.dropColumn("disabled", "customer");
		Execute.dropColumn("mobile", "customer");
		Execute.dropColumn("sms_enabled", "customer");
		Execute.dropColumn("first_anniversary", "customer");
		Execute.dropColumn("second_anniversary", "customer");
		Execute.dropColumn("third_anniversary", "customer");
		Execute.dropColumn("first_anniversary_label", "customer");
		Execute.dropColumn("second_anniversary_label", "customer");
		Execute.dropColumn("third_anniversary_label", "customer");
		Execute.renameColumn("dms_code", "code", "customer");
		Execute.renameColumn("customer_name", "name", "customer");
	}

	@Override
	public void down() {
		Execute.renameColumn("name", "customer_name", "customer");
		Execute.renameColumn("code", "dms_code", "customer");
		// The re-added columns start null for every customer, and the copy steps below fill only
		// those that have source data.
		Execute.addColumn(column("car_reminder_message_receiver", DataTypes.VARCHAR, length(255)), "customer");
		Execute.addColumn(column("description", DataTypes.VARCHAR, length(255)), "customer");
		Execute.addColumn(column("disabled", DataTypes.INTEGER, length(11)), "customer");
		Execute.addColumn(column("mobile", DataTypes.VARCHAR, length(50)), "customer");
		Execute.addColumn(column("sms_enabled", DataTypes.INTEGER, length(11)), "customer");
		Execute.addColumn(column("first_anniversary", DataTypes.DATE, length(0)), "customer");
		Execute.addColumn(column("second_anniversary", DataTypes.DATE, length(0)), "customer");
		Execute.addColumn(column("third_anniversary", DataTypes.DATE, length(0)), "customer");
		Execute.addColumn(column("first_anniversary_label", DataTypes.VARCHAR, length(255)), "customer");
		Execute.addColumn(column("second_anniversary_label", DataTypes.VARCHAR, length(255)), "customer");
		Execute.addColumn(column("third_anniversary_label", DataTypes.VARCHAR, length(255)), "customer");
		
		// With several cars per customer, this statement does not fix which car supplies the
		// value; the contact pass further down overwrites it for customers whose contact has a
		// preferred_mobile_id.
		MigrationHelper.executeUpdate("update car,customer set customer.car_reminder_message_receiver = car.car_reminder_message_receiver " +
						" where car.customer_id = customer.id");
		// Returns one row per memorial day, and one for a contact without any, so a customer who
		// has several memorial days is processed several times with the same outcome.
		ResultSet rs = MigrationHelper.executeQuery("select * from customer,contact left join memorial_day on " +
						"contact.id = memorial_day.contact_id where customer.id = contact.customer_id");
		try {
			while (rs.next()) {
				// Copies character, first mobile and sms flag from the contact; with several
				// contacts per customer, the statement does not fix which contact supplies the
				// values.
				MigrationHelper.executeUpdate("update customer,contact set \t" +
						"customer.description = contact.character,\t" +
						"customer.mobile = contact.contact_mobile_1, \t" +
						"customer.sms_enabled = contact.sms_enabled " +
						"where customer.id = contact.customer_id and customer.id = " +
						rs.getInt("customer.id"));
				// limit 0,1, 1,1 and 2,1 pick the first, second and third memorial day row, so at
				// most three are copied. A customer with two memorial days fills the first two
				// slots and leaves third_anniversary null. Without an order by, the database
				// decides which row comes first.
				ResultSet rs0 = MigrationHelper.executeQuery("select * from memorial_day,customer,contact where " +
						"customer.id = contact.customer_id and  customer.id = " +
						rs.getInt("customer.id") + " and contact.id = memorial_day.contact_id limit 0,1");
				while(rs0.next()) {
					// The date is inserted in the yyyy-mm-dd form of java.sql.Date.toString inside
					// quotes; the memorial_day join only limits the update to customers that have
					// memorial days.
					MigrationHelper.executeUpdate("update customer,contact,memorial_day set " +
							"customer.first_anniversary = '" + rs0.getDate("memorial_day.memorial") + "'," +
							"customer.first_anniversary_label = '" + escape(rs0.getString("memorial_day.description")) + "' " +
							"where customer.id = contact.customer_id and customer.id = " +
							rs.getInt("customer.id") + " and contact.id = memorial_day.contact_id");
				}
				ResultSet rs1 = MigrationHelper.executeQuery("select * from memorial_day,customer,contact where " +
						"customer.id = contact.customer_id and customer.id = " +
						rs.getInt("customer.id") + " and contact.id = memorial_day.contact_id limit 1,1");
				while(rs1.next()) {
					MigrationHelper.executeUpdate("update customer,contact,memorial_day set " +
							"customer.second_anniversary = '" + rs1.getDate("memorial_day.memorial") + "'," +
							"customer.second_anniversary_label = '" + escape(rs1.getString("memorial_day.description")) + "' " +
							"where customer.id = contact.customer_id and customer.id = " +
							rs.getInt("customer.id") + " and contact.id = memorial_day.contact_id");
				}
				ResultSet rs2 = MigrationHelper.executeQuery("select * from memorial_day,customer,contact where " +
						"customer.id = contact.customer_id and customer.id = " +
						rs.getInt("customer.id") + " and contact.id = memorial_day.contact_id limit 2,1");
				while(rs2.next()) {
					MigrationHelper.executeUpdate("update customer,contact,memorial_day set " +
							"customer.third_anniversary = '" + rs2.getDate("memorial_day.memorial") + "'," +
							"customer.third_anniversary_label = '" + escape(rs2.getString("memorial_day.description")) + "' " +
							"where customer.id = contact.customer_id and customer.id = " +
							rs.getInt("customer.id") + " and contact.id = memorial_day.contact_id");
				}
			}
			
		} catch (SQLException e) {
			// A SQL error stops the copy loop partway and ends down before the receiver step.
			e.printStackTrace();
			throw new MigrationException("Cannot restore the customer fields from contacts", e);
		}
		
		// receiver is set anew for each contact: a preferred_mobile_id that is not between 1 and 4
		// leaves it null, which is written as the text 'null'.
		ResultSet rsc = MigrationHelper.executeQuery("select contact_mobile_1,contact_mobile_2," +
					" contact_mobile_3,contact_phone, customer_id,preferred_mobile_id from contact where preferred_mobile_id is not null");
		
		try {
			while (rsc.next()) {
				String receiver = null;
				// getInt reads a SQL null as 0, so a null customer_id makes the update target id
				// 0.
				Integer customerId = rsc.getInt("customer_id");
				Integer preId = rsc.getInt("preferred_mobile_id");
				String mobile1 = rsc.getString("contact_mobile_1");
				String mobile2 = rsc.getString("contact_mobile_2");
				String mobile3 = rsc.getString("contact_mobile_3");
				String phone = rsc.getString("contact_phone");
				// Example: a preferred_mobile_id of 3 selects contact_mobile_3, and 4 selects
				// contact_phone.
				if (0 != preId && preId == 1) {
					receiver = mobile1;
				} else if (0 != preId && preId == 2) {
					receiver = mobile2;
				} else if (0 != preId && preId == 3) {
					receiver = mobile3;
				} else if (0 != preId && preId == 4) {
					receiver = phone;
				}
				// With several qualifying contacts per customer, the contact read last wins, and
				// the query has no order by to fix which one that is.
				MigrationHelper.executeUpdate("update customer set car_reminder_message_receiver = '" + 
						escape(receiver) + "' where id = " + customerId);
				
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new MigrationException("Cannot restore the car reminder receivers", e);
		}
	}

	// Escapes a value for use inside a single-quoted SQL literal; null stays null.
	private static String escape(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled as well as quotes because MySQL treats a backslash as an escape
		// in string literals by default; for example, it's becomes it''s and a\b becomes a\\b.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
