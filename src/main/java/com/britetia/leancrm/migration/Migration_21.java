/*
 * Creates the customer_contact link table and fills it with one row per existing contact, copied
 * in a single statement; down() drops the table and every row in it.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_21 implements Migration{

	@Override
	public void up() {
		
		// Every column except id may be null, and id is generated by auto-increment for rows that
		// do not supply it.
		Execute.createTable(Define.table("customer_contact", 
				Define.column("id", Define.DataTypes.INTEGER, Define.length(11), Define.primarykey(), Define.autoincrement(), Define.notnull()),
				Define.column("customer_id", Define.DataTypes.INTEGER, Define.length(11)),
				Define.column("contact_id", Define.DataTypes.INTEGER, Define.length(11)),
				Define.column("relationship", Define.DataTypes.INTEGER, Define.length(11))
				), "DEFAULT CHARSET=utf8");
		
		 // Each contact's own id is written into both id and contact_id, so the row ids copied
		 // from contact line up with contact ids.
		 MigrationHelper.executeUpdate("insert into customer_contact select contact.id,contact.customer_id,contact.id,contact.relationship from contact" );
	}

	@Override
	public void down() {
		Execute.dropTable("customer_contact");
	}

}
