/*
 * Reshapes card_coupon and coupon_consumption_record, then fills the new section_id column. up()
 * drops four card_coupon columns; adds beauty_money (default 0.00), vin_code and
 * recover_account_id; adds beauty_money and section_id to coupon_consumption_record; and renames
 * two date columns. It then gives each consumption record the id of its site's section named
 * SERVICE. down() drops the added columns, removing the foreign key on card_coupon before
 * recover_account_id, and swaps the two renames back. The columns money, money_type, operator and
 * month are not recreated.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**  1.<br>
 *    删除card_coupon表中column：money，money_type，operator，month
 *          添加column：beauty_money，recover_account_id , vin_code <br>
 *    修改 expiration_date change to expiration_data <br>
 *          create_date change to create_data <br>
 *        2.<br>
 *     刷新coupon_consumption_record之section_id,值为前台"服务"分类下个id.<br>
 *
 */
public class Migration_289 implements Migration
{
	/**
	 * Used only to record the message of a failed SQL read before it is rethrown.
	 */
	Log log = LogFactory.getLog(Migration_289.class);

	@Override
	public void down()
	{
		System.out.println("It is the down start of "+Migration_289.class.getSimpleName());
		Execute.dropColumn("beauty_money", "card_coupon");
		Execute.dropColumn("vin_code", "card_coupon");
		// The named foreign key is dropped before recover_account_id, because a column still used
		// by a foreign key constraint cannot be dropped.
		Execute.dropForeignKey("FKF66C8359684759C", "card_coupon");
		Execute.dropColumn("recover_account_id", "card_coupon");
		Execute.dropColumn("beauty_money", "coupon_consumption_record");
		Execute.dropColumn("section_id", "coupon_consumption_record");
		Execute.renameColumn("create_data","create_date", "card_coupon");
		Execute.renameColumn("expiration_data","expiration_date", "card_coupon");
		System.out.println("It is the down end of "+Migration_289.class.getSimpleName());
	}

	@Override
	public void up()
	{
		System.out.println("It is the up start of "+Migration_289.class.getSimpleName());
		Execute.dropColumn("money", "card_coupon");
		Execute.dropColumn("money_type", "card_coupon");
		Execute.dropColumn("operator", "card_coupon");
		Execute.dropColumn("month", "card_coupon");
		
		// Written as raw SQL so the column carries a 0.00 default, which existing rows also
		// receive.
		MigrationHelper.executeUpdate("alter table card_coupon add column beauty_money decimal(19,2) default  0.00");
		Execute.addColumn(Define.column("vin_code", Define.DataTypes.VARCHAR,Define.length(255)), "card_coupon");
		Execute.addColumn(Define.column("recover_account_id", Define.DataTypes.INTEGER,Define.length(11)), "card_coupon");
		
		MigrationHelper.executeUpdate("alter table coupon_consumption_record add column beauty_money decimal(19,2) default  0.00");
		Execute.addColumn(Define.column("section_id", Define.DataTypes.INTEGER,Define.length(11)), "coupon_consumption_record");
		
		// down() applies these two renames with the names swapped.
		Execute.renameColumn("create_date","create_data", "card_coupon");
		Execute.renameColumn("expiration_date","expiration_data", "card_coupon");
		
		ResultSet rs1 = MigrationHelper.executeQuery("select id,site_id from coupon_consumption_record");
		int count = 0;
		try
		{
			while(rs1.next()){
				int recordId =rs1.getInt(1);
				// getInt returns 0 for a NULL site_id, so such a record is matched against
				// sections with site_id = 0.
				int siteId = rs1.getInt(2);
				// With no SERVICE section for the site, section_id stays unset. With two, both
				// updates run, so the last row returned wins and count rises by 2 for that single
				// record.
				ResultSet rs2 = MigrationHelper.executeQuery("select id,name from section where name='SERVICE' and site_id = " + siteId);
				while(rs2.next()){
					int sectionId = rs2.getInt(1);
					MigrationHelper.executeUpdate("update coupon_consumption_record set section_id = " + sectionId + " where id = " + recordId);
					count++;
				}
			}
			System.out.println("update " +count+ " coupon consumption records");
		} catch (SQLException e)
		{
			log.error(e.getMessage());
			throw new MigrationException("Cannot point the coupon records at the service section of their site", e);
		}
		
		System.out.println("It is the up end of "+Migration_289.class.getSimpleName());
		
	}

	

}
