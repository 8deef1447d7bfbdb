/*
 * Reworks a batch of settings: it relabels the data-credit menu, deletes five config_data entries,
 * rewrites four config descriptions and gives two entries new ids. Down restores the labels and
 * descriptions and re-inserts the five entries for site 1 with the fixed values written there.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.MigrationHelper.*;

import com.eroi.migrate.Migration;

/**
 * 更新一批开关配置
 * 
 * 
 */
public class Migration_185 implements Migration {

	@Override
	public void down() {
		executeUpdate("update menu set description='积分兑换' where code ='data-credit';");
		// Re-inserted entries get the values and types written here, not whatever they held before
		// up deleted them.
		executeUpdate("insert into config_data (description,name,value,site_id,type) values('人工工时单价', 'manhour-unit-price', '35', 1, 0)");
		executeUpdate("insert into config_data (description,name,value,site_id,type) values('是否支持卡片享受优惠项目', 'loading_card-rate_preferential', 'true', 1, 1)");
		executeUpdate("insert into config_data (description,name,value,site_id,type) values('是否支持抵用卡', 'loading_card-coupon', 'true', 1, 0)");
		executeUpdate("insert into config_data (description,name,value,site_id,type) values('换卡打折累加差值', 'ischangecardsumdiff', 'false', 1, 1)");
		executeUpdate("insert into config_data (description,name,value,site_id,type) values('报表按操作员显示', 'show-individual', 'false', 1, 0)");
		executeUpdate("update config_data set description='补卡缴纳的补卡费' where name ='patch-card-fee';");
		executeUpdate("update config_data set description='是否支持积分兑换消费项目' where name ='loading_credit_duduct_consumption_item';");
		executeUpdate("update config_data set description='卡片有效期' where name ='card_credit_efftive_year';");
		executeUpdate("update config_data set description='section的lable名' where name ='section_lable';");
	}

	@Override
	public void up() {
		executeUpdate("update menu set description='积分项目' where code ='data-credit';");
		// Each delete matches by name only, so the entry is removed for every site that has it.
		executeUpdate("delete from config_data where name = 'manhour-unit-price'");
		executeUpdate("delete from config_data where name = 'loading_card-rate_preferential'");
		executeUpdate("delete from config_data where name = 'loading_card-coupon'");
		executeUpdate("delete from config_data where name = 'ischangecardsumdiff'");
		executeUpdate("delete from config_data where name = 'show-individual'");
		executeUpdate("update config_data set description='补卡费用' where name ='patch-card-fee';");
		executeUpdate("update config_data set description='是否支持积分抵用消费项目' where name ='loading_credit_duduct_consumption_item';");
		executeUpdate("update config_data set description='积分有效期' where name ='card_credit_efftive_year';");
		executeUpdate("update config_data set description='section命名' where name ='section_lable';");
		// Moves the rows named ischangecardno and exchange_card_automatically to ids 22 and 23;
		// every row with that name gets the new id.
		executeUpdate("update config_data set id = 22 where name='ischangecardno'");
		executeUpdate("update config_data set id = 23 where name='exchange_card_automatically'");
	}
}
