/*
 * Checks Migration_1 to Migration_116 on one database shared by all the tests, run in their @Order
 * numbers, which match the migrations they test. Each test migrates to the version before, inserts
 * rows with TestDatabase.update, migrates and reads results back with TestDatabase.value. Tests
 * that go down migrate up again at the end, so the next test starts from the version it expects.
 * Rows stay between tests: role 971, added for Migration_97, is checked again under Migration_99.
 * columns gives a table's layout as one string, so a down migration can be compared with the
 * layout it replaced.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.TestDatabase.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.britetia.migrate.TestDatabase;
import com.eroi.migrate.Engine;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class Migrations1To116Test {

	@BeforeAll
	static void database() throws Exception {
		TestDatabase.create("crm_test_1_116");
	}

	/**
	 * Joins name, type, nullability and default of every column in ordinal order. concat_ws skips
	 * a null default, so two layouts compare equal only when all these parts match.
	 */
	private static String columns(String table) throws Exception {
		return value("select group_concat(concat_ws(' ', column_name, column_type, is_nullable, column_default)"
				+ " order by ordinal_position separator ', ') from information_schema.columns"
				+ " where table_schema = database() and table_name = ?", table);
	}

	@Test
	@Order(1)
	void migration1RecordsWhichNumberMatchesTheReceiver() throws Exception {
		Engine.migrate(0);
		// Customer parameters are id, receiver, mobile, description and sms_enabled; contact
		// parameters are id, customer, mobile, mobile 2 and phone.
		String customer = "insert into customer (id, car_reminder_message_receiver, mobile, description, sms_enabled) values (?, ?, ?, ?, ?)";
		String contact = "insert into contact (id, customer_id, contact_mobile, contact_mobile_2, contact_phone) values (?, ?, ?, ?, ?)";
		// customer.mobile becomes contact_mobile_1, contact_mobile becomes contact_mobile_2 and the
		// old contact_mobile_2 becomes contact_mobile_3
		TestDatabase.update(customer, 11, "111", " 111", "calm", 1);
		TestDatabase.update(contact, 11, 11, "111", null, null);
		TestDatabase.update(customer, 12, "222", null, null, null);
		TestDatabase.update(contact, 12, 12, " 222", "999", null);
		TestDatabase.update(customer, 13, "333", "", null, null);
		TestDatabase.update(contact, 13, 13, "  ", "333", "333");
		TestDatabase.update(customer, 14, "444", "111", null, null);
		TestDatabase.update(contact, 14, 14, null, null, "444 ");
		TestDatabase.update(customer, 15, "", "  ", null, null);
		TestDatabase.update(contact, 15, 15, "555", "", "");
		TestDatabase.update(customer, 16, null, "666", null, null);
		TestDatabase.update(contact, 16, 16, "666", null, null);
		Engine.migrate(1);
		String preferred = "select preferred_mobile_id from contact where id = ?";
		// The receiver is compared with the numbers after trimming, and the lowest matching
		// position wins. Customer 11's '111' matches mobile 1 ' 111' and mobile 2 '111', giving 1.
		// Customer 12 matches ' 222' at 2. Customer 13 matches mobile 3 '333' before the phone
		// '333', giving 3. Customer 14 matches only the phone '444 ', giving 4. An empty receiver
		// (15) and a null one (16) give null, though 15 has empty numbers.
		assertEquals("1", value(preferred, 11));
		assertEquals("2", value(preferred, 12));
		assertEquals("3", value(preferred, 13));
		assertEquals("4", value(preferred, 14));
		assertNull(value(preferred, 15));
		assertNull(value(preferred, 16));
		// The description becomes `character` and sms_enabled moves to the contact; mobile 1 keeps
		// its leading space, hence the double space in the expected text.
		assertEquals("calm 1 111  111", value("select concat_ws(' ', `character`, sms_enabled, contact_mobile_2, contact_mobile_1)"
				+ " from contact where id = 11"));
		assertEquals("333", value("select contact_mobile_3 from contact where id = 13"));
	}

	@Test
	@Order(5)
	void migration5GivesCarsTheContactWithAPreferredMobile() throws Exception {
		Engine.migrate(4);
		TestDatabase.update("insert into customer (id) values (51), (52)");
		// Contact 51 prefers mobile 2; contacts 52 and 53 of customer 52 have preference 0 and
		// null.
		TestDatabase.update("insert into contact (id, customer_id, preferred_mobile_id) values (51, 51, 2), (52, 52, 0), (53, 52, null)");
		TestDatabase.update("insert into car (id, customer_id) values (51, 51), (52, 51), (53, 52)");
		Engine.migrate(5);
		String receiver = "select car_reminder_message_receiver from car where id = ?";
		// Both cars of customer 51 get contact 51. Car 53 gets null, since its customer's contacts
		// have preference 0 and null.
		assertEquals("51", value(receiver, 51));
		assertEquals("51", value(receiver, 52));
		assertNull(value(receiver, 53));
	}

	@Test
	@Order(6)
	void migration6DownRebuildsCustomerFieldsFromContacts() throws Exception {
		Engine.migrate(6);
		TestDatabase.update("insert into customer (id) values (61), (62), (63)");
		String contact = "insert into contact (id, customer_id, preferred_mobile_id, contact_mobile_1, contact_mobile_3, `character`, sms_enabled)"
				+ " values (?, ?, ?, ?, ?, ?, ?)";
		// Contact parameters are id, customer, preferred mobile, mobile 1, mobile 3, character and
		// sms_enabled.
		TestDatabase.update(contact, 61, 61, 3, "611", "613", "calm", 1);
		TestDatabase.update(contact, 62, 62, 0, "621", "623", null, null);
		TestDatabase.update(contact, 63, 63, 1, "631", null, null, null);
		String day = "insert into memorial_day (contact_id, description, memorial) values (?, ?, ?)";
		TestDatabase.update(day, 61, "Wedding's day", "2001-02-03");
		TestDatabase.update(day, 63, "a", "2003-01-01");
		TestDatabase.update(day, 63, "b", "2003-02-02");
		TestDatabase.update(day, 63, "c", "2003-03-03");
		Engine.migrate(5);
		// Preference 3 gives receiver 613 from mobile 3. Character and mobile 1 go back to
		// description and mobile. The single memorial day, with its quote, fills only the first
		// anniversary, and concat_ws drops the null second one.
		assertEquals("613 calm 611 1 2001-02-03 Wedding's day", value("select concat_ws(' ', car_reminder_message_receiver,"
				+ " description, mobile, sms_enabled, first_anniversary, first_anniversary_label, second_anniversary)"
				+ " from customer where id = 61"));
		// no number matches preference 0: the receiver is written as the text 'null', never as the
		// number of the contact read before
		assertEquals("null", value("select car_reminder_message_receiver from customer where id = 62"));
		// contact 62 has no memorial day, and its customer still gets its mobile back
		assertEquals("621", value("select mobile from customer where id = 62"));
		// Preference 1 gives mobile 1, and the three memorial days fill the first, second and
		// third anniversaries; the union compares them as a sorted set.
		assertEquals("631", value("select car_reminder_message_receiver from customer where id = 63"));
		assertEquals("2003-01-01 a, 2003-02-02 b, 2003-03-03 c", value("select group_concat(d order by d separator ', ') from ("
				+ " select concat(first_anniversary, ' ', first_anniversary_label) d from customer where id = 63"
				+ " union select concat(second_anniversary, ' ', second_anniversary_label) from customer where id = 63"
				+ " union select concat(third_anniversary, ' ', third_anniversary_label) from customer where id = 63) t"));
		// Back to 6 so the next test continues from there.
		Engine.migrate(6);
	}

	@Test
	@Order(7)
	void migration7RenamesCustomerToContactInTemplates() throws Exception {
		Engine.migrate(6);
		TestDatabase.update("insert into template (id, content) values (71, ?)",
				"Dear ${customer.contact.name}, it's ${customer.car}");
		TestDatabase.update("insert into template (id, content) values (72, null)");
		Engine.migrate(7);
		// Both customer.contact. and customer. inside placeholders become contact.; a null content
		// stays null.
		assertEquals("Dear ${contact.name}, it's ${contact.car}", value("select content from template where id = 71"));
		assertNull(value("select content from template where id = 72"));
	}

	@Test
	@Order(8)
	void migration8RewritesOnlyEventTemplateOne() throws Exception {
		Engine.migrate(7);
		String original = "Hi ${name}: ${customer.mobile}";
		TestDatabase.update("insert into customer_event_template (id, template) values (1, ?), (2, ?)", original, original);
		Engine.migrate(8);
		String template = "select template from customer_event_template where id = ?";
		// Only template 1 changes. Going back to 7 restores its text exactly, and 8 is applied
		// again for the next test.
		assertEquals("Hi ${customerName}: ${customer.contacts[0].contactInformation.preferredMobileNumber}", value(template, 1));
		assertEquals(original, value(template, 2));
		Engine.migrate(7);
		assertEquals(original, value(template, 1));
		Engine.migrate(8);
	}

	@Test
	@Order(9)
	void migration9ReplacesNullsByZero() throws Exception {
		Engine.migrate(8);
		TestDatabase.update("insert into contact (id, relationship, preferred_mobile_id) values (91, null, null), (92, 2, 3)");
		Engine.migrate(9);
		String both = "select concat(relationship, ' ', preferred_mobile_id) from contact where id = ?";
		// Nulls become 0, while 2 and 3 stay.
		assertEquals("0 0", value(both, 91));
		assertEquals("2 3", value(both, 92));
	}

	@Test
	@Order(37)
	void migration37CopiesFirstArriveDatesOfTheSameId() throws Exception {
		Engine.migrate(36);
		TestDatabase.update("insert into contact (id) values (371), (372)");
		TestDatabase.update("insert into customer_rate (id, first_arrive_date) values (371, '2010-05-06'), (372, null)");
		Engine.migrate(37);
		String date = "select first_arrive_date from contact where id = ?";
		// Each contact takes the first_arrive_date of the customer_rate with the same id; a null
		// date stays null.
		assertEquals("2010-05-06", value(date, 371));
		assertNull(value(date, 372));
	}

	@Test
	@Order(41)
	void migrations41And43MakeAccountsForSalers() throws Exception {
		Engine.migrate(40);
		TestDatabase.update("insert into account (id, name) values (401, 'Wang'), (402, 'Zhao')");
		TestDatabase.update("insert into account_role values (401, 5), (402, 4)");
		// The doubled quote in the literal stores Li's.
		TestDatabase.update("insert into post_sale (saler, status, phone) values ('Li''s', 1, '1'), ('receptionist', 0, '2'), ('Wang', 1, '3')");
		Engine.migrate(41);
		String accounts = "select group_concat(concat_ws(' ', disabled, phone, role_id) order by account.id separator ', ')"
				+ " from account join account_role on account.id = account_id where name = ?";
		// Li's (status 1) gets a new enabled account with phone 1 and role 5. For receptionist the
		// list shows a row with role 8 and no phone, then a new row where status 0 became disabled
		// 1, with phone 2 and role 5. Wang already has account 401 and gets none; concat_ws drops
		// its null columns, leaving 5.
		assertEquals("0 1 5", value(accounts, "Li's"));
		assertEquals("0 8, 1 2 5", value(accounts, "receptionist"));
		assertEquals("5", value(accounts, "Wang"));
		Engine.migrate(42);
		TestDatabase.update("insert into pre_sale (saler, status, phone) values ('Wang', 1, '4'), ('Zhao', 1, '5'), ('Sun', 2, '6')");
		Engine.migrate(43);
		// Pre-sale Wang gets a second account, with role 4, besides his role 5 one. Zhao, whose
		// account already has role 4, gets none. Sun, with status 2, gets disabled 1, phone 6 and
		// role 4.
		assertEquals("5, 0 4 4", value(accounts, "Wang"));
		assertEquals("4", value(accounts, "Zhao"));
		assertEquals("1 6 4", value(accounts, "Sun"));
	}

	@Test
	@Order(48)
	void migration48SeedsTwelveMaintenanceItems() throws Exception {
		Engine.migrate(48);
		assertEquals("SRP001 SRP002 SRP003 SRP004 SRP005 SRP006 SRP007 SRP008 SRP009 SRP010 SRP011 SRP012",
				value("select group_concat(name order by id separator ' ') from maintenance"));
	}

	@Test
	@Order(55)
	void migration55DownRestoresTheConsumptionHistoryLayout() throws Exception {
		Engine.migrate(54);
		// The layout read at 54 must come back equal after going up to 55 and down again.
		String before = columns("consumption_history");
		Engine.migrate(55);
		Engine.migrate(54);
		assertEquals(before, columns("consumption_history"));
		Engine.migrate(55);
	}

	@Test
	@Order(70)
	void migration70SplitsEnabledSetsIntoSingleUses() throws Exception {
		Engine.migrate(69);
		// Parameters are id, description, disabled and times; all three rows share period 30, type
		// 2, item 7, card 8 and the two dates.
		String set = "insert into card_service_set (id, description, disabled, times, period, type, consumption_item_id, card_id,"
				+ " start_effective_date, end_effective_date) values (?, ?, ?, ?, 30, 2, 7, 8, '2012-01-01', '2012-12-31 10:00:00')";
		TestDatabase.update(set, 701, "wash", 0, 3);
		TestDatabase.update(set, 702, "wax", 1, 3);
		TestDatabase.update(set, 703, "polish", 0, 1);
		TestDatabase.update("insert into card_service_set (id, description, disabled, times, type) values (704, 'tint', 0, 2, 1)");
		Engine.migrate(70);
		String copies = "select group_concat(concat_ws(' ', type, disabled + 0, period, consumption_item_id, card_id,"
				+ " start_effective_date, end_effective_date) order by id separator ', ') from card_service_set where description = ?";
		// The enabled set with times 3 becomes three single-use rows that keep its other columns.
		// The disabled set with times 3 stays one row, and times 1 stays one. disabled + 0 prints
		// the bit column as a number.
		assertEquals("2 0 30 7 8 2012-01-01 00:00:00 2012-12-31 10:00:00, 2 0 30 7 8 2012-01-01 00:00:00 2012-12-31 10:00:00,"
				+ " 2 0 30 7 8 2012-01-01 00:00:00 2012-12-31 10:00:00", value(copies, "wash"));
		assertEquals("2 1 30 7 8 2012-01-01 00:00:00 2012-12-31 10:00:00", value(copies, "wax"));
		assertEquals("1", value("select count(*) from card_service_set where description = 'polish'"));
		// a set without dates is copied without dates
		assertEquals("1 1", value("select group_concat(type order by id separator ' ') from card_service_set"
				+ " where description = 'tint' and start_effective_date is null and end_effective_date is null"));
	}

	@Test
	@Order(71)
	void migration71MovesCardRecordsIntoWorkOrders() throws Exception {
		Engine.migrate(70);
		TestDatabase.update("insert into consumption_type (id) values (2), (3), (7), (12)");
		TestDatabase.update("insert into car (id, customer_id) values (711, 51)");
		TestDatabase.update("insert into card (id, car_id) values (711, 711), (712, null)");
		// Parameters are id, card, consumption type, work order number, accessory price, manhour
		// price and an existing work order id; total 20, date, statistics type 3 and operator are
		// shared.
		String record = "insert into consumption_record (id, card_id, consumption_type_id, work_order_no, accessory_price, manhour_price,"
				+ " total_price, consumption_date, consumption_statistics_type, operator, work_order_id)"
				+ " values (?, ?, ?, ?, ?, ?, 20, '2013-04-05 06:07:08', 3, 'Ann', ?)";
		TestDatabase.update(record, 711, 711, 7, "W1", 10, 5, null);
		TestDatabase.update(record, 712, 711, 2, null, 10, null, null);
		TestDatabase.update(record, 713, 711, 3, "W3", null, 5, null);
		TestDatabase.update(record, 714, 711, 12, "W4", null, null, null);
		TestDatabase.update(record, 715, 711, 7, "W5", 1, 1, 999);
		TestDatabase.update(record, 716, 712, 7, "W6", 1, 1, null);
		Engine.migrate(71);
		String detail = "select concat_ws(' ', d.part_money, d.consumption_type_id) from consumption_record r"
				+ " join consumption_detail d on d.work_order_id = r.work_order_id where r.id = ?";
		// Part money is accessory plus manhour, with null as 0: 10+5 = 15.00, 10+null = 10.00,
		// null+5 = 5.00, null+null = 0.00. Consumption types 7, 2, 3 and 12 map to detail types 7,
		// 4, 15 and 5.
		assertEquals("15.00 7", value(detail, 711));
		assertEquals("10.00 4", value(detail, 712));
		assertEquals("5.00 15", value(detail, 713));
		assertEquals("0.00 5", value(detail, 714));
		// The work order takes number, date, total, statistics type and operator from the record,
		// and the car from its card.
		assertEquals("W1 2013-04-05 06:07:08 20.00 3 Ann 711", value("select concat_ws(' ', w.work_order_no, w.consumption_date,"
				+ " w.total_actual_money, w.consumption_statistics_type, w.operator, w.car_id) from consumption_record r"
				+ " join work_order w on w.id = r.work_order_id where r.id = 711"));
		assertNull(value("select w.work_order_no from consumption_record r join work_order w on w.id = r.work_order_id where r.id = 712"));
		// Record 715 keeps its work order 999. The card of record 716 has no car, so 716 gets
		// none, and only 711 to 714 make work orders: 4.
		assertEquals("999", value("select work_order_id from consumption_record where id = 715"));
		assertNull(value("select work_order_id from consumption_record where id = 716"));
		assertEquals("4", value("select count(*) from work_order"));
	}

	@Test
	@Order(92)
	void migration92TurnsThresholdsIntoUpgradeRules() throws Exception {
		Engine.migrate(91);
		// Categories are ordered 1, 2, 3 by category_order; within a category, rates follow
		// rate_order, so 9212 comes before 9211.
		TestDatabase.update("insert into card_category (id, category_order, exchange_price, exchange_recharge_amount,"
				+ " exchange_accum_credit, exchange_accum_money) values (921, 1, 999, 0, 0, 0), (922, 2, 100, 0, null, null),"
				+ " (923, 3, 0, null, 30, 40)");
		TestDatabase.update("insert into card_rate (id, card_category_id, rate_order, upgrade_price, upgrade_recharge_amount,"
				+ " upgrade_accum_credit, upgrade_accum_money) values (9211, 921, 2, 0, 20, 0, 0), (9212, 921, 1, 10, 0, 0, 0),"
				+ " (9221, 922, 1, 0, 0, 0, 50), (9222, 922, 2, 0, 0, 60, 0)");
		// A category's thresholds lead from the previous category, with no rate, to its first
		// rate, or to 0 when it has none. A rate's thresholds lead from the previous rate, or from
		// 0 for the first. Price, recharge, accumulated credit and accumulated money give
		// conditions 0 to 3. Zero and null thresholds give no rule, nor does the price 999 of the
		// first category. ifnull leaves two spaces for a null from rate, which replace folds into
		// one.
		Engine.migrate(92);
		// from category, from rate, to category, to rate, condition, parameter
		assertEquals("921 922 9221 0 100.00, 922 923 0 2 30.00, 922 923 0 3 40.00, 921 0 921 9212 0 10.00,"
				+ " 921 9212 921 9211 1 20.00, 922 0 922 9221 3 50.00, 922 9221 922 9222 2 60.00",
				value("select group_concat(concat_ws(' ', from_card_category, ifnull(from_card_rate, ''), to_card_category,"
						+ " to_card_rate, upgrade_condition, parameter) order by id separator ', ') from card_upgrade_rule")
						.replace("  ", " "));
	}

	@Test
	@Order(96)
	void migration96GrantsEveryResourceToTheGroupRole() throws Exception {
		// ROLE_GROUP holds exactly every resource, compared as sorted id lists. Going down to 95
		// removes the role and, checked by its kept id, its grants.
		Engine.migrate(96);
		String role = "select id from role where name = 'ROLE_GROUP'";
		assertEquals(value("select group_concat(id order by id) from resource"),
				value("select group_concat(resource_id order by resource_id) from role_resource where role_id = (" + role + ")"));
		String id = value(role);
		Engine.migrate(95);
		assertNull(value(role));
		assertEquals("0", value("select count(*) from role_resource where role_id = ?", id));
		Engine.migrate(96);
	}

	@Test
	@Order(97)
	void migrations97And98GrantResourcesToCrmRoles() throws Exception {
		Engine.migrate(96);
		TestDatabase.update("insert into role (id, name) values (970, 'ROLE_CRM'), (971, 'ROLE_OTHER')");
		TestDatabase.update("insert into role_resource values (970, 5), (971, 5)");
		String grants = "select group_concat(resource_id order by resource_id) from role_resource where role_id = ?";
		Engine.migrate(97);
		// Migration 97 adds 13 and 93 to ROLE_CRM, and 98 adds 91, 92 and 94 to 97. Role 971 keeps
		// only 5, and going down to 96 removes all the added grants.
		assertEquals("5,13,93", value(grants, 970));
		Engine.migrate(98);
		assertEquals("5,13,91,92,93,94,95,96,97", value(grants, 970));
		assertEquals("5", value(grants, 971));
		Engine.migrate(96);
		assertEquals("5", value(grants, 970));
		Engine.migrate(98);
	}

	@Test
	@Order(99)
	void migration99ReplacesTheGrantsOfCashiers() throws Exception {
		Engine.migrate(98);
		TestDatabase.update("insert into role (id, name) values (990, 'ROLE_CASHIER')");
		TestDatabase.update("insert into role_resource values (990, 5), (990, 6), (971, 6)");
		Engine.migrate(99);
		String grants = "select group_concat(resource_id order by resource_id) from role_resource where role_id = ?";
		// The cashier role's 5 and 6 are replaced by 2, 22 and 100, while role 971 keeps its 6.
		assertEquals("2,22,100", value(grants, 990));
		assertEquals("5,6", value(grants, 971));
	}

	@Test
	@Order(100)
	void migration100RenamesRoomServiceRoles() throws Exception {
		Engine.migrate(99);
		TestDatabase.update("insert into role (id, name) values (1000, 'ROLE_ROOMSERVICE')");
		Engine.migrate(100);
		String names = "select group_concat(name order by id) from role where id in (9, 1000)";
		// Role 9 exists already. Both it and the added role 1000 are renamed, and renamed back on
		// the way down.
		assertEquals("ROLE_VIPROOM,ROLE_VIPROOM", value(names));
		Engine.migrate(99);
		assertEquals("ROLE_ROOMSERVICE,ROLE_ROOMSERVICE", value(names));
		Engine.migrate(100);
	}

	@Test
	@Order(104)
	void migration104DownRemovesEveryLinkToTheUpgradeMenu() throws Exception {
		Engine.migrate(104);
		Engine.migrate(103);
		// Going down to 103 leaves no grant of resource 99, and migrating up again restores
		// version 104.
		assertEquals("0", value("select count(*) from role_resource where resource_id = 99"));
		Engine.migrate(104);
	}
}
