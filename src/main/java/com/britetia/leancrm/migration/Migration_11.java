/*
 * Adds a user_id column to car and a foreign key from it to contact.id.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;
import static com.eroi.migrate.Execute.*;

import com.eroi.migrate.Migration;
import com.eroi.migrate.schema.ForeignKey;

public class Migration_11 implements Migration {

	public void up() {
		addColumn(column("user_id", INTEGER, length(11)), "car");
		// The column is added first because the foreign key needs it to exist.
		addForeignKey(new ForeignKey("fk_user_id", "contact", "id", "car", "user_id"));
	}

	public void down() {
		
	}

}
