/*
 * Copies repair and maintenance flags from consumption_detail onto work orders. up adds two
 * accident-date columns with raw SQL, sets null accident_times to 0, and adds three INTEGER flag
 * columns on work_order that default to 0. It then sets flags from the details and drops two flag
 * columns from consumption_type. down drops the five added columns and re-adds those two at
 * default 0, restoring no earlier values.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_269 implements Migration {
    Log log = LogFactory.getLog(Migration_269.class);
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_269.class.getSimpleName());
		Execute.dropColumn("car_last_accident_date", "upgrade_history_record");
		Execute.dropColumn("last_accident_date", "car");
		Execute.dropColumn("common_repaired", "work_order");
		Execute.dropColumn("car_maintenanced", "work_order");
		Execute.dropColumn("accident_repaired", "work_order");
		Execute.addColumn(Define.column("repair_concerned",Define.DataTypes.INTEGER,Define.length(11),Define.defaultValue(0)), "consumption_type");
		Execute.addColumn(Define.column("maintenance_concerned",Define.DataTypes.INTEGER,Define.length(11),Define.defaultValue(0)), "consumption_type");
		System.out.println("It is the down end of "+Migration_269.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_269.class.getSimpleName());
		MigrationHelper.executeUpdate("alter table upgrade_history_record add column car_last_accident_date datetime default null");
		MigrationHelper.executeUpdate("alter table car add column last_accident_date datetime default null");
		MigrationHelper.executeUpdate("update car set accident_times = 0 where accident_times is null ");
		Execute.addColumn(Define.column("common_repaired",Define.DataTypes.INTEGER,Define.length(11),Define.defaultValue(0)), "work_order");
		Execute.addColumn(Define.column("car_maintenanced",Define.DataTypes.INTEGER,Define.length(11),Define.defaultValue(0)), "work_order");
		Execute.addColumn(Define.column("accident_repaired",Define.DataTypes.INTEGER,Define.length(11),Define.defaultValue(0)), "work_order");
		int count = 0;
		// Only details tied to a work order are read; several details of one work order each
		// repeat the same update, and a flag is only ever set to 1, never cleared.
		ResultSet rs = MigrationHelper.executeQuery("select id,work_order_id,repair_concerned,maintenance_concerned  from consumption_detail where work_order_id is not null");
		try {
			while(rs.next()){
				int workOrderId = rs.getInt(2);
				int repaired = rs.getInt(3);
				int maintenanced = rs.getInt(4);
				String updateSql = "";
				if(repaired == 1){
				  updateSql = "update work_order set common_repaired = 1 where id = "+workOrderId;
				  System.out.println(updateSql);
				  MigrationHelper.executeUpdate(updateSql);
				}
				if(maintenanced == 1){
				  updateSql = "update work_order set car_maintenanced = 1 where id = "+workOrderId;
				  System.out.println(updateSql);
				  MigrationHelper.executeUpdate(updateSql);
				}
				// count grows for every detail row read, including rows that set neither flag, so
				// the printed total is not the number of work orders changed.
				count++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new MigrationException("Cannot copy the detail flags to the work orders", e);
		}
		System.out.println("update work_order "+count+" records");
		Execute.dropColumn("repair_concerned", "consumption_type");
		Execute.dropColumn("maintenance_concerned", "consumption_type");
		System.out.println("It is the up end of "+Migration_269.class.getSimpleName());
	}

}
