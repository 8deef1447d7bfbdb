/*
 * Tests selected database migrations from 234 to 349 against one test database that is created
 * once for the whole class. Each test calls Engine.migrate to bring the schema to the version just
 * before the migration under test. It then inserts rows shaped to hit each case that migration
 * handles, migrates up, and reads the results back as strings through TestDatabase.value. Some
 * tests also migrate down and then up again, to check that the reversal restores the earlier rows.
 * The tests run in @Order sequence and share state: rows left by earlier tests stay in the
 * database, and the site-three admin id saved by the template-22 test is what the later template
 * tests expect.
 */
package com.britetia.leancrm.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.britetia.migrate.TestDatabase;
import com.eroi.migrate.Engine;

import java.sql.SQLException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The order values match the migration numbers, so the schema only moves forward between tests.
 * Later tests rely on rows that earlier ones leave behind, such as the site-three roles made by
 * the 236 test and the admin saved in siteThreeAdmin.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class Migrations233To349Test {

	@BeforeAll
	static void database() throws Exception {
		// Runs once before any test, so every test in the class works on the same database and
		// sees the rows earlier tests left.
		TestDatabase.create("crm_test_233_349");
	}

	/** Runs the insert and gives back the id it generated. */
	private static int insert(String sql, Object... values) throws SQLException {
		// The id comes from MySQL's last_insert_id(), the id generated by the most recent
		// auto-increment insert. For that reason this select has to follow the insert directly.
		TestDatabase.update(sql, values);
		return Integer.parseInt(TestDatabase.value("select last_insert_id()"));
	}

	/** The roles holding a treasure, as "1,5,9". */
	private static String holders(int treasureId) throws SQLException {
		// group_concat gives null when no row matches, so a treasure that nobody holds yields null
		// rather than an empty string; the 281 test relies on this.
		return TestDatabase.value("select group_concat(role_id order by role_id) from role_treasure where treasure_id = ?", treasureId);
	}

	/** A new role holding the treasure, next to a new role holding nothing, for the grant tests. */
	private static void roleHolding(int treasureId) throws SQLException {
		// The extra role holds nothing. A migration that wrongly granted the new treasure to every
		// role would add this role's id to the holders and fail the comparison.
		insert("insert into role (name) values ('NO_GRANTS')");
		int roleId = insert("insert into role (name) values ('GRANTED')");
		TestDatabase.update("insert into role_treasure (role_id, treasure_id) values (?, ?)", roleId, treasureId);
	}

	/** The templates of a type, as "site:account" pairs. */
	private static String templates(int type) throws SQLException {
		// Ordered by site, so each site with a template appears once, e.g. "3:57" when only site 3
		// has one, made for account 57. Null if the type has no templates.
		return TestDatabase.value("select group_concat(concat(site_id, ':', account_id) order by site_id) from template where type = ?", type);
	}

	/**
	 * Set by the template-22 test and read by the template-23 to 27 tests. If those tests run
	 * without the 256 test first, it stays 0 and they expect "3:0".
	 */
	private static int siteThreeAdmin;

	@Test
	@Order(234)
	void migration234MovesSiteOneToIdZero() throws Exception {
		// Each migration test first migrates to the version before its own, so the setup rows
		// match the schema the migration expects.
		Engine.migrate(233);
		// The Java literal holds one backslash, so the stored text is it's a \ group. The quote
		// and the backslash check that the moved site row keeps its text unchanged.
		TestDatabase.update("update site set `desc` = ? where id = 1", "it's a \\ group");
		int accountId = insert("insert into account (name, site_id) values ('moved', 1)");
		// The config row count is taken before the move so it can be compared with the count found
		// under site 0 afterwards.
		String configRows = TestDatabase.value("select count(*) from config_data where site_id = 1");
		Engine.migrate(234);
		assertEquals("GROUP|it's a \\ group", TestDatabase.value("select concat(name, '|', `desc`) from site where id = 0"));
		assertNull(TestDatabase.value("select id from site where id = 1"));
		assertEquals("0", TestDatabase.value("select site_id from account where id = ?", accountId));
		assertEquals(configRows, TestDatabase.value("select count(*) from config_data where site_id = 0"));

		// Migrating down to 233 checks the reversal: the site goes back to id 1 and the account
		// follows it. Migrating up to 234 again leaves the schema where the next test expects it.
		Engine.migrate(233);
		assertEquals("GROUP|it's a \\ group", TestDatabase.value("select concat(name, '|', `desc`) from site where id = 1"));
		assertNull(TestDatabase.value("select id from site where id = 0"));
		assertEquals("1", TestDatabase.value("select site_id from account where id = ?", accountId));
		Engine.migrate(234);
	}

	@Test
	@Order(235)
	void migration235RenumbersRoleElevenToZero() throws Exception {
		Engine.migrate(234);
		int accountId = insert("insert into account (name, site_id) values ('group admin', 0)");
		TestDatabase.update("insert into account_role (account_id, role_id) values (?, 11)", accountId);
		// Counts grants on roles 0 and 11 together before the move. Once role 11 is renumbered to
		// 0, every one of those grants should sit on role 0, so this total must equal the later
		// count for role 0 alone.
		String treasures = TestDatabase.value("select count(*) from role_treasure where role_id in (0, 11)");
		Engine.migrate(235);
		assertEquals("ROLE_GROUP", TestDatabase.value("select name from role where id = 0"));
		assertNull(TestDatabase.value("select id from role where id = 11"));
		assertEquals("0", TestDatabase.value("select role_id from account_role where account_id = ?", accountId));
		assertEquals("0", TestDatabase.value("select count(*) from role_treasure where role_id = 11"));
		assertEquals(treasures, TestDatabase.value("select count(*) from role_treasure where role_id = 0"));
	}

	@Test
	@Order(236)
	void migration236CopiesTheSiteTwoRolesToEveryOtherSite() throws Exception {
		Engine.migrate(235);
		// Both accounts belong to site 3 but point at roles 8 and 10, which stay on site 2 after
		// the migration. They check that accounts are switched to their own site's copies of those
		// roles.
		int accountId = insert("insert into account (name, site_id) values ('site three receptionist', 3)");
		TestDatabase.update("insert into account_role (account_id, role_id) values (?, 8)", accountId);
		int twoRoles = insert("insert into account (name, site_id) values ('site three receptionist and guard', 3)");
		TestDatabase.update("insert into account_role (account_id, role_id) values (?, 8), (?, 10)", twoRoles, twoRoles);
		Engine.migrate(236);
		assertEquals("0", TestDatabase.value("select site_id from role where id = 0"));
		assertEquals("2", TestDatabase.value("select site_id from role where id = 8"));
		assertEquals("ROLE_GUARD,ROLE_RECEPTIONIST,ROLE_VIPROOM", TestDatabase.value("select group_concat(name order by name) from role where site_id = 3"));
		// The copy is found by site and name. The account that held role 8 must now hold the
		// site-3 ROLE_RECEPTIONIST copy.
		String copy = TestDatabase.value("select id from role where site_id = 3 and name = 'ROLE_RECEPTIONIST'");
		assertEquals(copy, TestDatabase.value("select role_id from account_role where account_id = ?", accountId));
		// Counts the grants of role 8 that the copy lacks. Zero means the copy was given every
		// treasure that role 8 holds.
		assertEquals("0", TestDatabase.value("select count(*) from role_treasure granted where role_id = 8 and not exists"
				+ " (select * from role_treasure copied where copied.role_id = ? and copied.treasure_id = granted.treasure_id)", copy));
		String roles = "select group_concat(role_id order by role_id) from account_role where account_id = ?";
		// The account with roles 8 and 10 must end up with both site-3 copies, matched id for id
		// in ascending order.
		assertEquals(TestDatabase.value("select group_concat(id order by id) from role where site_id = 3 and name in ('ROLE_RECEPTIONIST', 'ROLE_GUARD')"), TestDatabase.value(roles, twoRoles));

		// The down step must put the two-role account back on the original roles 8 and 10.
		Engine.migrate(235);
		assertEquals("8,10", TestDatabase.value(roles, twoRoles));
		Engine.migrate(236);
	}

	@Test
	@Order(237)
	void migration237GivesEveryAccountARoleRowOfItsOwn() throws Exception {
		Engine.migrate(236);
		// Picks the earliest site-3 account that holds a role, which is one made by the 236 test.
		// This only works if that test ran first.
		int withRole = Integer.parseInt(TestDatabase.value("select min(account_id) from account_role join role on role.id = role_id where role.site_id = 3"));
		String roleId = TestDatabase.value("select role_id from account_role where account_id = ?", withRole);
		int withoutRole = insert("insert into account (name, site_id) values ('no role', 3)");
		int twoRoles = insert("insert into account (name, site_id) values ('two roles', 3)");
		TestDatabase.update("insert into account_role (account_id, role_id) select ?, id from role where site_id = 3 and name in ('ROLE_RECEPTIONIST', 'ROLE_GUARD')", twoRoles);
		// Builds the expected text before migrating. For roles 40 and 41 it gives "40,1,41,1", the
		// same text the query below yields from the rows (40, default_site 1) and (41,
		// default_site 1).
		String roleIds = TestDatabase.value("select group_concat(concat(role_id, ',1') order by role_id) from account_role where account_id = ?", twoRoles);
		Engine.migrate(237);
		// A null role_id is shown as '-'. Only rows with an id are counted, so the account without
		// a role must now have a row with a null role and default_site 1.
		String rows = "select group_concat(concat_ws(',', ifnull(role_id, '-'), default_site) order by role_id) from account_role where id is not null and account_id = ?";
		assertEquals(roleId + ",1", TestDatabase.value(rows, withRole));
		assertEquals("-,1", TestDatabase.value(rows, withoutRole));
		assertEquals(roleIds, TestDatabase.value(rows, twoRoles));
	}

	@Test
	@Order(241)
	void migration241LinksEverySiteToEveryBrand() throws Exception {
		Engine.migrate(240);
		Engine.migrate(241);
		// Site 1 was renumbered to 0 by migration 234, so sites 0, 2 and 3 remain. Each of them
		// must be linked to both brands 1 and 2.
		assertEquals("0:1,0:2,2:1,2:2,3:1,3:2", TestDatabase.value("select group_concat(concat(site_id, ':', brand_id) order by site_id, brand_id) from site_brand"));
	}

	@Test
	@Order(244)
	void migration244MakesTheFirstRoleZeroAccountTheCreator() throws Exception {
		Engine.migrate(243);
		// The new account gets a higher id than the role-0 account made in the 235 test. The
		// assertNotEquals below confirms that the migration must choose the lowest account id, not
		// the latest one.
		int later = insert("insert into account (login_name) values ('later group admin')");
		TestDatabase.update("insert into account_role (account_id, role_id, default_site) values (?, 0, 1)", later);
		String first = TestDatabase.value("select min(account_id) from account_role where role_id = 0");
		assertNotEquals(String.valueOf(later), first);
		// A car model with all default values must also be given the creator.
		int model = insert("insert into car_model () values ()");
		Engine.migrate(244);
		// distinct collapses the values to one, so every brand must share the same creator
		// account.
		assertEquals(first, TestDatabase.value("select group_concat(distinct create_account_id) from brand"));
		assertEquals(first, TestDatabase.value("select create_account_id from car_model where id = ?", model));
	}

	@Test
	@Order(247)
	void migration247GrantsTreasure322ToTheHoldersOf250() throws Exception {
		Engine.migrate(246);
		roleHolding(250);
		String holders = holders(250);
		Engine.migrate(247);
		assertEquals(holders, holders(322));
	}

	@Test
	@Order(250)
	void migration250DerivesCreateTypeFromTheFirstWorkOrder() throws Exception {
		Engine.migrate(249);
		// Each card gets one work order of the matching type. The expected create_type values are
		// listed in the same positions: 12→5, 8→3, 9→2, 14→4, 1→2, 18→0 and 7→0.
		int[] types = { 12, 8, 9, 14, 1, 18, 7 };
		int[] cards = new int[types.length];
		for (int i = 0; i < types.length; i++) {
			cards[i] = insert("insert into card (card_status) values (1)");
			int order = insert("insert into work_order (car_id, consumption_statistics_type) values (1, ?)", types[i]);
			TestDatabase.update("insert into consumption_record (card_id, work_order_id) values (?, ?)", cards[i], order);
		}
		// The first card gets a second, later order of type 8. Its expected value stays 5 (from
		// type 12), which shows that only the earliest order decides create_type.
		int later = insert("insert into work_order (car_id, consumption_statistics_type) values (1, 8)");
		TestDatabase.update("insert into consumption_record (card_id, work_order_id) values (?, ?)", cards[0], later);
		int withoutOrder = insert("insert into card (card_status) values (1)");
		int statusZero = insert("insert into card (card_status) values (0)");
		Engine.migrate(250);
		int[] expected = { 5, 3, 2, 4, 2, 0, 0 };
		for (int i = 0; i < types.length; i++) {
			assertEquals(String.valueOf(expected[i]), TestDatabase.value("select create_type from card where id = ?", cards[i]));
		}
		// A card with no orders gets 0. A card with card_status 0 is left null.
		assertEquals("0", TestDatabase.value("select create_type from card where id = ?", withoutOrder));
		assertNull(TestDatabase.value("select create_type from card where id = ?", statusZero));
	}

	@Test
	@Order(255)
	void migration255GrantsTreasures323And324ToTheHoldersOf201() throws Exception {
		Engine.migrate(254);
		roleHolding(201);
		String holders = holders(201);
		Engine.migrate(255);
		assertEquals(holders, holders(323));
		assertEquals(holders, holders(324));
	}

	@Test
	@Order(256)
	void migration256AddsTemplate22ForEachSiteWithAnAdmin() throws Exception {
		Engine.migrate(255);
		// The site-3 admin must get template 22. The site-0 admin is added to check that a
		// group-level admin gets none, so the result is exactly the one site-3 pair.
		int adminRole = insert("insert into role (name, site_id) values ('ROLE_ADMIN', 3)");
		siteThreeAdmin = insert("insert into account (login_name) values ('site three admin')");
		TestDatabase.update("insert into account_role (account_id, role_id, default_site) values (?, ?, 1)", siteThreeAdmin, adminRole);
		int groupAdminRole = insert("insert into role (name, site_id) values ('ROLE_ADMIN', 0)");
		int groupAdmin = insert("insert into account (login_name) values ('group admin')");
		TestDatabase.update("insert into account_role (account_id, role_id, default_site) values (?, ?, 1)", groupAdmin, groupAdminRole);
		Engine.migrate(256);
		assertEquals("3:" + siteThreeAdmin, templates(22));
	}

	@Test
	@Order(259)
	void migration259SetsTimesTypeFromTheFreePeriod() throws Exception {
		Engine.migrate(258);
		// A consumption item with free_period 4 must lead to times_type 1, and one with
		// free_period 2 to times_type 0.
		int unlimited = insert("insert into consumption_item (free_period) values (4)");
		int limited = insert("insert into consumption_item (free_period) values (2)");
		int unlimitedSet = insert("insert into card_service_set (type, consumption_item_id) values (1, ?)", unlimited);
		int limitedSet = insert("insert into card_service_set (type, consumption_item_id) values (0, ?)", limited);
		Engine.migrate(259);
		assertEquals("1", TestDatabase.value("select times_type from card_service_set where id = ?", unlimitedSet));
		assertEquals("0", TestDatabase.value("select times_type from card_service_set where id = ?", limitedSet));
	}

	@Test
	@Order(261)
	void migration261RetypesTheSetsOfBindingEvents() throws Exception {
		Engine.migrate(260);
		// Three sets share the first event to cover three types. Type 0 becomes 2, type 1 becomes
		// 3, and type 4 is unchanged. A type-0 set on an event with other text stays 0.
		int binding = insert("insert into customer_event (event_content) values ('绑定项目：保养')");
		int other = insert("insert into customer_event (event_content) values ('付费开卡：')");
		int typeZero = insert("insert into card_service_set (type, customer_event_id) values (0, ?)", binding);
		int typeOne = insert("insert into card_service_set (type, customer_event_id) values (1, ?)", binding);
		int typeFour = insert("insert into card_service_set (type, customer_event_id) values (4, ?)", binding);
		int notBinding = insert("insert into card_service_set (type, customer_event_id) values (0, ?)", other);
		Engine.migrate(261);
		assertEquals("2", TestDatabase.value("select type from card_service_set where id = ?", typeZero));
		assertEquals("3", TestDatabase.value("select type from card_service_set where id = ?", typeOne));
		assertEquals("4", TestDatabase.value("select type from card_service_set where id = ?", typeFour));
		assertEquals("0", TestDatabase.value("select type from card_service_set where id = ?", notBinding));
	}

	@Test
	@Order(266)
	void migration266GrantsTreasure326ToTheHoldersOf90() throws Exception {
		Engine.migrate(265);
		roleHolding(90);
		String holders = holders(90);
		Engine.migrate(266);
		assertEquals(holders, holders(326));
	}

	@Test
	@Order(267)
	void migration267ClosesCancelledCardsAndEmptiesTheOthersInStatus3() throws Exception {
		Engine.migrate(266);
		// Every card starts with the same nonzero balances, so any field that is cleared shows up
		// as 0.00.
		String card = "insert into card (card_status, available_money, available_credits, total_credits, total_money, unbilled_sum) values (?, 10, 20, 30, 40, 50)";
		int cancelled = insert(card, 3);
		int stopped = insert(card, 3);
		int active = insert(card, 1);
		// Both the status-3 card and the status-1 card get the same event text. Only the status-3
		// card moves to status 5 and keeps its balances; the status-1 card is untouched. The
		// status-3 card without the event has all five balances cleared.
		TestDatabase.update("insert into customer_event (card_id, event_content) values (?, '销卡：'), (?, '销卡：')", cancelled, active);
		Engine.migrate(267);
		String balances = "select concat_ws(',', card_status, available_money, available_credits, total_credits, total_money, unbilled_sum) from card where id = ?";
		assertEquals("5,10.00,20.00,30.00,40.00,50.00", TestDatabase.value(balances, cancelled));
		assertEquals("3,0.00,0.00,0.00,0.00,0.00", TestDatabase.value(balances, stopped));
		assertEquals("1,10.00,20.00,30.00,40.00,50.00", TestDatabase.value(balances, active));
	}

	@Test
	@Order(269)
	void migration269CopiesTheDetailFlagsToTheWorkOrders() throws Exception {
		Engine.migrate(268);
		String order = "insert into work_order (car_id, consumption_statistics_type) values (1, 1)";
		int repaired = insert(order);
		int maintained = insert(order);
		String detail = "insert into consumption_detail (work_order_id, consumption_type_id, repair_concerned, maintenance_concerned) values (?, 1, ?, ?)";
		// The first order has two details, and only one of them is flagged for repair. Its
		// expected common_repaired of 1 shows that one flagged detail is enough.
		TestDatabase.update(detail, repaired, 1, 0);
		TestDatabase.update(detail, repaired, 0, 0);
		TestDatabase.update(detail, maintained, 0, 1);
		Engine.migrate(269);
		String flags = "select concat(common_repaired, ',', car_maintenanced) from work_order where id = ?";
		assertEquals("1,0", TestDatabase.value(flags, repaired));
		assertEquals("0,1", TestDatabase.value(flags, maintained));
	}

	@Test
	@Order(273)
	void migration273GrantsTreasure327ToTheHoldersOf90() throws Exception {
		Engine.migrate(272);
		roleHolding(90);
		String holders = holders(90);
		Engine.migrate(273);
		assertEquals(holders, holders(327));
	}

	@Test
	@Order(275)
	void migration275DeletesTheOpeningOrdersOfReopenedCards() throws Exception {
		Engine.migrate(274);
		int[] records = new int[3];
		int[] orders = new int[3];
		// Each row is {create_type, event text, work order type}. Only the first combination,
		// create_type 6 with that event text and order type 19, loses its record and order.
		// Changing the text, or the create_type, keeps both rows.
		Object[][] cases = { { 6, "重开旧卡：", 19 }, { 6, "免费开卡：", 5 }, { 1, "免费开卡：", 21 } };
		for (int i = 0; i < cases.length; i++) {
			int cardId = insert("insert into card (create_type) values (?)", cases[i][0]);
			TestDatabase.update("insert into customer_event (card_id, event_content) values (?, ?)", cardId, cases[i][1]);
			orders[i] = insert("insert into work_order (car_id, consumption_statistics_type) values (1, ?)", cases[i][2]);
			records[i] = insert("insert into consumption_record (card_id, work_order_id) values (?, ?)", cardId, orders[i]);
		}
		Engine.migrate(275);
		// Adds the record count and the order count for one case: 0 means both were deleted, and 2
		// means both were kept.
		String count = "select (select count(*) from consumption_record where id = ?) + (select count(*) from work_order where id = ?)";
		assertEquals("0", TestDatabase.value(count, records[0], orders[0]));
		assertEquals("2", TestDatabase.value(count, records[1], orders[1]));
		assertEquals("2", TestDatabase.value(count, records[2], orders[2]));
	}

	@Test
	@Order(276)
	void migration276RewritesTheOpeningEventsOfReopenedCards() throws Exception {
		Engine.migrate(275);
		int reopened = insert("insert into card (create_type) values (6)");
		int opened = insert("insert into card (create_type) values (1)");
		// Both cards get the same event text. Only the card with create_type 6 has its text
		// replaced, and the whole text is replaced, including the part after the colon.
		int reopenedEvent = insert("insert into customer_event (card_id, event_content) values (?, '免费开卡：原卡')", reopened);
		int openedEvent = insert("insert into customer_event (card_id, event_content) values (?, '免费开卡：原卡')", opened);
		Engine.migrate(276);
		assertEquals("旧卡换新卡：", TestDatabase.value("select event_content from customer_event where id = ?", reopenedEvent));
		assertEquals("免费开卡：原卡", TestDatabase.value("select event_content from customer_event where id = ?", openedEvent));
	}

	@Test
	@Order(281)
	void migration281DownGrantsTreasure13ToTheHoldersOf12() throws Exception {
		Engine.migrate(280);
		roleHolding(12);
		// Migration 281 deletes treasure 13 and every grant of it.
		Engine.migrate(281);
		assertNull(TestDatabase.value("select id from treasure where id = 13"));
		assertNull(holders(13));
		// The holders of treasure 12 are read after the up step, because the down step grants the
		// recreated treasure 13 to whoever holds 12 at that moment.
		String holders = holders(12);
		Engine.migrate(280);
		assertEquals("AAH03", TestDatabase.value("select code from treasure where id = 13"));
		assertEquals(holders, holders(13));
		Engine.migrate(281);
	}

	@Test
	@Order(289)
	void migration289PointsCouponRecordsAtTheServiceSectionOfTheirSite() throws Exception {
		Engine.migrate(288);
		// Site 77 has a SERVICE section and site 78 has only a SALES one. The coupon record for
		// site 78 must keep a null section_id.
		int section = insert("insert into section (name, site_id) values ('SERVICE', 77)");
		insert("insert into section (name, site_id) values ('SALES', 78)");
		String record = "insert into coupon_consumption_record (consumption_statistics_type, site_id) values (1, ?)";
		int withService = insert(record, 77);
		int withoutService = insert(record, 78);
		Engine.migrate(289);
		assertEquals(String.valueOf(section), TestDatabase.value("select section_id from coupon_consumption_record where id = ?", withService));
		assertNull(TestDatabase.value("select section_id from coupon_consumption_record where id = ?", withoutService));
	}

	@Test
	@Order(290)
	void migration290GrantsTreasure328ToTheAdmins() throws Exception {
		Engine.migrate(289);
		Engine.migrate(290);
		// Every ROLE_ADMIN role gets the treasure, including the site-3 and site-0 admin roles
		// added by the 256 test.
		assertEquals(TestDatabase.value("select group_concat(id order by id) from role where name = 'ROLE_ADMIN'"), holders(328));
	}

	@Test
	@Order(293)
	void migration293GrantsTreasures329To331ToTheAdmins() throws Exception {
		Engine.migrate(292);
		Engine.migrate(293);
		String admins = TestDatabase.value("select group_concat(id order by id) from role where name = 'ROLE_ADMIN'");
		assertEquals(admins, holders(329));
		assertEquals(admins, holders(330));
		assertEquals(admins, holders(331));
	}

	@Test
	@Order(294)
	void migration294AddsTemplate23ForEachSiteWithAnAdmin() throws Exception {
		Engine.migrate(293);
		Engine.migrate(294);
		// The expected pair comes from the admin saved by the 256 test; that test's site-0 admin
		// must still get no template.
		assertEquals("3:" + siteThreeAdmin, templates(23));
	}

	@Test
	@Order(299)
	void migration299AddsTemplates24To26ForEachSiteWithAnAdmin() throws Exception {
		Engine.migrate(298);
		Engine.migrate(299);
		assertEquals("3:" + siteThreeAdmin, templates(24));
		assertEquals("3:" + siteThreeAdmin, templates(25));
		assertEquals("3:" + siteThreeAdmin, templates(26));
	}

	@Test
	@Order(301)
	void migration301MovesCardExpiryToTheEndOfItsDay() throws Exception {
		Engine.migrate(300);
		// A card with an expiry time moves to 23:59:59 of the same day. A card with a null expiry
		// stays null.
		int expiring = insert("insert into card (end_effective_date) values ('2015-03-10 10:20:30')");
		int open = insert("insert into card (end_effective_date) values (null)");
		Engine.migrate(301);
		assertEquals("2015-03-10 23:59:59", TestDatabase.value("select date_format(end_effective_date, '%Y-%m-%d %H:%i:%s') from card where id = ?", expiring));
		assertNull(TestDatabase.value("select end_effective_date from card where id = ?", open));
	}

	@Test
	@Order(310)
	void migration310MovesTheSiteSettingsIntoConfigData() throws Exception {
		Engine.migrate(309);
		// Only site 3 is given these values. consumption_credit_rounded is 2, so the check shows
		// how a value other than 0 or 1 is turned into a boolean text.
		TestDatabase.update("update site set sms_enabled = 0, sms_send_start_time = '07:30:00', sms_send_end_time = '21:00:00', parse_execl_enabled = 1,"
				+ " time_block = 30, consumption_credit_rounded = 2, commision_control = 0 where id = 3");
		Engine.migrate(310);
		// Lists the moved settings in insert order, each as name=value:type. The expected text
		// shows 0 turned into "false", 2 into "true", and the times and the number 30 kept as they
		// are.
		String settings = "select group_concat(concat(name, '=', value, ':', type) order by id) from config_data where site_id = ? and name in"
				+ " ('sms_enabled', 'sms_send_start_time', 'sms_send_end_time', 'time_block', 'consumption_credit_rounded', 'commision_control')";
		assertEquals("sms_enabled=false:3,sms_send_start_time=07:30:00:3,sms_send_end_time=21:00:00:3,time_block=30:5,"
				+ "consumption_credit_rounded=true:2,commision_control=false:6", TestDatabase.value(settings, 3));
		// Site 0 was given no values and must get no moved settings.
		assertNull(TestDatabase.value(settings, 0));

		// After the down step the site columns hold the values again, with the 2 now stored as 1,
		// and site 3's config rows are gone.
		Engine.migrate(309);
		assertEquals("0,07:30:00,21:00:00,30,1,0", TestDatabase.value("select concat_ws(',', sms_enabled, sms_send_start_time, sms_send_end_time,"
				+ " time_block, consumption_credit_rounded, commision_control) from site where id = 3"));
		assertNull(TestDatabase.value(settings, 3));
		Engine.migrate(310);
	}

	@Test
	@Order(313)
	void migration313RecordsAnOperationForEachCardEvent() throws Exception {
		Engine.migrate(312);
		int cardId = insert("insert into card () values ()");
		String event = "insert into card_event (card_id, site_id, event_content) values (?, 3, ?)";
		int opened = insert(event, cardId, "免费开卡：");
		// The order totals 300 and the record pays 100 in cash. The expected operation row
		// therefore has total 300, cash 100 and card 200 (300 − 100), with pay type 2 and
		// introducer 7.
		int order = insert("insert into work_order (car_id, consumption_statistics_type, total_actual_money, introducer) values (1, 1, 300, 7)");
		TestDatabase.update("insert into consumption_record (card_event_id, work_order_id, cash_pay_price, cash_pay_type) values (?, ?, 100, 2)", opened, order);
		int lost = insert(event, cardId, "卡片挂失：it's lost");
		int manual = insert(event, cardId, "手动修改有效有效截止时间：");
		// This record has cash 50 and pay type 1 but no work order. The expected operation row for
		// this event still shows zero amounts and no pay type.
		TestDatabase.update("insert into consumption_record (card_event_id, cash_pay_price, cash_pay_type) values (?, 50, 1)", manual);
		int downgraded = insert(event, cardId, "一般消费后降级换卡：");
		// Two history rows point at the downgrade event. Both must move to the new event copy that
		// the migration makes for it.
		String history = "insert into card_status_history (card_id, card_number, card_event_id) values (?, ?, ?)";
		TestDatabase.update(history, cardId, "first", downgraded);
		insert(history, cardId, "second", downgraded);
		int credit = insert(event, cardId, "免费开卡：获得积分100");
		TestDatabase.update("insert into credit_exchange_record (card_event_id) values (?)", credit);
		int amount = insert(event, cardId, "：消费金额20");
		int colon = insert(event, cardId, "：");
		TestDatabase.update("insert into consumption_record (card_event_id) values (?), (?)", amount, colon);
		int upgraded = insert(event, cardId, "一般消费后升级：");
		int swapped = insert(event, cardId, "一般消费后升级换卡：");
		// The id is set explicitly, and this history row points at the lost-card event. The checks
		// below require that it is not moved to any copied event.
		TestDatabase.update("insert into card_status_history (id, card_id, card_number, card_event_id) values (?, ?, 'unrelated', ?)", swapped + 2, cardId, lost);
		Engine.migrate(313);

		String operation = "select concat_ws(',', operation_type, total_money, cash_pay, card_pay, total_pay, ifnull(cash_pay_type, '-'), ifnull(introducer, '-'),"
				+ " ifnull(cause_card_event_id, '-'), comments) from card_operation_record where card_event_id = ?";
		assertEquals("0,300.00,100.00,200.00,300.00,2,7,-,免费开卡：", TestDatabase.value(operation, opened));
		assertEquals("2,0.00,0.00,0.00,0.00,-,-,-,卡片挂失：it's lost", TestDatabase.value(operation, lost));
		assertEquals("11,0.00,0.00,0.00,0.00,-,-,-,手动修改有效有效截止时间：", TestDatabase.value(operation, manual));
		// The newest event with the downgrade text is the copy the migration created. It carries
		// the operation record, whose cause_card_event_id points back at the original event, while
		// the original event keeps none.
		int copy = Integer.parseInt(TestDatabase.value("select max(id) from card_event where event_content = '一般消费后降级换卡：'"));
		assertNotEquals(downgraded, copy);
		assertNull(TestDatabase.value(operation, downgraded));
		assertEquals("6,0.00,0.00,0.00,0.00,-,-," + downgraded + ",一般消费后降级换卡：", TestDatabase.value(operation, copy));
		assertEquals("first,second", TestDatabase.value("select group_concat(card_number order by id) from card_status_history where card_event_id = ?", copy));
		assertEquals(String.valueOf(lost), TestDatabase.value("select card_event_id from card_status_history where id = ?", swapped + 2));
		// The upgrade event gives operation type 5 and the card-swap event gives type 7, each with
		// the original event as cause.
		assertEquals("5:" + upgraded + ",7:" + swapped, TestDatabase.value("select group_concat(concat(operation_type, ':', cause_card_event_id) order by id)"
				+ " from card_operation_record where cause_card_event_id in (?, ?)", upgraded, swapped));
		// The event with a credit exchange record has its text prefix rewritten and gets no
		// operation record. The two events that begin with the bare colon get a prefix added in
		// front.
		assertEquals("积分奖励：获得积分100", TestDatabase.value("select event_content from card_event where id = ?", credit));
		assertNull(TestDatabase.value(operation, credit));
		assertEquals("一般消费：消费金额20", TestDatabase.value("select event_content from card_event where id = ?", amount));
		assertEquals("一般消费：", TestDatabase.value("select event_content from card_event where id = ?", colon));
	}

	@Test
	@Order(314)
	void migration314TypesCardEventsAndRenamesTheirPrefixes() throws Exception {
		Engine.migrate(313);
		String event = "insert into card_event (event_content) values (?)";
		// Each event covers one case. A consumption record gives type 2 and a new prefix. An
		// operation record gives type 0 and rewritten text. An event with both records gets type
		// 0, the operation case. Events with neither keep a null type and only have their prefix
		// renamed.
		int consumption = insert(event, "一般消费后升级：A");
		int operation = insert(event, "一般消费后升级：B");
		int both = insert(event, "付费开卡：");
		int recharge = insert(event, "充值：100");
		int gift = insert(event, "今日赠送现金：30");
		TestDatabase.update("insert into consumption_record (card_event_id) values (?), (?)", consumption, both);
		TestDatabase.update("insert into card_operation_record (card_event_id) values (?), (?)", operation, both);
		Engine.migrate(314);
		String typed = "select concat(ifnull(card_event_type, '-'), ',', event_content) from card_event where id = ?";
		assertEquals("2,一般消费：A", TestDatabase.value(typed, consumption));
		assertEquals("0,消费->升级B", TestDatabase.value(typed, operation));
		assertEquals("0,付费开卡：", TestDatabase.value(typed, both));
		assertEquals("-,卡片充值：100", TestDatabase.value(typed, recharge));
		assertEquals("-,今日卡片充值：30", TestDatabase.value(typed, gift));
	}

	@Test
	@Order(315)
	void migration315GrantsTheRechargeAndVoucherTreasuresToAdminsAndGroup() throws Exception {
		Engine.migrate(314);
		Engine.migrate(315);
		String roles = TestDatabase.value("select group_concat(id order by id) from role where name in ('ROLE_ADMIN', 'ROLE_GROUP')");
		// The loop covers treasures 334 to 341, eight in all, since 342 is excluded. Each one must
		// be held by exactly the ROLE_ADMIN and ROLE_GROUP roles.
		for (int treasure = 334; treasure < 342; treasure++) {
			assertEquals(roles, holders(treasure));
		}
	}

	@Test
	@Order(318)
	void migration318GrantsTreasures342To346ToTheHoldersOf95() throws Exception {
		Engine.migrate(317);
		roleHolding(95);
		String holders = holders(95);
		Engine.migrate(318);
		// The bound is inclusive, so all five treasures from 342 to 346 are checked.
		for (int treasure = 342; treasure <= 346; treasure++) {
			assertEquals(holders, holders(treasure));
		}
	}

	@Test
	@Order(319)
	void migration319GrantsTreasure347ToTheHoldersOf96() throws Exception {
		Engine.migrate(318);
		roleHolding(96);
		String holders = holders(96);
		Engine.migrate(319);
		assertEquals(holders, holders(347));
	}

	@Test
	@Order(322)
	void migration322GrantsTreasures348To350ToTheHoldersOf95() throws Exception {
		Engine.migrate(321);
		roleHolding(95);
		String holders = holders(95);
		Engine.migrate(322);
		assertEquals(holders, holders(348));
		assertEquals(holders, holders(349));
		assertEquals(holders, holders(350));
	}

	@Test
	@Order(324)
	void migration324RecordsRechargesAndTheirCompositions() throws Exception {
		Engine.migrate(323);
		int cardId = insert("insert into card () values ()");
		String event = "insert into card_event (card_id, site_id, event_content) values (?, 3, ?)";
		// One order is made for each event. Its total becomes the recharge amount, billed_sum is
		// copied across, and the introducer may be null.
		String order = "insert into work_order (car_id, consumption_statistics_type, total_actual_money, billed_sum, introducer) values (1, 1, ?, ?, ?)";
		String record = "insert into consumption_record (card_event_id, work_order_id, cash_pay_price, cash_pay_type) values (?, ?, ?, 3)";
		int opening = insert(event, cardId, "充值开卡：");
		// For the opening event, total 500, billed 20 and no introducer give recharge 500, billed
		// 20 and introducer '-', with one composition of 500 on site 3. An operation record of
		// type 0 keeps cash pay type 3.
		TestDatabase.update(record, opening, insert(order, 500, 20, null), 50);
		int topUp = insert(event, cardId, "充值：200");
		TestDatabase.update(record, topUp, insert(order, 200, 0, 9), 0);
		int gift = insert(event, cardId, "赠送现金：30");
		TestDatabase.update(record, gift, insert(order, 30, 0, null), 0);
		int upgrade = insert(event, cardId, "充值升级：");
		TestDatabase.update(record, upgrade, insert(order, 800, 0, null), 0);
		String history = "insert into card_status_history (card_id, card_number, card_event_id) values (?, ?, ?)";
		TestDatabase.update(history, cardId, "first", upgrade);
		TestDatabase.update(history, cardId, "second", upgrade);
		int change = insert(event, cardId, "充值换卡：");
		TestDatabase.update(record, change, insert(order, 600, 0, null), 0);
		TestDatabase.update("insert into card_status_history (id, card_id, card_number, card_event_id) values (?, ?, 'unrelated', ?)", change + 2, cardId, topUp);
		Engine.migrate(324);

		// Joins each recharge record to its composition, so a single row comes back when a
		// recharge has one composition.
		String recharge = "select concat_ws(',', r.recharge_amount, r.billed_sum, ifnull(r.introducer, '-'), c.card_id, c.amount, c.site_id, c.creditable, c.composition_type)"
				+ " from card_recharge_record r join card_recharge_composition c on c.card_recharge_record_id = r.id where r.card_event_id = ?";
		String operation = "select concat_ws(',', operation_type, ifnull(cash_pay_type, '-'), ifnull(introducer, '-'), comments) from card_operation_record where card_event_id = ?";
		String typed = "select concat(card_event_type, ',', event_content) from card_event where id = ?";
		assertEquals("500.00,20.00,-," + cardId + ",500.00,3,1,0", TestDatabase.value(recharge, opening));
		assertEquals("0,3,-,充值开卡：", TestDatabase.value(operation, opening));
		assertEquals("1,充值开卡：", TestDatabase.value(typed, opening));
		assertEquals("200.00,0.00,9," + cardId + ",200.00,3,1,0", TestDatabase.value(recharge, topUp));
		// A plain top-up gets a recharge record but no operation record, and its text prefix is
		// renamed.
		assertNull(TestDatabase.value(operation, topUp));
		assertEquals("1,卡片充值：200", TestDatabase.value(typed, topUp));
		// The gift event's composition has composition_type 1, while the others have 0.
		assertEquals("30.00,0.00,0," + cardId + ",30.00,3,1,1", TestDatabase.value(recharge, gift));
		assertEquals("1,卡片充值：30", TestDatabase.value(typed, gift));
		assertEquals("800.00,0.00,0," + cardId + ",800.00,3,1,0", TestDatabase.value(recharge, upgrade));
		// As with the downgrade in the 313 test, the upgrade event is copied. The copy carries
		// operation type 5 and both history rows, and the row with the explicit id stays on the
		// top-up event.
		int copy = Integer.parseInt(TestDatabase.value("select max(id) from card_event where event_content = '充值升级：'"));
		assertNotEquals(upgrade, copy);
		assertEquals("5,-,-,充值升级：", TestDatabase.value(operation, copy));
		assertEquals("first,second", TestDatabase.value("select group_concat(card_number order by id) from card_status_history where card_event_id = ?", copy));
		assertEquals(String.valueOf(topUp), TestDatabase.value("select card_event_id from card_status_history where id = ?", change + 2));
	}

	@Test
	@Order(325)
	void migration325DeletesConsumptionsOfOperationAndRechargeEvents() throws Exception {
		Engine.migrate(324);
		String event = "insert into card_event (event_content) values ('x')";
		String order = "insert into work_order (car_id, consumption_statistics_type) values (1, 1)";
		String record = "insert into consumption_record (card_event_id, work_order_id) values (?, ?)";
		// The three events differ only in which extra record they have. The consumption records
		// and orders of the operation and recharge events are deleted, and the plain event keeps
		// both.
		int operated = insert(event);
		int recharged = insert(event);
		int consumed = insert(event);
		TestDatabase.update("insert into card_operation_record (card_event_id) values (?)", operated);
		TestDatabase.update("insert into card_recharge_record (card_event_id) values (?)", recharged);
		int[] orders = { insert(order), insert(order), insert(order) };
		int[] records = { insert(record, operated, orders[0]), insert(record, recharged, orders[1]), insert(record, consumed, orders[2]) };
		Engine.migrate(325);
		String count = "select (select count(*) from consumption_record where id = ?) + (select count(*) from work_order where id = ?)";
		assertEquals("0", TestDatabase.value(count, records[0], orders[0]));
		assertEquals("0", TestDatabase.value(count, records[1], orders[1]));
		assertEquals("2", TestDatabase.value(count, records[2], orders[2]));
	}

	@Test
	@Order(326)
	void migration326DrawsCardPaymentsFromTheRechargeCompositions() throws Exception {
		Engine.migrate(325);
		int cardId = insert("insert into card () values ()");
		String composition = "insert into card_recharge_composition (card_id, amount) values (?, ?)";
		// The compositions hold 100, 0 and 100. The operation's card payment of 150 takes 100 from
		// the first composition, skips the empty one, and takes 50 from the last, leaving 50
		// there.
		int first = insert(composition, cardId, 100);
		int empty = insert(composition, cardId, 0);
		int last = insert(composition, cardId, 100);
		String event = "insert into card_event (card_id, event_content) values (?, 'x')";
		int operation = insert(event, cardId);
		TestDatabase.update("insert into card_operation_record (card_event_id, card_pay) values (?, 150)", operation);
		int consumption = insert(event, cardId);
		// The order totals 40 and the record pays 10 in cash, so 30 is drawn from the card. That
		// takes the last composition from 50 down to 20, which gives the expected
		// "0.00,0.00,20.00".
		int order = insert("insert into work_order (car_id, consumption_statistics_type, total_actual_money, work_order_type) values (1, 1, 40, 1)");
		TestDatabase.update("insert into consumption_record (card_event_id, work_order_id, cash_pay_price) values (?, ?, 10)", consumption, order);
		Engine.migrate(326);
		String amounts = "select group_concat(amount order by id) from card_recharge_composition where card_id = ?";
		assertEquals("0.00,0.00,20.00", TestDatabase.value(amounts, cardId));
		String drawn = "select sum(amount) from card_recharge_consumption_history where card_event_id = ?";
		assertEquals("150.00", TestDatabase.value(drawn, operation));
		assertEquals("30.00", TestDatabase.value(drawn, consumption));
		// The empty composition gets no history row. The last one shows 80, made of 50 drawn for
		// the operation plus 30 for the consumption.
		assertNull(TestDatabase.value("select id from card_recharge_consumption_history where card_recharge_composition_id = ?", empty));
		assertEquals("100.00", TestDatabase.value("select sum(amount) from card_recharge_consumption_history where card_recharge_composition_id = ?", first));
		assertEquals("80.00", TestDatabase.value("select sum(amount) from card_recharge_consumption_history where card_recharge_composition_id = ?", last));
	}

	@Test
	@Order(328)
	void migration328CopiesTheRechargeAmountToItsCompositions() throws Exception {
		Engine.migrate(327);
		// The extra composition shifts the ids, so the record and its composition do not share an
		// id. Matching them by id instead of by card_recharge_record_id would then pick the wrong
		// row, which the assertNotEquals makes sure of.
		insert("insert into card_recharge_composition (amount) values (1)");
		int record = insert("insert into card_recharge_record (recharge_amount) values (700)");
		int composition = insert("insert into card_recharge_composition (card_recharge_record_id, amount) values (?, 700)", record);
		assertNotEquals(record, composition);
		Engine.migrate(328);
		assertEquals("700.00", TestDatabase.value("select recharge_amount from card_recharge_composition where id = ?", composition));
	}

	@Test
	@Order(332)
	void migration332GrantsTreasure351ToTheHoldersOf95() throws Exception {
		Engine.migrate(331);
		roleHolding(95);
		String holders = holders(95);
		Engine.migrate(332);
		assertEquals(holders, holders(351));
	}

	@Test
	@Order(333)
	void migration333DownGrantsTreasure95ToTheHoldersOf344() throws Exception {
		Engine.migrate(332);
		// After the up step nobody holds treasure 95. The down step recreates it with code BAJ and
		// grants it to whoever holds 344 at that point.
		Engine.migrate(333);
		assertNull(holders(95));
		roleHolding(344);
		String holders = holders(344);
		Engine.migrate(332);
		assertEquals("BAJ", TestDatabase.value("select code from treasure where id = 95"));
		assertEquals(holders, holders(95));
		Engine.migrate(333);
	}

	@Test
	@Order(335)
	void migration335LinksCarsToTheirCustomerContactsAndUsers() throws Exception {
		Engine.migrate(334);
		int customer = insert("insert into customer () values ()");
		// The owner contact (relation 0) must become contact_type 1 with receive_car_sms 1. The
		// car's user, whose car_sms_enabled is null, becomes type 2 with 0. The relative (relation
		// 1) gets no link.
		int owner = insert("insert into contact (car_sms_enabled) values (1)");
		int relative = insert("insert into contact (car_sms_enabled) values (1)");
		int user = insert("insert into contact (car_sms_enabled) values (null)");
		TestDatabase.update("insert into customer_contact (customer_id, contact_id, relation_ship) values (?, ?, 0), (?, ?, 1)", customer, owner, customer, relative);
		int car = insert("insert into car (customer_id, user_id) values (?, ?)", customer, user);
		Engine.migrate(335);
		assertEquals(owner + ":1:1," + user + ":2:0", TestDatabase.value(
				"select group_concat(concat(contact_id, ':', contact_type, ':', receive_car_sms) order by contact_type) from car_contact where car_id = ?", car));
	}

	@Test
	@Order(339)
	void migration339AddsTemplate27ForEachSiteWithAnAdmin() throws Exception {
		Engine.migrate(338);
		Engine.migrate(339);
		assertEquals("3:" + siteThreeAdmin, templates(27));
	}

	@Test
	@Order(343)
	void migration343GrantsTreasure352ToTheHoldersOf23() throws Exception {
		Engine.migrate(342);
		roleHolding(23);
		String holders = holders(23);
		Engine.migrate(343);
		assertEquals(holders, holders(352));
	}

	@Test
	@Order(348)
	void migration348DownDeletesTheOneCarManyCardSetting() throws Exception {
		Engine.migrate(347);
		// A fixed id lets the check after the down step find this unrelated setting, which must
		// survive the removal of one_car_many_card.
		TestDatabase.update("insert into config_data (id, name, value, site_id) values (73, 'other_setting', 'kept', 3)");
		Engine.migrate(348);
		assertEquals("false", TestDatabase.value("select value from config_data where name = 'one_car_many_card'"));
		Engine.migrate(347);
		assertNull(TestDatabase.value("select id from config_data where name = 'one_car_many_card'"));
		assertEquals("kept", TestDatabase.value("select value from config_data where id = 73"));
	}

	@Test
	@Order(349)
	void migration349AndThen348RollBackSoThatBothRunAgain() throws Exception {
		// Starting from 347, the test goes up to 349, down to 347 and up again. The final up step
		// must run cleanly after both down steps, and it still copies the customer's name into the
		// card's holder_name.
		Engine.migrate(347);
		int customer = insert("insert into customer (customer_name) values ('holder')");
		int card = insert("insert into card (customer_id) values (?)", customer);
		Engine.migrate(349);
		Engine.migrate(347);
		Engine.migrate(349);
		assertEquals("holder", TestDatabase.value("select holder_name from card where id = ?", card));
	}
}
