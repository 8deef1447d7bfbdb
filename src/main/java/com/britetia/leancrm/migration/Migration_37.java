/*
 * Adds a nullable first_arrive_date DATE column to contact, then copies the dates over from
 * customer_rate row by row. Each customer_rate id is taken as the contact id, so a rate row only
 * fills the contact that has the same id. down drops the column and copies nothing back.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Migration_37 implements Migration {

	@Override
	public void down() {
		Execute.dropColumn("first_arrive_date", "contact");		
	}

	@Override
	public void up() {
		//在原联系人表中增加首次到店时间。
		Execute.addColumn(Define.column("first_arrive_date", Define.DataTypes.DATE, Define.defaultValue(null)), "contact");	
		//将首次到店时间的数据从原首次到店时间表中(customer_rate)转移到联系人中,以联系人ID一致来迁移。
		ResultSet resultSet = MigrationHelper.executeQuery("select * from customer_rate");
		try {
			while (resultSet.next()) {
				// A row whose date is SQL NULL yields null here and is skipped below, so that
				// contact keeps the column default of null.
				Date firstArriveDate = resultSet.getDate("first_arrive_date");				
				int contactId = resultSet.getInt("id");
				if(firstArriveDate != null){
					// java.sql.Date prints as yyyy-mm-dd, so a date such as 2015-03-08 goes into
					// the SQL as the literal '2015-03-08'.
					MigrationHelper.executeUpdate("update contact set first_arrive_date = '"+ firstArriveDate + "' where id = " + contactId);
				}
				
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Rows updated before the failure stay changed.
			throw new MigrationException("Cannot copy the first arrive dates", e);
		}	
	}

}
