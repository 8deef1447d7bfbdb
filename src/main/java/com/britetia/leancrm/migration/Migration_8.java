/*
 * Rewrites the placeholders in customer_event_template row 1, and rollback reverses them. Up
 * renames every occurrence of name to customerName and replaces customer.mobile with the first
 * contact's preferred mobile number path. Down applies the reverse replacements. Both methods read
 * the row, change the text with regex replaceAll and write it back with an escaped update.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_8 implements Migration {

    private Log log = LogFactory.getLog(Migration_8.class);

    @Override
    public void down() {
	ResultSet resultSet = MigrationHelper
		.executeQuery("select * from customer_event_template where id =1");

	try {
	    while (resultSet.next()) {
		String template = resultSet.getString("template");
		// Changes customerName back first. The long path's dots and brackets are escaped because
		// replaceAll treats its pattern as a regex.
		template = template.replaceAll("customerName", "name");
		template = template
			.replaceAll(
				"customer\\.contacts\\[0\\]\\.contactInformation\\.preferredMobileNumber",
				"customer.mobile");
		MigrationHelper
			.executeUpdate("update customer_event_template set template='"
				+ escape(template) + "' where id=1");
	    }

	} catch (SQLException e) {
	    log.error("change customer_event with id=1", e);
	    throw new MigrationException("Cannot restore event template 1", e);
	}

    }

    @Override
    public void up() {
	ResultSet resultSet = MigrationHelper
		.executeQuery("select * from customer_event_template where id =1");

	try {
	    while (resultSet.next()) {
		// Reads the template by column position 3, while down reads it by the name template.
		String template = resultSet.getString(3);
		// Replaces every occurrence of name, including inside longer words, so username becomes
		// usercustomerName.
		template = template.replaceAll("name", "customerName");
		template = template.replaceAll("customer\\.mobile",
			"customer.contacts[0].contactInformation.preferredMobileNumber");
		MigrationHelper
			.executeUpdate("update customer_event_template set template='"
				+ escape(template) + "' where id=1");
	    }
	    // Closes the statement behind the result set after the last row.
	    resultSet.getStatement().close();

	} catch (SQLException e) {
	    log.error("change customer_event with id=1", e);
	    throw new MigrationException("Cannot rewrite event template 1", e);
	}
    }

    private static String escape(String value) {
	return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

}
