package com.britetia.migrate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.eroi.migrate.MigrationException;

import org.junit.jupiter.api.Test;

/**
 * The two jobs of the start, each on a new database through Migrate.main: upgrade to the newest
 * migration, and roll back from it.
 */
class MigrateJobsTest {

	@Test
	void upgradeToNewest() throws Exception {
		// Each test gets its own freshly dropped and rebuilt database, and Configure is pointed at
		// it, so these inserts land in the pre-migration base schema.
		TestDatabase.create("crm_test_upgrade");
		TestDatabase.update("insert into customer (id, code, name, description, mobile, sms_enabled, car_reminder_message_receiver)"
				+ " values (1, 'D001', 'Wang', 'calm', '13900000001', 1, '13900000002')");
		TestDatabase.update("insert into contact (id, customer_id, contact_mobile, contact_mobile_2, contact_phone)"
				+ " values (5, 1, '13900000002', '010-1', '010-2')");

		// With no fourth argument the run goes to the newest migration, which the next assertion
		// fixes at 349.
		Migrate.main(new String[] { TestDatabase.URL + "crm_test_upgrade", TestDatabase.USER, TestDatabase.PASSWORD });

		assertEquals("349", TestDatabase.value("select version from schema_version"));
		// card_group is created by Migration_348.
		assertEquals("1", TestDatabase.value("select count(*) from information_schema.tables"
				+ " where table_schema = database() and table_name = 'card_group'"));
		// Migration_6 renamed customer.name to customer_name.
		assertEquals("Wang", TestDatabase.value("select customer_name from customer where id = 1"));
		// Migration_1 copied the description into contact.character, which Migration_14 renamed
		// to disposition; the receiver is the old contact_mobile, now contact_mobile_2.
		assertEquals("calm", TestDatabase.value("select disposition from contact where id = 5"));
		assertEquals("2", TestDatabase.value("select preferred_mobile_id from contact where id = 5"));
		// Migration_21 copied the contact's customer link into customer_contact.
		assertEquals("1", TestDatabase.value("select customer_id from customer_contact where contact_id = 5"));
	}

	@Test
	void rollbackFromNewest() throws Exception {
		String url = TestDatabase.URL + "crm_test_rollback";
		TestDatabase.create("crm_test_rollback");
		// Upgrade first so that rows can go into tables and columns that only the newest schema
		// has.
		Migrate.main(new String[] { url, TestDatabase.USER, TestDatabase.PASSWORD });
		TestDatabase.update("insert into card_category (id, site_id) values (3, 7)");
		TestDatabase.update("insert into card_rate (id, card_category_id) values (4, 3)");
		// Service types 3 and 0 cover both branches of the down() mapping: non-zero becomes 1, and
		// zero stays 0.
		TestDatabase.update("insert into card_service_set (id, service_type) values (1, 3), (2, 0)");

		// The fourth argument is the target version. Every migration above 234 is undone, newest
		// first.
		Migrate.main(new String[] { url, TestDatabase.USER, TestDatabase.PASSWORD, "234" });

		assertEquals("234", TestDatabase.value("select version from schema_version"));
		// card_event_card_voucher_set is created by Migration_347.
		assertEquals("0", TestDatabase.value("select count(*) from information_schema.tables"
				+ " where table_schema = database() and table_name = 'card_event_card_voucher_set'"));
		// Migration_286 down() renames service_type back to disabled, with every non-zero value 1.
		assertEquals("1", TestDatabase.value("select disabled from card_service_set where id = 1"));
		assertEquals("0", TestDatabase.value("select disabled from card_service_set where id = 2"));
		// value gives null when no row matches, so null here means the column is gone.
		assertNull(TestDatabase.value("select column_name from information_schema.columns where table_schema = database()"
				+ " and table_name = 'card_service_set' and column_name = 'service_type'"));
		// Migration_287 down() adds card_rate.site_id back, filled from the rate's category.
		assertEquals("7", TestDatabase.value("select site_id from card_rate where id = 4"));
	}

	@Test
	void upgradeStopsAtTheFirstFailingMigration() throws Exception {
		TestDatabase.create("crm_test_failure");
		// Without contact an early migration fails. The target of 5 keeps the run short.
		TestDatabase.update("drop table contact");

		assertThrows(MigrationException.class, () -> Migrate.main(new String[] {
				TestDatabase.URL + "crm_test_failure", TestDatabase.USER, TestDatabase.PASSWORD, "5" }));

		// Engine records a version only after up() returns, so 0 means Migration_1 itself threw
		// and nothing was recorded.
		assertEquals("0", TestDatabase.value("select version from schema_version"));
	}
}
