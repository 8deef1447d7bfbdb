/*
 * Adds a nullable datetime use_date column to customer_service_record, null for existing rows;
 * down drops it with any stored values.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Execute.*;
import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * 服务记录增加 使用时间
 * 
 * 
 */
public class Migration_179 implements Migration {

	@Override
	public void down() {
		dropColumn("use_date", "customer_service_record");
	}

	@Override
	public void up() {
		executeUpdate("alter table customer_service_record add column use_date datetime default null");
	}
}
