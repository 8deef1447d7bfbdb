/*
 * Rewrites the content of every template row so that customer references become contact
 * references, and writes each result back with its own update. Rollback makes no change.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_7 implements Migration {

    private Log log = LogFactory.getLog(Migration_7.class);

    @Override
    public void down() {
    }

    @Override
    public void up() {

	ResultSet resultSet = MigrationHelper
		.executeQuery("select * from  template");

	try {
	    while (resultSet.next()) {
		Integer templateId = resultSet.getInt("id");
		String content = resultSet.getString("content");
		// Rows with null content are left untouched.
		if (content == null) {
		    continue;
		}
		// The longer pattern runs first so that customer.contact ends as contact and not as
		// contact.contact. For example, customer.contact.name becomes contact.name, and
		// customer.code becomes contact.code in the next step.
		content = content
			.replaceAll("customer\\.contact",
				"contact");
		content = content.replaceAll(
			"customer",
			"contact");

		MigrationHelper
			.executeUpdate("update template set content='"
				+ escape(content) + "' where id=" + templateId);
	    }

	} catch (SQLException e) {
	    log.error("error when executing up in migration 7", e);
	    throw new MigrationException("Cannot rewrite the templates", e);
	}

    }

    /**
     * Doubles backslashes and single quotes so the text stays inside its quoted SQL literal. For
     * example, it's becomes it''s.
     */
    private static String escape(String value) {
	return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }
}
