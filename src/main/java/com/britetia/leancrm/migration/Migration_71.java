/*
 * Moves price, date and type data out of consumption_record into work_order and consumption_detail
 * rows, one work order per record, and then drops those columns. Only records with no
 * work_order_id that join through card to a car are read. For each record, it inserts a work order
 * and reads the generated id with LAST_INSERT_ID. It then inserts one consumption detail under
 * that id and writes the id back to the record. Columns are read by position, so the select list
 * order must match the getter indexes.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_71 implements Migration {
	
	/**
	 * Logs the SQL error message before the failure is rethrown.
	 */
	Log log = LogFactory.getLog(Migration_71.class);
	
	@Override
	public void up() {
		ResultSet rs;
		rs = MigrationHelper.executeQuery("select " +
				"consumption_record.consumption_date," +
				"consumption_record.total_price," +
				"consumption_record.work_order_no," +
				"consumption_record.consumption_statistics_type," +
				"consumption_record.operator," +
				"car.id," +
				"consumption_record.id," +
                "consumption_record.consumption_type_id," +
                "consumption_record.accessory_price," +
                "consumption_record.manhour_price" +
				" from consumption_record" +
				" join card on consumption_record.card_id = card.id" +
				" join car on card.car_id = car.id where work_order_id is null;");
		ResultSet rs2;
	    try{
	    	while(rs.next()){
	    		Date consumptionDate = rs.getTimestamp(1);
	    		BigDecimal totalPrice = rs.getBigDecimal(2);
	    		// String.valueOf turns a null work order number into the text null, and that text
	    		// selects the insert below that leaves work_order_no out.
	    		String workOrderNo = String.valueOf(rs.getString(3));
	    		int consumptionStaticType = rs.getInt(4);
	    		String operator = rs.getString(5);
	    		int carId = rs.getInt(6);
	    		int consumptionId = rs.getInt(7);
	    		int consumptionTypeId = rs.getInt(8);
	    		BigDecimal accessoryPrice = rs.getBigDecimal(9);
	    		BigDecimal manhourPrice = rs.getBigDecimal(10);
	    		// The sum of the prices that are set, 0 when neither is. For example, accessory 10
	    		// with manhour null gives 10, while 10 and 5 give 15.
	    		BigDecimal partMoney = BigDecimal.valueOf(0l);
	    		if(accessoryPrice != null && manhourPrice != null){
	    			partMoney = accessoryPrice.add(manhourPrice);
	    		}else if(manhourPrice != null){
	    			partMoney = manhourPrice;
	    		}else if(accessoryPrice != null){
	    			partMoney = accessoryPrice;
	    		}
	    		if("null".equals(workOrderNo)){
	    			// Timestamp.toString yields a date-time text that is quoted here as a SQL
	    			// literal. A null total price is concatenated as null and lands as SQL NULL.
	    			MigrationHelper.executeUpdate("insert into work_order(consumption_date,total_actual_money," +
	    				"consumption_statistics_type,operator,car_id)" +
	    				" values('"+consumptionDate+"',"+totalPrice+","+consumptionStaticType+","
	    					+"'"+escape(operator)+"'," +
	    			carId+");");
	    		}else{
	    			MigrationHelper.executeUpdate("insert into work_order(consumption_date,total_actual_money,work_order_no,"+
    				"consumption_statistics_type,operator,car_id)" +
    				" values('"+consumptionDate+"',"+totalPrice+",'"+escape(workOrderNo)+"',"
    					+" "+consumptionStaticType+"," +
    					"'"+escape(operator)+"'," +
    			carId+");");
	    		}
	    		 // Reads the id generated by the work order insert just above. The detail row and
	    		 // the record update both use this id.
	    		 rs2 = MigrationHelper.executeQuery("SELECT LAST_INSERT_ID()");
	    		 while(rs2.next()){
	    			 String insert_into_sql =  "insert into consumption_detail(work_order_id,part_money,consumption_type_id) values("
	    					 	+rs2.getInt(1)+","+partMoney+",";
	    	    			// Maps the old type id onto the detail's type id: 1 stays 1, 2 becomes
	    	    			// 4, 3 becomes 15, 12 becomes 5, and any other id passes through
	    	    			// unchanged. For example, type 3 with part money 15 under work order 7
	    	    			// gives values(7,15,15).
	    	    			if(consumptionTypeId== 1){
	    	    				insert_into_sql += "1);";
	    	    			}else if(consumptionTypeId == 2){
	    	    				insert_into_sql += "4);";
	    	    			}else if(consumptionTypeId == 3){
	    	    				insert_into_sql += "15);";
	    	    			}else if(consumptionTypeId == 12){
	    	    				insert_into_sql += "5);";
	    	    			}else{
	    	    				insert_into_sql += consumptionTypeId+");";
	    	    			}
	    			    // After the detail insert, the record is tied to the new work order, so
	    			    // the work_order_id is null filter excludes it from any later run of the
	    			    // query.
	    			    MigrationHelper.executeUpdate(insert_into_sql);
	    			   //更新consumption
	    			   MigrationHelper.executeUpdate("update consumption_record set work_order_id = "+rs2.getInt(1)
	    				+" where id = "+consumptionId);
	    		 }
	    		
	    	}
	    }catch(SQLException e){
	    	log.error(e.getMessage());
	    	// Wrapping the SQL error stops up before any foreign key or column drop.
	    	throw new MigrationException("Cannot move the consumption records into work orders", e);
	    }
	    // These drops run only after every selected record has been moved.
	    Execute.dropForeignKey("FK6E1341753A675053", "consumption_record");
	    Execute.dropColumn("accessory_price", "consumption_record");
	    Execute.dropColumn("consumption_date", "consumption_record");
	    Execute.dropColumn("manhour_price", "consumption_record");
	    Execute.dropColumn("total_price", "consumption_record");
	    Execute.dropColumn("customer_id", "consumption_record");
	    Execute.dropColumn("consumption_type_id", "consumption_record");
	    Execute.dropColumn("work_order_no", "consumption_record");
	    Execute.dropColumn("consumption_statistics_type", "consumption_record");
	}

	@Override
	public void down() {
		
	}

	/**
	 * Doubles backslashes and single quotes so the operator and the work order number stay inside
	 * their quoted literals. A null operator is written as the text null.
	 */
	private static String escape(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}
}
