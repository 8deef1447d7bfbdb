/*
 * Reshapes the contact table and moves customer data onto contacts. up() adds the new columns and
 * copies values from each contact's customer. It shifts the old second mobile into
 * contact_mobile_3 and the old contact_mobile into contact_mobile_2. It then derives
 * preferred_mobile_id from customer.car_reminder_message_receiver and finally drops preferred and
 * contact_mobile. down() restores the column layout and moves the mobiles back, but the copied
 * customer data and the preferred choice are not restored.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;
import static com.eroi.migrate.Execute.*;
import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_1 implements Migration {
	/* (non-Javadoc)
	 * @see com.eroi.migrate.Migration#up()
	 */
	public void up() {
		// 拷贝 customer.description -> contact.character ;
		
		executeUpdate("ALTER TABLE `contact` ADD `photo` BLOB NULL");
		// These columns are added before any update below, because the copy statements write into
		// them.
		addColumn(column("relationship", TINYINT), "contact");
		addColumn(column("sms_enabled", INTEGER, length(11)), "contact");
		addColumn(column("character", VARCHAR, length(255)), "contact");
		addColumn(column("entertainment", VARCHAR, length(255)), "contact");
		addColumn(column("consumption_custom", VARCHAR, length(255)), "contact");
		addColumn(column("suggestion", VARCHAR, length(255)), "contact");
		addColumn(column("best_call_time", VARCHAR, length(255)), "contact");
		addColumn(column("qq_id", VARCHAR, length(20)), "contact");
		addColumn(column("msn_id", VARCHAR, length(50)), "contact");
		addColumn(column("contact_mobile_1", VARCHAR, length(255)), "contact");
		addColumn(column("contact_mobile_3", VARCHAR, length(255)), "contact");
		addColumn(column("gift_prefer", VARCHAR, length(255)), "contact");
		addColumn(column("preferred_mobile_id", TINYINT, length(4)), "contact");
		
		// down() makes the same call with the two names swapped, so the two calls undo each other.
		renameColumn("id_card_number", "artificial_code", "contact");
		

		Integer preferred_mobile_id = null;
		// This must run before the next statement, which overwrites contact_mobile_2 with
		// contact_mobile; in the other order contact_mobile_3 would receive the new value instead
		// of the old one. Contacts with no matching customer are left unchanged by both joins.
		executeUpdate("update contact,customer set contact.contact_mobile_3 = contact.contact_mobile_2 where contact.customer_id = customer.id");
		executeUpdate("update contact,customer "	+ 
				"set contact.sms_enabled = customer.sms_enabled," +
						"\tcontact.character = customer.description," +
						"\tcontact.contact_mobile_1 = customer.mobile," +
						"\tcontact.contact_mobile_2 = contact.contact_mobile" +
				"\twhere contact.customer_id = customer.id");
		//mobile_1 = customer.car_reminder_message_receiver
		ResultSet rs = executeQuery("select contact.id, customer.car_reminder_message_receiver," +
				"contact.contact_mobile_1,contact.contact_mobile_2,contact.contact_mobile_3," +
				"contact.contact_phone " +	
				" from customer,contact where customer.id = contact.customer_id" +
				" and customer.car_reminder_message_receiver is not null");
		
		// Each row is a contact whose customer names a reminder receiver. The receiver is compared
		// with mobile 1, 2 and 3, then the phone, and the first match wins.
		try {
			while(rs.next()) {
				// Reset for each row so that a match from the previous contact is not carried into
				// this one.
				preferred_mobile_id = null;
				Integer cid = rs.getInt("contact.id");
				String cmr = rs.getString("customer.car_reminder_message_receiver");
				
				String contact_mobile_1 = rs.getString("contact.contact_mobile_1");
				String contact_mobile_2 = rs.getString("contact.contact_mobile_2");
				String contact_mobile_3 = rs.getString("contact.contact_mobile_3");
				String contact_phone = rs.getString("contact.contact_phone");
				// Each candidate is trimmed and blank ones are skipped, but the receiver itself is
				// not trimmed. For example, with receiver 555, a blank contact_mobile_1 and a
				// contact_mobile_2 of ' 555 ', the result is 2.
				if(contact_mobile_1 != null && !"".equals(contact_mobile_1.trim()) && cmr.equals(contact_mobile_1.trim()))
					preferred_mobile_id = 1;
				else if(contact_mobile_2 != null && !"".equals(contact_mobile_2.trim()) && cmr.equals(contact_mobile_2.trim()))
					preferred_mobile_id = 2;
				else if(contact_mobile_3 != null && !"".equals(contact_mobile_3.trim()) && cmr.equals(contact_mobile_3.trim())) 
					preferred_mobile_id = 3;
				else if(contact_phone != null && !"".equals(contact_phone.trim()) && cmr.equals(contact_phone.trim())) 
					preferred_mobile_id = 4;
				// With no match the value is null, which the concatenation writes as the SQL
				// literal null, clearing the column.
				executeUpdate("update contact set contact.preferred_mobile_id=" +
						preferred_mobile_id + 
						" where contact.id = " + cid);
			}
		}catch (SQLException e) {
			// An SQL error while reading the rows aborts the migration through MigrationException.
			e.printStackTrace();
			throw new MigrationException("Cannot record the preferred mobile of the contacts", e);
		}
		
		// Dropped only after contact_mobile has been copied into contact_mobile_2 above.
		dropColumn("preferred", "contact");
		dropColumn("contact_mobile", "contact");
	}
	
	public void down() {
		renameColumn("artificial_code", "id_card_number", "contact");
		
		addColumn(column("contact_mobile", VARCHAR, length(255)), "contact");
		// This runs before the next statement so that contact_mobile takes contact_mobile_2 before
		// that column is overwritten with contact_mobile_3.
		executeUpdate("update contact,customer set contact.contact_mobile = contact.contact_mobile_2 where contact.customer_id = customer.id");
		executeUpdate("update contact,customer set contact.contact_mobile_2 = contact.contact_mobile_3 where contact.customer_id = customer.id");
		
		
		
		dropColumn("photo", "contact");
		dropColumn("relationship", "contact");
		dropColumn("sms_enabled", "contact");
		dropColumn("character", "contact");
		dropColumn("entertainment", "contact");
		dropColumn("consumption_custom", "contact");
		dropColumn("suggestion", "contact");
		dropColumn("best_call_time", "contact");
		dropColumn("qq_id", "contact");
		dropColumn("msn_id", "contact");
		dropColumn("contact_mobile_1", "contact");
		dropColumn("contact_mobile_3", "contact");
		dropColumn("gift_prefer", "contact");
		dropColumn("preferred_mobile_id", "contact");
		// Re-added empty; the values of the dropped preferred_mobile_id are not mapped back into
		// it.
		addColumn(column("preferred", INTEGER, length(11)), "contact");
		
	}

}
