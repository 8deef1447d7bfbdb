/*
 * Adds status, end_date, description and site_id columns to customer_service_record, then fills
 * some of them from existing rows; down drops the same four columns.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Execute.*;
import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * 服务记录增加 状态，结束时间，备注，门店
 * 
 * 
 */
public class Migration_177 implements Migration {

	@Override
	public void down() {
		dropColumn("status", "customer_service_record");
		dropColumn("end_date", "customer_service_record");
		dropColumn("description", "customer_service_record");
		dropColumn("site_id", "customer_service_record");
	}

	@Override
	public void up() {
		addColumn(column("status", DataTypes.TINYINT, length(4)), "customer_service_record");
		executeUpdate("alter table customer_service_record add column end_date datetime default null");
		addColumn(column("description", DataTypes.VARCHAR, length(255)), "customer_service_record");
		addColumn(column("site_id", DataTypes.INTEGER, length(255)), "customer_service_record");
		// Copies each record's site_id from the account that created it, joining on
		// create_account_id; records with no matching account keep a null site_id. This must run
		// after site_id is added.
		executeUpdate("update customer_service_record,account set customer_service_record.site_id = account.site_id where customer_service_record.create_account_id = account.id");
		// Only records of service_record_type 1 get status 1 and an end_date equal to their
		// create_date; other types keep null in both.
		executeUpdate("update customer_service_record set status = 1,end_date = create_date where service_record_type = 1");
	}
}
