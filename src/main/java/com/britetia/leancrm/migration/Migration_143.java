/*
 * Adds a customer_id column to consumption_record and fills it from the card each record points
 * at. up() must add the column before the update loop, since every update writes into it. down()
 * drops the column and with it all copied values.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Define.DataTypes;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 消费记录添加customer_id字段
 * 
 */
public class Migration_143 implements Migration {

	Log log = LogFactory.getLog(Migration_143.class);

	@Override
	public void down() {
		Execute.dropColumn("customer_id", "consumption_record");
	}

	@Override
	public void up() {
		Execute
				.addColumn(Define
						.column(
								"customer_id",
								DataTypes.INTEGER,
								Define.length(11)),
						"consumption_record");

		// The inner join skips records whose card_id matches no card, so those records get no
		// copied customer_id.
		ResultSet rs = MigrationHelper
				.executeQuery("select consumption_record.id,card.id, card.customer_id  from consumption_record inner join card on consumption_record.card_id = card.id;");
		try {
			while (rs.next()) {
				int consumptionId = rs.getInt(1);
				// getInt returns 0 for a SQL NULL, so a card without a customer writes 0 rather
				// than null.
				int customerId = rs.getInt(3);
				
				String updateSql = "update consumption_record set customer_id = "
						+ customerId + "  where id =" + consumptionId;
				MigrationHelper.executeUpdate(updateSql);
			}

		} catch (Exception e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot copy the customer of the consumption records from their cards", e);
		}
	}
	
}
