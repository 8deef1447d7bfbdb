/*
 * Adds car_reminder_message_receiver to car and fills it from contact. For each contact with a
 * preferred mobile, all of that customer's cars get the contact's id. If a customer has several
 * such contacts, each update overwrites the one before, so the contact read last wins. down drops
 * the column.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 给车辆添加一个提醒信息的接收人, 从联系人中取出相应联系人ID.
 */
public class Migration_5 implements Migration {

	@Override
	public void up() {
		Execute.addColumn(Define.column("car_reminder_message_receiver", Define.DataTypes.INTEGER, Define.length(11)), "car");
		ResultSet resultSet = MigrationHelper.executeQuery("select contact.id, preferred_mobile_id,customer_id from contact");
		try {
			while (resultSet.next()) {
				// getInt returns 0 for SQL NULL, and autoboxing never yields null, so all three
				// values are non-null ints.
				Integer contactId = resultSet.getInt("contact.id");
				Integer preferredId = resultSet.getInt("preferred_mobile_id");
				Integer customerId = resultSet.getInt("customer_id");
				// Because of that, the null test always passes and the 0 test is what skips
				// contacts without a preferred mobile.
				if (preferredId != null && 0 != preferredId) {
					// A customer_id of 0 from a NULL column matches only cars whose customer_id is
					// 0.
					MigrationHelper.executeUpdate("update car set car.car_reminder_message_receiver = " + contactId + " where car.customer_id = " + customerId);
				}
			}
		} catch (SQLException e) {
			// Any failure stops the migration; the rows updated before it stay changed.
			e.printStackTrace();
			throw new MigrationException("Cannot set the reminder receivers of the cars", e);
		}

	}

	@Override
	public void down() {
		Execute.dropColumn("car_reminder_message_receiver", "car");

	}

}
