/*
 * Copies the total_actual_money of each qualifying work order into cash_pay_price of the
 * consumption records that point at it. All rows come from one query and are written back with one
 * update each. Any failure is logged and rethrown as MigrationException, and down() does nothing.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 设置现金付款的值
 * 
 */
public class Migration_151 implements Migration {

	Log log = LogFactory.getLog(Migration_151.class);

	@Override
	public void down() {

	}

	@Override
	public void up() {

		// Only work orders with a non-null total and a statistics type in the listed set qualify.
		// Joining card drops records that have no matching card.
		ResultSet rs = MigrationHelper
				.executeQuery("select consumption_record.id,work_order.total_actual_money from card join consumption_record on consumption_record.card_id = card.id join work_order on work_order.id = consumption_record.work_order_id where work_order.total_actual_money is not null  and  work_order.consumption_statistics_type in (3,5,7,8,9,10,11,13,14,15);");
		try {
			while (rs.next()) {
				Integer consumptionId = rs.getInt(1);
				BigDecimal totalActualMoney = rs.getBigDecimal(2);
				String sql = "update consumption_record set cash_pay_price = "
						+ totalActualMoney + " where id = " + consumptionId;
				MigrationHelper.executeUpdate(sql);
			}
			rs.getStatement().close();
		} catch (Exception e) {
			log.error(e.getMessage());
			throw new MigrationException("Cannot set the cash payment of the consumption records", e);
		}
	}
}
