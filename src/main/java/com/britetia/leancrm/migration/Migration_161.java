/*
 * Seeds the interest table with nine names, one INSERT each through MigrationHelper, and rolls
 * back by deleting every row of interest.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_161 implements Migration {

	@Override
	public void down() {
		// There is no WHERE clause, so rows that up() did not add are removed as well.
		MigrationHelper.executeUpdate("delete from  interest; ");

	}

	@Override
	public void up() {
		// Only interest_name is given, so other columns take their defaults; backticked and bare
		// names are the same to MySQL.
		MigrationHelper.executeUpdate("INSERT INTO interest (interest_name) VALUES ('高尔夫');");
		MigrationHelper.executeUpdate("INSERT INTO `interest` (`interest_name`) VALUES ('试乘试驾');");
		MigrationHelper.executeUpdate("INSERT INTO `interest` (`interest_name`) VALUES ('自驾游');");
		MigrationHelper.executeUpdate("INSERT INTO `interest` (`interest_name`) VALUES ('慈善活动');");
		MigrationHelper.executeUpdate("INSERT INTO `interest` (`interest_name`) VALUES ('亲子活动');");
		MigrationHelper.executeUpdate("INSERT INTO `interest` (`interest_name`) VALUES ('音乐会或话剧');");
		MigrationHelper.executeUpdate("INSERT INTO `interest` (`interest_name`) VALUES ('主题派对');");
		MigrationHelper.executeUpdate("INSERT INTO `interest` (`interest_name`) VALUES ('品鉴活动');");
		MigrationHelper.executeUpdate("INSERT INTO `interest` (`interest_name`) VALUES ('其他');");

	}

}
