/*
 * Adds event columns to customer_event, links the card and consumption tables to customer events,
 * and widens card_status_history so that it holds a copy of card fields. up() adds these columns,
 * a customer_event_id column on nine existing tables and a new credit_record table, then renames
 * two link tables, and finally copies card and car values into the history rows. down() undoes
 * this table by table: it drops named foreign keys before the columns they use, renames the link
 * tables back and drops credit_record.
 */
package com.britetia.leancrm.migration;

import static com.eroi.migrate.Define.*;
import static com.eroi.migrate.Define.DataTypes.*;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_170 implements Migration {

	@Override
	public void down() {

		// Each table's foreign keys are dropped before its columns, because MySQL will not drop a
		// column that a foreign key constraint still uses.
		Execute.dropForeignKey("FK865076F9F068B104", "customer_event");
		Execute.dropForeignKey("FK865076F93D198873", "customer_event");
		Execute.dropForeignKey("FK865076F92FAA5304", "customer_event");
		Execute.dropColumn("card_id", "customer_event");
		Execute.dropColumn("type", "customer_event");
		Execute.dropColumn("event_content", "customer_event");
		Execute.dropColumn("event_comments", "customer_event");
		Execute.dropColumn("event_content_2", "customer_event");
		Execute.dropColumn("event_content_3", "customer_event");
		Execute.dropColumn("create_account_id", "customer_event");
		Execute.dropColumn("site_id", "customer_event");

		// The twelve columns dropped here are exactly those up() added to card_status_history, so
		// the card values copied into them are lost.
		Execute.dropForeignKey("FK5545BA56F58595B9", "card_status_history");
		Execute.dropForeignKey("FK5545BA568BE246B0", "card_status_history");
		Execute.dropForeignKey("FK5545BA56271CA373", "card_status_history");

		Execute.dropColumn("card_status", "card_status_history");
		Execute.dropColumn("card_number", "card_status_history");
		Execute.dropColumn("printed_id", "card_status_history");
		Execute.dropColumn("card_rate_id", "card_status_history");
		Execute.dropColumn("manhour_rate", "card_status_history");
		Execute.dropColumn("accessory_rate", "card_status_history");
		Execute.dropColumn("giftware_rate", "card_status_history");
		Execute.dropColumn("end_effective_date", "card_status_history");
		Execute.dropColumn("password", "card_status_history");
		Execute.dropColumn("unbilled_sum", "card_status_history");
		Execute.dropColumn("car_id", "card_status_history");
		Execute.dropColumn("customer_event_id", "card_status_history");

		Execute.dropForeignKey("FK6E134175271CA373", "consumption_record");
		Execute.dropColumn("customer_event_id", "consumption_record");

		// Dropping credit_record discards any rows written to it after up() ran.
		Execute.dropTable("credit_record");
		
		Execute.dropForeignKey("FK6F7F1129271CA373", "card_service_set");
		Execute.dropColumn("customer_event_id", "card_service_set");
		
		Execute.dropForeignKey("FK5CD62CA7271CA373", "credit_exchange_record");
		Execute.dropColumn("customer_event_id", "credit_exchange_record");
		
		Execute.dropForeignKey("FK448E086271CA373", "credit_consumption_history_record");
		Execute.dropColumn("customer_event_id", "credit_consumption_history_record");
		
		Execute.dropForeignKey("FKB257ADAF271CA373", "customer_event_card_service_set");
		// The rename restores the table's earlier name first, and dropColumn then addresses the
		// table by that name; up() runs the same two steps the other way round.
		MigrationHelper.executeUpdate("alter table customer_event_card_service_set   rename to consumption_record_card_service_set");
		Execute.dropColumn("customer_event_id", "consumption_record_card_service_set");
		
		MigrationHelper.executeUpdate("alter table customer_event_consumption_item   rename to consumption_record_consumption_item");
		Execute.dropColumn("customer_event_id", "consumption_record_consumption_item");
		
		Execute.dropForeignKey("FK125CCEDF271CA373", "upgrade_history_record");
		Execute.dropColumn("customer_event_id", "upgrade_history_record");
		
		Execute.dropForeignKey("FK7BFCB6F3271CA373", "card_credit_composition");
		Execute.dropColumn("customer_event_id", "card_credit_composition");
	}

	@Override
	public void up() {
		// None of the new customer_event columns is NOT NULL, so existing events need no values
		// and read null.
		Execute.addColumn(column("card_id", INTEGER, length(11)), "customer_event");
		Execute.addColumn(column("type", INTEGER, length(11)), "customer_event");
		Execute.addColumn(column("event_content", VARCHAR, length(255)), "customer_event");
		Execute.addColumn(column("event_comments", VARCHAR, length(255)), "customer_event");
		// These two columns use the MySQL text type through raw ALTER TABLE statements; rollback
		// drops them with Execute.dropColumn like the rest.
		MigrationHelper.executeUpdate("alter table customer_event add column event_content_2 text ");
		MigrationHelper.executeUpdate("alter table customer_event add column event_content_3 text ");

		Execute.addColumn(column("create_account_id", INTEGER, length(11)), "customer_event");
		Execute.addColumn(column("site_id", INTEGER, length(11)), "customer_event");

		// These card_status_history columns mirror card fields. The UPDATE at the end of up()
		// fills them, plus car_id, by joining card on card_status_history.card_id and car on
		// card.car_id; for example, a history row for card 5, whose car_id is 9, gets car_id 9 and
		// card 5's values. A history row whose card has no matching car is left untouched.
		Execute.addColumn(column("card_status", INTEGER, length(11)), "card_status_history");
		Execute.addColumn(column("card_number", VARCHAR, length(255)), "card_status_history");
		Execute.addColumn(column("printed_id", VARCHAR, length(255)), "card_status_history");
		Execute.addColumn(column("card_rate_id", INTEGER, length(11)), "card_status_history");
		// The decimal columns default to 0.00 and end_effective_date to null, so rows that the
		// UPDATE misses keep these values.
		MigrationHelper.executeUpdate("alter table card_status_history add column manhour_rate decimal(19,2) default 0.00");
		MigrationHelper.executeUpdate("alter table card_status_history add column accessory_rate decimal(19,2) default 0.00");
		MigrationHelper.executeUpdate("alter table card_status_history add column giftware_rate decimal(19,2) default 0.00");
		MigrationHelper.executeUpdate("alter table card_status_history add column end_effective_date datetime default null");
		Execute.addColumn(column("password", VARCHAR, length(255)), "card_status_history");
		MigrationHelper.executeUpdate("alter table card_status_history add column unbilled_sum decimal(19,2) default 0.00");
		Execute.addColumn(column("car_id", INTEGER, length(11)), "card_status_history");
		// Every customer_event_id column is a plain nullable integer; up() adds no foreign key for
		// it.
		Execute.addColumn(column("customer_event_id", INTEGER, length(11)), "card_status_history");
		Execute.addColumn(column("customer_event_id", INTEGER, length(11)), "consumption_record");

		// The table must exist before addColumn can extend it; the credit column goes through raw
		// SQL to get decimal(19,2) with a 0.00 default.
		Execute.createTable(table("credit_record", column("id", INTEGER, length(11), primarykey(), autoincrement())), "DEFAULT CHARSET=utf8");
		MigrationHelper.executeUpdate("alter table credit_record add column credit decimal(19,2) default 0.00");
		Execute.addColumn(column("type", INTEGER, length(11)), "credit_record");
		Execute.addColumn(column("card_id", INTEGER, length(11)), "credit_record");
		Execute.addColumn(column("customer_event_id", INTEGER, length(11)), "credit_record");
		Execute.addColumn(column("site_id", INTEGER, length(11)), "credit_record");

		Execute.addColumn(column("customer_event_id", INTEGER, length(11)), "card_service_set");

		Execute.addColumn(column("customer_event_id", INTEGER, length(11)), "credit_exchange_record");

		Execute.addColumn(column("customer_event_id", INTEGER, length(11)), "credit_consumption_history_record");
		// Each link table gets its column under its old name and is renamed afterwards, so the
		// addColumn calls must come before the renames.
		Execute.addColumn(column("customer_event_id", INTEGER, length(11)), "consumption_record_card_service_set");
		MigrationHelper.executeUpdate("alter table consumption_record_card_service_set rename to customer_event_card_service_set");
		Execute.addColumn(column("customer_event_id", INTEGER, length(11)), "consumption_record_consumption_item");
		MigrationHelper.executeUpdate("alter table consumption_record_consumption_item rename to customer_event_consumption_item");
		Execute.addColumn(column("customer_event_id", INTEGER, length(11)), "upgrade_history_record");
		Execute.addColumn(column("customer_event_id", INTEGER, length(11)), "card_credit_composition");

		// 数据转换
		MigrationHelper.executeUpdate(
				"update card_status_history,card,car set card_status_history.car_id = car.id,card_status_history.card_status = card.card_status, card_status_history.card_number = card.card_number,"
						+ "card_status_history.printed_id = card.printed_id,card_status_history.card_rate_id = card.card_rate_id,"
						+ "card_status_history.manhour_rate = card.manhour_rate,card_status_history.accessory_rate = card.accessory_rate,"
						+ "card_status_history.giftware_rate = card.giftware_rate,card_status_history.end_effective_date = card.end_effective_date,"
						+ "card_status_history.password = card.password,card_status_history.unbilled_sum = card.unbilled_sum "
						+ "where card_status_history.card_id = card.id and card.car_id = car.id");

	}

}
