/*
 * Renames the event reference column across eleven tables between card_event_id and
 * customer_event_id, and renames the two link tables customer_event_card_service_set and
 * customer_event_consumption_item to card_event_card_service_set and card_event_consumption_item,
 * with down running every rename the other way. All steps go through the library's Execute calls
 * except the two table renames, which are raw SQL sent through MigrationHelper. Neither method
 * adds a foreign key; up drops one per table, down drops three.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_278 implements Migration {
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_278.class.getSimpleName());
		
		// Down works on the link tables under their card_event_ names, so it expects up to have
		// run; each link table's column is renamed before the table itself, while the name given
		// to renameColumn still exists.
		Execute.dropForeignKey("FKC82E3A3D1B43BF8F", "card_event_card_service_set");
		Execute.renameColumn("customer_event_id", "card_event_id", "card_event_card_service_set");
		// Table renames have no Execute call here, so they run as MySQL ALTER TABLE ... RENAME TO
		// statements, and each must come after the column rename on the same table.
		MigrationHelper.executeUpdate("alter table card_event_card_service_set rename to customer_event_card_service_set");
		
		Execute.dropForeignKey("FK168724B1B43BF8F", "card_event_consumption_item");
		Execute.renameColumn("customer_event_id", "card_event_id", "card_event_consumption_item");
		MigrationHelper.executeUpdate("alter table card_event_consumption_item rename to customer_event_consumption_item");
		
		// From here through card_credit_composition the columns are renamed with no constraint
		// dropped first, unlike in up.
		Execute.renameColumn("customer_event_id", "card_event_id", "card_status_history");
		
		Execute.renameColumn("customer_event_id", "card_event_id", "consumption_record");
		Execute.renameColumn("customer_event_id", "card_event_id", "credit_record");
		Execute.renameColumn("customer_event_id", "card_event_id", "card_service_set");
		Execute.renameColumn("customer_event_id", "card_event_id", "credit_exchange_record");
		Execute.renameColumn("customer_event_id", "card_event_id", "credit_consumption_history_record");
		Execute.renameColumn("customer_event_id", "card_event_id", "upgrade_history_record");
		Execute.renameColumn("customer_event_id", "card_event_id", "card_credit_composition");
		
		Execute.dropForeignKey("FK39CFFB2A1B43BF8F", "fee_record");
		Execute.renameColumn("customer_event_id", "card_event_id", "fee_record");
		System.out.println("It is the down end of "+Migration_278.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_278.class.getSimpleName());
		
		// Each table's foreign key is dropped before its column is renamed, and in the two link
		// tables the column rename uses the customer_event_ table name, so it has to come before
		// the ALTER TABLE that changes that name.
		Execute.dropForeignKey("FKB257ADAF271CA373", "customer_event_card_service_set");
		Execute.renameColumn("card_event_id", "customer_event_id", "customer_event_card_service_set");
		MigrationHelper.executeUpdate("alter table customer_event_card_service_set rename to card_event_card_service_set");
		
		Execute.dropForeignKey("FKEB91E5BD271CA373", "customer_event_consumption_item");
		Execute.renameColumn("card_event_id", "customer_event_id", "customer_event_consumption_item");
		MigrationHelper.executeUpdate("alter table customer_event_consumption_item rename to card_event_consumption_item");
		
		Execute.dropForeignKey("FK5545BA56271CA373", "card_status_history");
		Execute.renameColumn("card_event_id", "customer_event_id", "card_status_history");
		
		Execute.dropForeignKey("FK6E134175271CA373", "consumption_record");
		Execute.renameColumn("card_event_id", "customer_event_id", "consumption_record");
		
		Execute.dropForeignKey("FK20822457271CA373", "credit_record");
		Execute.renameColumn("card_event_id", "customer_event_id", "credit_record");
		
		Execute.dropForeignKey("FK6F7F1129271CA373", "card_service_set");
		Execute.renameColumn("card_event_id", "customer_event_id", "card_service_set");
		
		Execute.dropForeignKey("FK5CD62CA7271CA373", "credit_exchange_record");
		Execute.renameColumn("card_event_id", "customer_event_id", "credit_exchange_record");
		
		Execute.dropForeignKey("FK448E086271CA373", "credit_consumption_history_record");
		Execute.renameColumn("card_event_id", "customer_event_id", "credit_consumption_history_record");
		
		Execute.dropForeignKey("FK125CCEDF271CA373", "upgrade_history_record");
		Execute.renameColumn("card_event_id", "customer_event_id", "upgrade_history_record");
		
		Execute.dropForeignKey("FK7BFCB6F3271CA373", "card_credit_composition");
		Execute.renameColumn("card_event_id", "customer_event_id", "card_credit_composition");
		
		Execute.dropForeignKey("FK39CFFB2A271CA373", "fee_record");
		Execute.renameColumn("card_event_id", "customer_event_id", "fee_record");
		System.out.println("It is the up end of "+Migration_278.class.getSimpleName());
	}

}
