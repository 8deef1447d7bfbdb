/*
 * Moves saved search operators and search_element rows to a new encoded form. team_variable
 * operations change from lower-case names to upper-case codes. Each listed search_element row gets
 * operations as a comma-separated list of those codes, plus a target made of a letter prefix, a
 * dash or underscore, and a dotted path. down() does nothing.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

/**
 * 
 * 更新 team_variable 和 search_element 表中的检索操作符及检索目标
 * 
 */
public class Migration_157 implements Migration {

	@Override
	public void down() {

	}

	@Override
	public void up() {

		// Each update matches one old value exactly, and no new value equals another statement's
		// old value, so the order of the five statements does not change the result.
		MigrationHelper
				.executeUpdate("update team_variable set operation ='EQ' where operation = 'eq';");
		// in becomes INA-, the same code that search_element rows 28 and 29 offer alongside EQ.
		MigrationHelper
				.executeUpdate("update team_variable set operation ='INA-' where operation = 'in';");
		MigrationHelper
				.executeUpdate("update team_variable set operation ='LIKE' where operation = 'like';");
		MigrationHelper
				.executeUpdate("update team_variable set operation ='LE' where operation = 'leq';");
		MigrationHelper
				.executeUpdate("update team_variable set operation ='GE' where operation = 'geq';");

		// An E- target holds an enumeration class name, an underscore, then the path. Rows 1, 2,
		// 4, 5 and 44 use this form with EQ.
		MigrationHelper
				.executeUpdate("update search_element set operations ='EQ',target='E-com.demo2do.saga.entity.enumeration.CustomerType_customerContacts.customer.customerType' where id = 1;");
		MigrationHelper
				.executeUpdate("update search_element set operations ='EQ',target='E-com.demo2do.saga.entity.enumeration.CustomerLevel_customerContacts.customer.customerRate.level' where id = 2;");

		MigrationHelper
				.executeUpdate("update search_element set operations ='EQ',target='E-com.demo2do.saga.entity.enumeration.Gender_contactPerson-gender' where id = 4;");
		MigrationHelper
				.executeUpdate("update search_element set operations ='EQ',target='E-com.demo2do.saga.entity.enumeration.Age_contactPerson-age' where id = 5;");
		// Rows 6 to 9 and 11 take 'LE,GE' with D_ targets, and they are the only rows here given
		// the value_source date.
		MigrationHelper
				.executeUpdate("update search_element set operations ='LE,GE',target='D_cars.purchaseInformation-purchaseDate',value_source='date' where id = 6;");
		MigrationHelper
				.executeUpdate("update search_element set operations ='LE,GE',target='D_cars.assuranceDate',value_source='date' where id = 7;");
		MigrationHelper
				.executeUpdate("update search_element set operations ='LE,GE',target='D_cars.lastMaintenanceDate',value_source='date' where id = 8;");
		MigrationHelper
				.executeUpdate("update search_element set operations ='LE,GE',target='D_cars.lastRepairDate',value_source='date' where id = 9;");
		// Row 10 is the only row here that offers both LIKE and EQ.
		MigrationHelper
				.executeUpdate("update search_element set operations ='LIKE,EQ',target='S_cars.carStaticInfo-licenseCode' where id = 10;");
		MigrationHelper
				.executeUpdate("update search_element set operations ='LE,GE',target='D_driveInformation-driveLicenseDate',value_source='date' where id = 11;");
		MigrationHelper
				.executeUpdate("update search_element set operations ='LIKE',target='S_contactInformation-contactArea' where id = 12;");

		MigrationHelper
				.executeUpdate("update search_element set operations ='LIKE',target='S_contactInformation-contactCity' where id = 13;");

		MigrationHelper
				.executeUpdate("update search_element set operations ='LIKE',target='S_contactInformation-email' where id = 14;");

		// This replaces the 'eq' that Migration_149 sets on row 15 with LIKE.
		MigrationHelper
				.executeUpdate("update search_element set operations ='LIKE',target='S_driveInformation-driveLicenseType' where id = 15;");
		MigrationHelper
				.executeUpdate("update search_element set operations ='INA-,EQ',target='I_cars.carModel.id' where id = 28;");
		MigrationHelper
				.executeUpdate("update search_element set operations ='INA-,EQ',target='I_cars.carSeries.id' where id = 29;");
		MigrationHelper
				.executeUpdate("update search_element set operations ='LIKE',target='S_personality-interest' where id = 30;");
		MigrationHelper
				.executeUpdate("update search_element set operations ='EQ',target='B_customerContacts.customer.vip' where id = 42;");
		// Row 44, added by Migration_149 with the target customerContact.relationShip, is
		// rewritten here to a path through customerContacts.
		MigrationHelper
				.executeUpdate("update search_element set operations ='EQ',target='E-com.demo2do.saga.entity.enumeration.ContactRelationshipType_customerContacts.relationShip' where id = 44;");

	}
}
