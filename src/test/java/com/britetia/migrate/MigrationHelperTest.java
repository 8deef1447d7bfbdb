/*
 * Checks MigrationHelper on a database built once for the class: a statement on a missing table
 * must not throw, and its query gives null. LAST_INSERT_ID read through the helper must equal the
 * id of the helper's last insert.
 */
package com.britetia.migrate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MigrationHelperTest {

	@BeforeAll
	static void database() throws Exception {
		TestDatabase.create("crm_test_helper");
		MigrationHelper.executeUpdate("create table item (id integer auto_increment primary key, name varchar(20))");
	}

	@Test
	void failuresAreLoggedNotThrown() throws Exception {
		MigrationHelper.executeUpdate("update missing_table set name = 'x'");
		assertNull(MigrationHelper.executeQuery("select * from missing_table"));
	}

	@Test
	void insertAndLastInsertIdShareTheConnection() throws Exception {
		MigrationHelper.executeUpdate("insert into item (name) values ('first')");
		MigrationHelper.executeUpdate("insert into item (name) values ('second')");
		// MySQL and MariaDB keep LAST_INSERT_ID per connection, so it shows the second id only on
		// the connection that ran the inserts.
		ResultSet rs = MigrationHelper.executeQuery("SELECT LAST_INSERT_ID()");
		rs.next();
		assertEquals(TestDatabase.value("select id from item where name = 'second'"), rs.getString(1));
	}
}
