/*
 * Checks what Migration_117 to Migration_232 do to rows, one migration per test. Each test moves
 * the shared database to the version just before its migration with Engine.migrate, inserts rows
 * through TestDatabase.update, migrates one step and reads results back with TestDatabase.value.
 * Results are mostly built with concat and group_concat, so one assertion covers several rows. The
 * @Order values match the migration numbers, and the order matters: rows left by one test stay in
 * the database and later tests rely on them, such as account 1311 from the operator test or card
 * 1421 from the card test. Small helpers build repeated queries and the consumption rows for
 * Migration_172.
 */
package com.britetia.leancrm.migration;

import static com.britetia.migrate.TestDatabase.update;
import static com.britetia.migrate.TestDatabase.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.britetia.migrate.TestDatabase;
import com.eroi.migrate.Engine;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The rules of Migration_117 to Migration_232, on one database that steps forward through the chain.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class Migrations117To232Test {

	/**
	 * Runs once for the class under a database name distinct from the one the 1-to-116 class
	 * passes.
	 */
	@BeforeAll
	static void database() throws Exception {
		TestDatabase.create("crm_test_117_232");
	}

	@Test
	@Order(117)
	void cardsWithPositiveCreditsGetACompositionRow() throws Exception {
		// Migrating to 116 first puts the schema one step before the migration under test,
		// whichever side of it the database was on, so the inserts use the columns Migration_117
		// reads.
		Engine.migrate(116);
		update("insert into car (id, site_id) values (1171, 4), (1172, 4)");
		update("insert into card (id, car_id, available_credits) values (1171, 1171, 30), (1172, 1172, 0)");
		update("insert into consumption_record (id, card_id) values (1171, 1171), (1172, 1172)");
		Engine.migrate(117);
		// Card 1171, with 30 credits, gets one row holding consumption record 1171, site 4 of its
		// car and 30.00; card 1172, with 0 credits, gets none.
		assertEquals("1171/4/30.00", value("select concat(consumption_record_id, '/', produce_site, '/', amount)"
				+ " from card_credit_composition where card_id = 1171"));
		assertEquals("0", value("select count(*) from card_credit_composition where card_id = 1172"));
	}

	@Test
	@Order(128)
	void preferentialDescriptionsBecomeCategoryAndRateItems() throws Exception {
		Engine.migrate(127);
		update("insert into consumption_item (id, code, name, free_period, pay_period) values (1281, 'I1', 'Item1', 2, 3),"
				+ " (1282, 'I2', 'Item2', 2, 3)");
		update("insert into card_rate (id, card_category_id) values (1281, 1281), (1282, 1281)");
		// The description of row 1281 is passed as a parameter holding a quote and a backslash, so
		// the final check proves the text is copied unchanged.
		update("insert into card_rate_preferential_description (id, card_category_id, consumption_item_id, times, description,"
				+ " item_type) values (1281, 1281, 1281, 5, ?, 0), (1282, 1281, 1282, 1, 'paid', 1), (1283, 1282, 1281, 2, 'x', 0)",
				"O'B\\");
		Engine.migrate(128);
		// Category 1281 has descriptions for items 1281 and 1282, and category 1282 for item 1281
		// only: 2 and 1 category items. Both rates belong to category 1281, so each gets its two
		// items: 2 × 2 = 4 rate items.
		assertEquals("2", value("select count(*) from card_category_consumption_item where card_category_id = 1281"));
		assertEquals("1", value("select count(*) from card_category_consumption_item where card_category_id = 1282"));
		assertEquals("4", value("select count(*) from card_rate_consumption_item where card_rate_id in (1281, 1282)"));
		// Item type 0 keeps the item's free_period 2 and leaves pay_period null; type 1 keeps
		// pay_period 3 and leaves free_period null. Times and description come from the category's
		// description row, here 5 and the quoted text.
		assertEquals("0/2/-/5/O'B\\", value("select concat(item_type, '/', free_period, '/', ifnull(pay_period, '-'), '/', times,"
				+ " '/', description) from card_rate_consumption_item where card_rate_id = 1282 and consumption_item_id = 1281"));
		assertEquals("1/-/3/1/paid", value("select concat(item_type, '/', ifnull(free_period, '-'), '/', pay_period, '/', times,"
				+ " '/', description) from card_rate_consumption_item where card_rate_id = 1281 and consumption_item_id = 1282"));
	}

	@Test
	@Order(131)
	void operatorNamesBecomeAccounts() throws Exception {
		Engine.migrate(130);
		// Names with a quote go through parameters, here for both the account name and the
		// operator.
		update("insert into account (id, name) values (1311, 'Wang Wu'), (1312, ?)", "O'Neil Chen");
		update("insert into work_order (id, car_id, consumption_statistics_type, operator) values (1311, 1, 0, 'Wang'),"
				+ " (1312, 1, 0, ?), (1313, 1, 0, 'Nobody')", "O'Neil");
		update("insert into card_coupon (id, operator) values (1321, 'Wang'), (1322, 'Nobody')");
		update("insert into coupon_consumption_record (id, operator, consumption_statistics_type) values (1321, 'Wang', 0),"
				+ " (1322, 'Nobody', 0)");
		update("insert into credit_exchange_record (id, operator) values (1331, 'Wang'), (1332, 'Nobody')");
		update("insert into customer_service_record (id, operator) values (1341, 'Wang'), (1342, 'Nobody')");
		Engine.migrate(134);
		// 'Wang' finds account 1311 ('Wang Wu') and 'O'Neil' finds 1312. 'Nobody' finds no account
		// and stays null, shown as '-'. Each of the five tables gives the same result.
		assertEquals("1311:1311,1312:1312,1313:-", accounts("work_order", 1311, 1313));
		assertEquals("1321:1311,1322:-", accounts("card_coupon", 1321, 1322));
		assertEquals("1321:1311,1322:-", accounts("coupon_consumption_record", 1321, 1322));
		assertEquals("1331:1311,1332:-", accounts("credit_exchange_record", 1331, 1332));
		assertEquals("1341:1311,1342:-", accounts("customer_service_record", 1341, 1342));
	}

	/**
	 * Lists id:create_account for ids from..to, in id order, with '-' for null, so a row that
	 * found no account stays visible in the string.
	 */
	private static String accounts(String table, int from, int to) throws Exception {
		return value("select group_concat(concat(id, ':', ifnull(create_account, '-')) order by id) from " + table
				+ " where id between ? and ?", from, to);
	}

	@Test
	@Order(135)
	void cardCreatorsComeFromTheCreatorNameOrTheOpeningEvent() throws Exception {
		// Account 1311 ('Wang Wu'), left by the operator test, supplies the creator of card 1351.
		Engine.migrate(134);
		update("insert into account (id, name, site_id) values (1351, 'Li Si', 2)");
		update("insert into customer (id) values (1351), (1352)");
		update("insert into car (id, customer_id) values (1351, 1351), (1352, 1352)");
		update("insert into card (id, car_id, create_person) values (1351, 1351, 'Wang'), (1352, 1351, 'Nobody'),"
				+ " (1353, 1351, null), (1354, 1352, null)");
		update("insert into customer_event (id, customer_id, event_name, event_description) values"
				+ " (1351, 1351, 1, '开卡，操作员：Li Si'), (1352, 1352, 2, '换卡，操作员：Li Si')");
		Engine.migrate(135);
		// Card 1351 matches 'Wang' to account 1311; card 1352 ('Nobody') gets none. Cards 1353 and
		// 1354 have no creator name and fall back to the events of their car's customer. Customer
		// 1351 has an event with event_name 1 naming Li Si, which gives account 1351. Customer
		// 1352 has only an event with event_name 2, so card 1354 stays null.
		assertEquals("1351:1311,1352:-,1353:1351,1354:-", value("select group_concat(concat(id, ':',"
				+ " ifnull(create_account_id, '-')) order by id) from card where id between 1351 and 1354"));
	}

	@Test
	@Order(137)
	void cardTemplatesGetTheirDateFormat() throws Exception {
		Engine.migrate(136);
		// The four templates, of types 5, 6, 8 and 9, start as 'old'. After 137, template 6 is
		// replaced whole, templates 7, 9 and 10 contain a yyyy-MM-dd date, and the description of
		// 9 changes too.
		update("insert into customer_event_template (id, description, template, type) values (6, 'a', 'old', 5),"
				+ " (7, 'b', 'old', 6), (9, 'c', 'old', 8), (10, 'd', 'old', 9)");
		Engine.migrate(137);
		assertEquals("卡片续费，卡号：${card.cardNumber}，续费日期：${card.yearlyFeeDate?string('yyyy-MM-dd')}，<br/>操作员："
				+ "${operator.displayName}", value("select template from customer_event_template where id = 6"));
		assertTrue(value("select template from customer_event_template where id = 7")
				.contains("挂失日期：${card.lastModifiedDate?string('yyyy-MM-dd')}，"));
		assertEquals("卡片销卡", value("select description from customer_event_template where id = 9"));
		assertTrue(value("select template from customer_event_template where id = 9")
				.contains("销卡日期：${customer.lastModifiedDate?string('yyyy-MM-dd')}，"));
		assertTrue(value("select template from customer_event_template where id = 10")
				.contains("激活卡日期：${card.lastModifiedDate?string('yyyy-MM-dd')}，"));
	}

	@Test
	@Order(140)
	void customerTemplatesGetTheirDate() throws Exception {
		// No rows are inserted here: templates 16 and 17 already exist at version 139, and 140
		// adds the date lines to them.
		Engine.migrate(139);
		Engine.migrate(140);
		assertTrue(value("select template from customer_event_template where id = 16")
				.contains("删除日期：${customer.lastModifiedDate?string('yyyy-MM-dd')}，"));
		assertTrue(value("select template from customer_event_template where id = 17")
				.contains("激活日期：${customer.lastModifiedDate?string('yyyy-MM-dd')}，"));
	}

	@Test
	@Order(142)
	void cardsTakeCustomerAndPasswordFromTheirCar() throws Exception {
		Engine.migrate(141);
		update("insert into customer (id) values (1421)");
		update("insert into car (id, customer_id, password) values (1421, 1421, 'pw1'), (1422, null, 'pw2')");
		update("insert into card (id, car_id, password) values (1421, 1421, 'old'), (1422, 1422, 'old'), (1423, null, 'old')");
		Engine.migrate(142);
		// Card 1421 takes customer 1421 and password pw1 from car 1421. Car 1422 has no customer,
		// yet card 1422 gets 0 rather than null and still takes pw2. Card 1423 has no car and
		// keeps null and 'old'.
		assertEquals("1421:1421:pw1,1422:0:pw2,1423:-:old", value("select group_concat(concat(id, ':', ifnull(customer_id, '-'),"
				+ " ':', password) order by id) from card where id between 1421 and 1423"));
	}

	@Test
	@Order(143)
	void consumptionsTakeTheCustomerOfTheirCard() throws Exception {
		Engine.migrate(142);
		// Card 1421 and its customer 1421 come from the previous test. Record 1432, without a
		// card, keeps a null customer.
		update("insert into consumption_record (id, card_id) values (1431, 1421), (1432, null)");
		Engine.migrate(143);
		assertEquals("1431:1421,1432:-", value("select group_concat(concat(id, ':', ifnull(customer_id, '-')) order by id)"
				+ " from consumption_record where id in (1431, 1432)"));
	}

	@Test
	@Order(151)
	void cashPaymentIsTheActualMoneyOfListedTypes() throws Exception {
		Engine.migrate(150);
		update("insert into card (id) values (1511)");
		update("insert into work_order (id, car_id, consumption_statistics_type, total_actual_money) values (1511, 1, 3, 120.50),"
				+ " (1512, 1, 0, 80), (1513, 1, 5, null)");
		update("insert into consumption_record (id, card_id, work_order_id) values (1511, 1511, 1511), (1512, 1511, 1512),"
				+ " (1513, 1511, 1513)");
		Engine.migrate(151);
		// Record 1511, whose work order has statistics type 3, gets its total_actual_money 120.50
		// as cash_pay_price. Type 0, with 80, stays null. The type 5 order has a null total, so
		// its record is null either way.
		assertEquals("1511:120.50,1512:-,1513:-", value("select group_concat(concat(id, ':', ifnull(cash_pay_price, '-'))"
				+ " order by id) from consumption_record where id between 1511 and 1513"));
	}

	@Test
	@Order(166)
	void eachCardGetsOneHistoryRowFromItsLatestConsumption() throws Exception {
		Engine.migrate(165);
		update("insert into card (id, available_money, total_money, available_credits, total_credits) values"
				+ " (1661, 10, 20, 3, 4), (1662, 1, 1, 1, 1)");
		update("insert into work_order (id, car_id, consumption_statistics_type, consumption_date) values"
				+ " (1661, 1, 0, '2012-01-01'), (1662, 1, 0, '2012-02-01'), (1663, 1, 0, '2012-03-01')");
		update("insert into consumption_record (id, card_id, work_order_id) values (1661, 1661, 1661), (1662, 1661, 1662),"
				+ " (1663, 1662, 1663)");
		// Card 1662 already has a history row without a consumption, to show that existing rows
		// are neither filled in nor joined by another row.
		update("insert into card_status_history (id, card_id) values (1661, 1662)");
		Engine.migrate(166);
		// Card 1661 has consumptions dated 2012-01-01 and 2012-02-01; the later one, 1662,
		// supplies the record and the date, and the four card balances are copied with two
		// decimals. A second row would show up in group_concat, so the single value also proves
		// there is one row per card.
		assertEquals("1662/2012-02-01 00:00:00/10.00/20.00/3.00/4.00", value("select group_concat(concat(consumption_record_id,"
				+ " '/', consume_date, '/', card_available_money, '/', card_total_money, '/', card_available_credit, '/',"
				+ " card_total_credit)) from card_status_history where card_id = 1661"));
		// Card 1662 keeps only its row 1661 with no consumption, although its consumption 1663
		// exists.
		assertEquals("1661:-", value("select group_concat(concat(id, ':', ifnull(consumption_record_id, '-')))"
				+ " from card_status_history where card_id = 1662"));
	}

	@Test
	@Order(171)
	void typeSixAndSevenConsumptionsAreDeletedWithThePreviousOne() throws Exception {
		Engine.migrate(170);
		// Each triple is {work order and consumption id, card id, statistics type}; both rows use
		// the same id.
		int[][] consumptions = { { 17110, 1711, 0 }, { 17111, 1711, 0 }, { 17112, 1711, 6 }, { 17121, 1712, 0 },
				{ 17122, 1712, 7 }, { 17131, 1713, 0 } };
		for (int[] c : consumptions) {
			update("insert into work_order (id, car_id, consumption_statistics_type) values (?, 1, ?)", c[0], c[2]);
			update("insert into consumption_record (id, card_id, work_order_id) values (?, ?, ?)", c[0], c[1], c[0]);
		}
		update("insert into consumption_detail (id, work_order_id, consumption_type_id) values (17111, 17111, 1),"
				+ " (17112, 17112, 1), (17121, 17121, 1), (17122, 17122, 1)");
		update("insert into card_status_history (id, card_id, consumption_record_id) values (17111, 1711, 17111)");
		update("insert into customer_event_card_service_set (id, consumption_record_id) values (17111, 17111)");
		update("insert into customer_event_consumption_item (id, consumption_record_id) values (17112, 17112)");
		update("insert into upgrade_history_record (id, consumption_record_id) values (17122, 17122)");
		Engine.migrate(171);
		// Card 1711 has 17110 and 17111 (type 0) and 17112 (type 6); card 1712 has 17121 (type 0)
		// and 17122 (type 7). The type 6 and type 7 records go, each with the record just before
		// it on the same card, which leaves 17110 and 17131 together with their work orders.
		assertEquals("17110,17131", value("select group_concat(id order by id) from consumption_record where id between 17110 and 17131"));
		assertEquals("17110,17131", value("select group_concat(id order by id) from work_order where id between 17110 and 17131"));
		// The details of 17111 and 17112 are gone, while those of 17121 and 17122 remain.
		assertEquals("17121,17122", value("select group_concat(id order by id) from consumption_detail where id between 17110 and 17131"));
		// All four linked rows point at deleted records and must be gone, so the counts sum to 0.
		assertEquals("0", value("select (select count(*) from card_status_history where id = 17111)"
				+ " + (select count(*) from customer_event_card_service_set where id = 17111)"
				+ " + (select count(*) from customer_event_consumption_item where id = 17112)"
				+ " + (select count(*) from upgrade_history_record where id = 17122)"));
	}

	/**
	 * Adds a work order and a consumption record with the same id on card 1720, with a fixed date,
	 * account 16 and site 2 for the event to copy; money, credit and deduct may be null.
	 */
	private static void consumption172(int id, Integer customerId, int type, Object money, Object credit, Object deduct)
			throws Exception {
		update("insert into work_order (id, car_id, consumption_statistics_type, total_actual_money, consumption_date,"
				+ " create_account_id, site_id) values (?, 1, ?, ?, '2012-03-04 05:06:07', 16, 2)", id, type, money);
		update("insert into consumption_record (id, card_id, customer_id, consumption_credit, deduct_credit, work_order_id)"
				+ " values (?, 1720, ?, ?, ?, ?)", id, customerId, credit, deduct, id);
	}

	/**
	 * Reads one column of the customer event a consumption points to through customer_event_id;
	 * column may be any expression over the alias e.
	 */
	private static String eventOf(int consumptionId, String column) throws Exception {
		return value("select " + column + " from customer_event e join consumption_record c on c.customer_event_id = e.id"
				+ " where c.id = ?", consumptionId);
	}

	/**
	 * Lists type:credit of the credit records that share the customer event of the given row in
	 * recordTable, ordered by type; returns null when there are none.
	 */
	private static String creditsOf(String recordTable, int recordId) throws Exception {
		return value("select group_concat(concat(r.type, ':', r.credit) order by r.type) from credit_record r join "
				+ recordTable + " c on c.customer_event_id = r.customer_event_id where c.id = ?", recordId);
	}

	@Test
	@Order(172)
	void consumptionsBecomeCustomerEventsWithCreditRecords() throws Exception {
		Engine.migrate(171);
		// Each entry is {statistics type, event label, credit record type}; type 2 gets an empty
		// label.
		Object[][] types = { { 0, "一般消费", 3 }, { 1, "付费开卡", 3 }, { 3, "卡片充值", 2 }, { 5, "卡片补卡", 5 },
				{ 8, "充值开卡", 2 }, { 9, "付费开卡", 5 }, { 10, "卡片续费", 5 }, { 11, "绑定项目", 5 }, { 12, "卡片补卡", 5 },
				{ 13, "付费换卡", 5 }, { 14, "充值换卡", 2 }, { 15, "付费升级", 5 }, { 18, "免费开卡", 1 }, { 2, "", 5 } };
		for (int i = 0; i < types.length; i++) {
			// Each of these records carries only credit 1, so the content is just the label and
			// the gained credit 1.00.
			consumption172(17201 + i, 1720, (Integer) types[i][0], null, 1, null);
		}
		consumption172(17250, 1720, 0, 100, 10, 5);
		consumption172(17251, null, 0, 100, 10, 5);
		consumption172(17252, 1720, 0, -5, null, 0);
		Engine.migrate(172);
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i][1] + "：获得积分：1.00，", eventOf(17201 + i, "event_content"));
			assertEquals(types[i][2] + ":1.00", creditsOf("consumption_record", 17201 + i));
		}
		// Money 100, credit 10 and deduct 5 all appear in the text; the credit becomes a type 3
		// credit record and the deduct a type 4 one.
		assertEquals("一般消费：消费金额：100.00，获得积分：10.00，抵扣积分：5.00", eventOf(17250, "event_content"));
		assertEquals("3:10.00,4:5.00", creditsOf("consumption_record", 17250));
		// The event takes customer and card from the record, and account 16, site 2 and date from
		// the work order; its type is 20.
		assertEquals("1720/1720/20/16/2/2012-03-04 05:06:07", eventOf(17250, "concat(e.customer_id, '/', e.card_id, '/',"
				+ " e.type, '/', e.create_account_id, '/', e.site_id, '/', e.event_date)"));
		// A record without a customer gets no event.
		assertNull(value("select customer_event_id from consumption_record where id = 17251"));
		// Money -5, a null credit and deduct 0 add nothing after the label, and no credit record
		// is made.
		assertEquals("一般消费：", eventOf(17252, "event_content"));
		assertNull(creditsOf("consumption_record", 17252));
	}

	@Test
	@Order(173)
	void creditExchangesBecomeCustomerEvents() throws Exception {
		Engine.migrate(172);
		update("insert into customer (id) values (1730)");
		update("insert into car (id, customer_id) values (1730, 1730)");
		update("insert into card (id, car_id) values (1730, 1730)");
		// Item types 1, 0 and 2 give three cases. Record 1734 points at item 9999, which does not
		// exist.
		update("insert into credit_exchange_item (id, type) values (1731, 1), (1732, 0), (1733, 2)");
		update("insert into credit_exchange_record (id, credit_exchange_item_id, card_id, credit, exchange_date, site_id,"
				+ " create_account_id) values (1731, 1731, 1730, 50, '2012-06-07 08:09:10', 3, 17),"
				+ " (1732, 1732, 1730, 30, '2012-06-07 08:09:10', 3, 17), (1733, 1733, 1730, null, '2012-06-07 08:09:10', 3, 17),"
				+ " (1734, 9999, 1730, 5, '2012-06-07 08:09:10', 3, 17)");
		Engine.migrate(173);
		// The customer is found through card 1730, car 1730 and customer 1730.
		assertEquals("1730", value("select customer_id from credit_exchange_record where id = 1731"));
		assertEquals("1730/1730/20/17/3/2012-06-07 08:09:10", value("select concat(e.customer_id, '/', e.card_id, '/', e.type,"
				+ " '/', e.create_account_id, '/', e.site_id, '/', e.event_date) from customer_event e"
				+ " join credit_exchange_record x on x.customer_event_id = e.id where x.id = 1731"));
		// Item type 1 becomes a gain with credit record type 1, and type 0 a use with type 0. The
		// null credit of 1733 shows as 0 with no credit record, and 1734 gets no event.
		assertEquals("积分奖励：获得积分：50.00", exchangeEventContent(1731));
		assertEquals("1:50.00", creditsOf("credit_exchange_record", 1731));
		assertEquals("积分兑换：使用积分：30.00", exchangeEventContent(1732));
		assertEquals("0:30.00", creditsOf("credit_exchange_record", 1732));
		assertEquals("积分奖励：获得积分：0", exchangeEventContent(1733));
		assertNull(creditsOf("credit_exchange_record", 1733));
		assertNull(value("select customer_event_id from credit_exchange_record where id = 1734"));
	}

	private static String exchangeEventContent(int recordId) throws Exception {
		return value("select e.event_content from customer_event e join credit_exchange_record x"
				+ " on x.customer_event_id = e.id where x.id = ?", recordId);
	}

	@Test
	@Order(174)
	void linkedRowsTakeTheEventOfTheirRecordAndExchangesWin() throws Exception {
		Engine.migrate(173);
		// No customer_event rows are added for 90001, 90002 and 90011; the assertions only check
		// that these ids are copied.
		update("insert into consumption_record (id, customer_event_id) values (17441, 90001), (17442, 90002)");
		update("insert into credit_exchange_record (id, customer_event_id) values (17441, 90011)");
		for (String table : new String[] { "card_status_history", "credit_consumption_history_record", "card_credit_composition" }) {
			update("insert into " + table + " (id, consumption_record_id, credit_exchange_record_id) values"
					+ " (17441, 17441, null), (17442, null, 17441), (17443, 17442, 17441)");
		}
		update("insert into card_status_history (id) values (17444)");
		Engine.migrate(174);
		for (String table : new String[] { "card_status_history", "credit_consumption_history_record", "card_credit_composition" }) {
			// Row 17441 links only consumption 17441 and takes 90001. Row 17442 links only
			// exchange 17441 and takes 90011. Row 17443 links both, and the exchange's 90011 wins.
			// Row 17444 links neither, so concat gives null and group_concat leaves it out.
			assertEquals("17441:90001,17442:90011,17443:90011", value("select group_concat(concat(id, ':', customer_event_id)"
					+ " order by id) from " + table + " where id between 17441 and 17444"));
		}
	}

	@Test
	@Order(175)
	void boundItemsAreSummedIntoTheEventContents() throws Exception {
		Engine.migrate(174);
		update("insert into consumption_item (id, code, name, pay_period, free_period) values (17501, 'A1', '洗车', 1, 4),"
				+ " (17502, 'B1', '打蜡', 4, 1), (17503, 'C1', '保养', 1, 1), (17504, 'D1', ?, 1, 1)", "O'Neil");
		update("insert into customer_event (id) values (17501), (17502), (17503), (17504), (17505), (17506), (17507), (17508)");
		// Sets 17521 to 17523 have no event of their own and are reached only through
		// customer_event_card_service_set, which feeds event_content_3. The other sets feed
		// event_content_2 of their own event.
		update("insert into card_service_set (id, consumption_item_id, type, customer_event_id) values (17501, 17501, 0, 17501),"
				+ " (17502, 17502, 1, 17502), (17503, 17502, 0, 17503), (17504, 17503, 0, 17504), (17505, 17503, 0, 17504),"
				+ " (17506, 17504, 1, 17505), (17521, 17502, 1, null), (17522, 17503, 0, null), (17523, 17503, 0, null)");
		// Eleven type 0 sets of item 17503 on event 17506 check a count of two digits.
		for (int i = 0; i < 11; i++) {
			update("insert into card_service_set (id, consumption_item_id, type, customer_event_id) values (?, 17503, 0, 17506)",
					17530 + i);
		}
		update("insert into customer_event_card_service_set (id, card_service_set_id, customer_event_id) values"
				+ " (17521, 17521, 17507), (17522, 17522, 17508), (17523, 17523, 17508)");
		Engine.migrate(175);
		// Each item shows as code(name)-, then 无限制 or a count with 次, then a comma. A1 (type 0,
		// free_period 4) and B1 (type 1, pay_period 4) show 无限制. B1 as type 0 (free_period 1) and
		// D1 as type 1 (pay_period 1) show 1次. The two C1 sets on event 17504 sum to 2次, and D1
		// keeps its quoted name.
		assertEquals("A1(洗车)-无限制,", content(2, 17501));
		assertEquals("B1(打蜡)-无限制,", content(2, 17502));
		assertEquals("B1(打蜡)-1次,", content(2, 17503));
		assertEquals("C1(保养)-2次,", content(2, 17504));
		assertEquals("D1(O'Neil)-1次,", content(2, 17505));
		assertEquals("C1(保养)-11次,", content(2, 17506));
		assertEquals("B1(打蜡)-无限制,", content(3, 17507));
		assertEquals("C1(保养)-2次,", content(3, 17508));
	}

	/**
	 * column picks event_content_2 or event_content_3.
	 */
	private static String content(int column, int eventId) throws Exception {
		return value("select event_content_" + column + " from customer_event where id = ?", eventId);
	}

	@Test
	@Order(176)
	void theLastEventOfACustomerAtADateIsKept() throws Exception {
		Engine.migrate(175);
		// Deleting every event first lets the final group_concat cover the whole table.
		update("delete from customer_event");
		update("insert into customer_event (id, customer_id, event_date, event_content) values (1761, 1760, '2020-01-01', 'x'),"
				+ " (1762, 1760, '2020-01-01', 'x'), (1763, 1760, '2020-01-02', 'x'), (1764, 1760, '2020-01-02', 'x'),"
				+ " (1765, 1760, '2020-01-02', 'x'), (1766, 1760, '2020-01-03', 'x'), (1767, 1760, '2020-01-03', 'x'),"
				+ " (1768, 1760, '2020-01-04', 'x'), (1769, 1761, '2020-01-04', 'x')");
		Engine.migrate(176);
		// For each customer and date the highest id stays: 1762 of 1761-1762, 1765 of 1763-1765,
		// 1767 of 1766-1767, and 1768 and 1769, each alone on 2020-01-04 for customers 1760 and
		// 1761.
		assertEquals("1762,1765,1767,1768,1769", value("select group_concat(id order by id) from customer_event"));
	}

	@Test
	@Order(185)
	void goingDownRestoresTheSettingsAsFalse() throws Exception {
		// Going down to 184 writes 'false' to the setting; migrating back to 185 returns the
		// database to the version later tests expect.
		Engine.migrate(185);
		Engine.migrate(184);
		assertEquals("false", value("select value from config_data where name = 'ischangecardsumdiff'"));
		Engine.migrate(185);
	}

	@Test
	@Order(193)
	void eventCreatorsAreFoundByNameAndCopiedToCustomers() throws Exception {
		Engine.migrate(192);
		update("insert into account (id, name, site_id) values (1929, null, 5), (1930, 'Qian Qi', 5)");
		update("insert into customer (id) values (1930), (1931)");
		update("insert into customer_event (id, customer_id, type, event_content, create_account_id) values"
				+ " (1931, 1930, 0, '开卡，操作员：Qian Qi', null), (1932, 1931, 5, '操作员：Qian Qi', null),"
				+ " (1933, 1931, 0, '操作员：nobody', null), (1934, null, 0, '操作员：Qian Qi', 16), (1935, 1931, 0, null, null)");
		Engine.migrate(193);
		// Events 1931 and 1932 name Qian Qi and take account 1930 with its site 5, whatever their
		// type. Event 1933 names no known account and 1935 has no content, so both stay '-'. Event
		// 1934 keeps its account 16 and has no site.
		assertEquals("1931:1930/5,1932:1930/5,1933:-,1934:16/-,1935:-", value("select group_concat(concat(id, ':',"
				+ " ifnull(concat(create_account_id, '/', ifnull(site_id, '-')), '-')) order by id) from customer_event"
				+ " where id between 1931 and 1935"));
		// Customer 1930 takes account 1930 from its type 0 event. Customer 1931 stays null,
		// although its type 5 event 1932 was matched.
		assertEquals("1930:1930,1931:-", value("select group_concat(concat(id, ':', ifnull(create_account_id, '-')) order by id)"
				+ " from customer where id in (1930, 1931)"));
	}

	@Test
	@Order(196)
	void annualFeesBecomeCategoryOrRateRules() throws Exception {
		Engine.migrate(195);
		update("insert into card_category (id, annual_fee, annual_fee_credit, site_id) values (1961, 100, 20, 6),"
				+ " (1962, null, 0, 6), (1963, 0, 5, 6), (1964, null, -1, 6), (1965, 50, 5, 6)");
		update("insert into card_rate (id, card_category_id) values (19611, 1961), (19612, 1961), (19621, 1962), (19622, 1962),"
				+ " (19631, 1963), (19641, 1964)");
		Engine.migrate(196);
		// Category 1961 (fee 100, credit 20) gets two rules without a rate, of types 0 and 1.
		// Category 1963 (fee 0, credit 5) gets the same two types on its rate 19631, with a
		// parameter of 0.00. Categories 1962 (null, 0) and 1964 (null, -1) get none, and 1965 (50,
		// 5), which has no rates, gets none either.
		assertEquals("-:0:100.00:6,-:1:20.00:6", rules(1961));
		assertNull(rules(1962));
		assertEquals("19631:0:0.00:6,19631:1:5.00:6", rules(1963));
		assertNull(rules(1964));
		assertNull(rules(1965));
	}

	/**
	 * Lists rate:rule_type:parameter:site of a category's fee rules by type, with '-' for a rule
	 * without a rate; returns null when there are none.
	 */
	private static String rules(int categoryId) throws Exception {
		return value("select group_concat(concat(ifnull(card_rate_id, '-'), ':', rule_type, ':', parameter, ':', site_id)"
				+ " order by rule_type) from card_fee_rule where card_category_id = ?", categoryId);
	}

	@Test
	@Order(199)
	void customersCountTheirCars() throws Exception {
		Engine.migrate(198);
		update("insert into customer (id) values (1990), (1991)");
		update("insert into car (id, customer_id) values (19901, 1990), (19902, 1990), (19903, 1990)");
		Engine.migrate(199);
		// Customer 1991, without cars, gets 0, not null.
		assertEquals("1990:3,1991:0", value("select group_concat(concat(id, ':', count_cars) order by id) from customer"
				+ " where id in (1990, 1991)"));
	}

	@Test
	@Order(210)
	void enabledMenusGrantTheirTreasures() throws Exception {
		Engine.migrate(209);
		update("insert into role (id, name) values (2100, 'ROLE_R2')");
		// Role 2100 holds MENU resources whose values equal these menu codes; menu 20 is disabled.
		update("insert into menu (id, code, disabled) values (1, 'r2-one', 0), (2, 'r2-two', 0), (10, 'r2-ten', 0),"
				+ " (20, 'r2-twenty', 1), (9999, 'r2-none', 0)");
		update("insert into resource (id, type, value) values (2101, 'MENU', 'r2-one'), (2102, 'MENU', 'r2-two'),"
				+ " (2103, 'MENU', 'r2-ten'), (2104, 'MENU', 'r2-twenty'), (2105, 'MENU', 'r2-none')");
		update("insert into role_resource (role_id, resource_id) values (2100, 2101), (2100, 2102), (2100, 2103), (2100, 2104),"
				+ " (2100, 2105)");
		Engine.migrate(210);
		// The three assertions pin the whole set for role 2100: all 41 treasures from 2 to 42, 268
		// to 276 without 267 and 277, and 1, 81 and 266 elsewhere.
		assertEquals("41", value("select count(*) from role_treasure where role_id = 2100 and treasure_id between 2 and 42"));
		assertEquals("268,269,270,271,272,273,274,275,276", value("select group_concat(treasure_id order by treasure_id)"
				+ " from role_treasure where role_id = 2100 and treasure_id between 267 and 277"));
		assertEquals("1,81,266", value("select group_concat(treasure_id order by treasure_id) from role_treasure"
				+ " where role_id = 2100 and treasure_id not between 2 and 42 and treasure_id not between 267 and 277"));
		assertEquals("1", value("select count(*) from role_treasure where role_id = 11 and treasure_id = 1000"));
	}

	@Test
	@Order(211)
	void treasures268To276StayOnlyWithRoles1And2And13() throws Exception {
		Engine.migrate(210);
		update("insert into role_treasure (role_id, treasure_id) values (2110, 268), (2110, 276), (2110, 277), (1, 269),"
				+ " (2, 270), (13, 272)");
		Engine.migrate(211);
		// Role 2110 loses 268 and 276 and keeps 277, just outside the range, while roles 1, 2 and
		// 13 keep 269, 270 and 272.
		assertEquals("277", value("select group_concat(treasure_id) from role_treasure where role_id = 2110"));
		assertEquals("3", value("select count(*) from role_treasure where (role_id, treasure_id) in ((1, 269), (2, 270), (13, 272))"));
	}

	@Test
	@Order(215)
	void everyRoleButTheGroupGetsTheMyCustomerTreasures() throws Exception {
		Engine.migrate(214);
		update("insert into role (id, name) values (2150, 'ROLE_R2_B')");
		Engine.migrate(215);
		// A role added just before 215 gets treasures 286 and 287; role 11 gets neither.
		assertEquals("286,287", value("select group_concat(treasure_id order by treasure_id) from role_treasure"
				+ " where role_id = 2150"));
		assertEquals("0", value("select count(*) from role_treasure where role_id = 11 and treasure_id in (286, 287)"));
	}

	@Test
	@Order(227)
	void holdersOfTreasure7GetTheReservationMenu() throws Exception {
		Engine.migrate(226);
		update("insert into role_treasure (role_id, treasure_id) values (2270, 7), (2271, 8)");
		Engine.migrate(227);
		// Role 2270, holding treasure 7, gains 292 alone; role 2271, holding 8, is unchanged.
		assertEquals("292", value("select group_concat(treasure_id) from role_treasure where role_id = 2270 and treasure_id <> 7"));
		assertEquals("8", value("select group_concat(treasure_id) from role_treasure where role_id = 2271"));
		assertEquals("reservation/onsite/*/*", value("select url from treasure where id = 297"));
	}

	@Test
	@Order(228)
	void holdersOfTreasure7GetTheServiceReservationMenu() throws Exception {
		// Role 2270, with treasure 7, is left by the previous test.
		Engine.migrate(227);
		Engine.migrate(228);
		// Role 2270 gets 303 to 311 but not 312, which role 1 has.
		assertEquals("303,304,305,306,307,308,309,310,311", value("select group_concat(treasure_id order by treasure_id)"
				+ " from role_treasure where role_id = 2270 and treasure_id between 303 and 312"));
		assertEquals("1", value("select count(*) from role_treasure where role_id = 1 and treasure_id = 312"));
		// The defaults of the two contact columns are read from information_schema and must both
		// be 0.
		assertEquals("0,0", value("select group_concat(column_default order by column_name) from information_schema.columns"
				+ " where table_schema = database() and table_name = 'contact'"
				+ " and column_name in ('car_sms_enabled', 'person_sms_enabled')"));
	}
}
