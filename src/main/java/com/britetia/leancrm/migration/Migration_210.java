/*
 * Grants role_treasure rows to roles, based on the enabled menus those roles can already reach
 * through their resources. One query joins each role resource to a menu whose code equals the
 * resource value. Each enabled row is then sent through a fixed chain of menu ids, and each
 * matched id inserts one or more (role, treasure id) pairs, one statement at a time. When the
 * result set is used up, its statement is closed and one more fixed pair is inserted. A running
 * count of issued inserts is printed at the end, and down() clears the whole table.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_210 implements Migration {
	/**
	 * Used only to record the message of a SQLException before it is rethrown.
	 */
	Log log = LogFactory.getLog(Migration_210.class);
	@Override
	public void down() {
		// Removes every row in role_treasure, including any that existed before up() ran, and not
		// just the rows that up() inserted.
		MigrationHelper.executeUpdate("delete from role_treasure");
	}

	@Override
	public void up() {
		
		System.out.println("It is the start of " +  Migration_210.class.getSimpleName());
		
		// Goes up by one for every insert statement issued, including the final fixed one, so it
		// counts statements sent rather than rows confirmed by the database.
		int count = 0;
		
		// The WHERE clause keeps only resources whose value matches a menu code, so the left joins
		// act like inner joins on menu. The tab string keeps "null" and "order" apart in the
		// concatenated SQL. The ORDER BY only fixes the order of the inserts, not which rows are
		// inserted.
		ResultSet rs = MigrationHelper.executeQuery("select role.id,menu.id,menu.description,menu.parent_id,menu.disabled from role_resource left join role on "
				+ "role_resource.role_id = role.id "
				+ "left join resource on role_resource.resource_id = resource.id " 
				+ "left join menu on resource.value = menu.code " 
				+ "where menu.id is not null" + "	"
				+ "order by role.id asc,menu.parent_id asc,menu.id asc");

		String sql;
		try {
			// If one role reaches the same menu through two resources, that menu appears twice in
			// the result and its inserts run once for each row.
			while (rs.next()) {
				// Columns are read by position in the select list: 1 is role.id, 2 is menu.id and
				// 5 is menu.disabled. getInt returns 0 for SQL NULL, so a missing role gives
				// roleId 0 and a NULL disabled flag counts as enabled.
				int roleId = rs.getInt(1);
				int menuId = rs.getInt(2);
				int disabled = rs.getInt(5);

				// Any nonzero disabled value skips the row entirely, so nothing is granted for
				// disabled menus.
				if (disabled == 0) {
					// Each branch compares against exact menu ids. A menu id that matches no
					// branch falls through and inserts nothing. For example, menu 1 inserts the
					// single pair (roleId, 1).
					if (menuId == 1) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 1);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						// Nothing follows the if-chain in the loop body, so each continue here and
						// below only ends the branch early. It does not change which rows get
						// inserted.
						continue;
	
					} else if(menuId == 2) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 81);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					}  else if(menuId == 3) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 120);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					}   else if(menuId == 5) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 134);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					}    else if(menuId == 6) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 159);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 7) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 179);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 8) {
						
						// Menu 8 is one of the branches that issues several single inserts: here
						// three pairs with treasure ids 247, 248 and 249.
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 247);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 248);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 249);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 9) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 253);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 10) {
						// Menu 10 covers three ranges. The loop gives ids 2 to 42 inclusive (41
						// rows), then 266 is added alone, then 268 to 276 (9 rows). That is 51
						// inserts and 51 added to count for each matching result row.
						for(int i = 2; i <= 42; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + 266 + ");";
						count ++;
						MigrationHelper.executeUpdate(sql);
						// Treasure id 267 is left out of this range and is granted by the menu 11
						// branch instead.
						for(int i = 268; i <= 276; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 12) {
						// Every range loop uses inclusive bounds, so the number of rows is upper
						// minus lower plus one. For menu 12 that is 57 - 43 + 1 = 15 inserts.
						for(int i = 43; i <= 57; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 13) {
						for(int i = 58; i <= 70; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 14) {
						for(int i = 71; i <= 80; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 11) {
						// Menu 11 gets ids 82 to 97 (16 rows) plus 267 from the statement that
						// follows, 17 inserts in all. The else-if chain is not in numeric order,
						// so this branch is reached only after checks for menu ids 1 to 14.
						for(int i = 82; i <= 97; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + 267 + ");";
						count ++;
						MigrationHelper.executeUpdate(sql);
						
						continue;
					} else if(menuId == 20) {
						for(int i = 98; i <= 103; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 21) {
						for(int i = 104; i <= 108; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 84) {
						for(int i = 109; i <= 115; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 97) {
						for(int i = 116; i <= 119; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 310) {
						for(int i = 121; i <= 125; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 320) {
						for(int i = 126; i <= 127; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 330) {
						for(int i = 128; i <= 133; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 50) {
						for(int i = 135; i <= 142; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 51) {
						for(int i = 143; i <= 146; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 52) {
						for(int i = 147; i <= 150; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 53) {
						for(int i = 151; i <= 154; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 54) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 155);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 81) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 156);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 560) {
						// Menus 560 and 320 each have two ids, so each row matching one of them
						// issues two inserts.
						for(int i = 157; i <= 158; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 60) {
						for(int i = 160; i <= 162; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 61) {
						for(int i = 163; i <= 168; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 62) {
						for(int i = 169; i <= 177; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 80) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 178);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 70) {
						for(int i = 180; i <= 187; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 71) {
						for(int i = 188; i <= 197; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 72) {
						for(int i = 198; i <= 200; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 73) {
						for(int i = 201; i <= 203; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 74) {
						for(int i = 204; i <= 207; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 75) {
						for(int i = 208; i <= 217; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 76) {
						for(int i = 218; i <= 220; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 77) {
						// Menus 77 and 78 each grant exactly one id, 221 and 222, next to the
						// ranges granted to menus 76 and 79.
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 221);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 78) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 222);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 79) {
						for(int i = 223; i <= 224; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 82) {
						for(int i = 225; i <= 229; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 83) {
						for(int i = 230; i <= 231; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 85) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 232);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
					} else if(menuId == 96) {
						for(int i = 233; i <= 239; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 107) {
						for(int i = 240; i <= 242; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 108) {
						for(int i = 243; i <= 246; i ++){
							sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId +", " + i + ");";
							count ++;
							MigrationHelper.executeUpdate(sql);
						}
						continue;
					} else if(menuId == 93) {
						// From here to the end of the chain, every branch grants a single id: 250
						// to 264 spread over menus 93 to 101. Ids 253 and 265 are not granted in
						// this group, since 253 goes to menu 9 and no branch grants 265.
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 250);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 94) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 251);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					}  else if(menuId == 106) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 252);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 87) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 254);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 88) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 255);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 89) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 256);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 90) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 257);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 91) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 258);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 92) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 259);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 95) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 260);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 98) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 261);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 99) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 262);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 100) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 263);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					} else if(menuId == 101) {
						sql = "insert into role_treasure (role_id, treasure_id) values ("+ roleId + ", 264);";
						count ++;
						MigrationHelper.executeUpdate(sql);
						continue;
						 
					}
					
				}
			}
			// Closes the statement behind the query result once every row has been read. It is
			// reached only when the loop finishes without a SQLException.
			rs.getStatement().close();
			
			// Added once after the loop, whatever the query returned, even when it returned no
			// rows. It inserts role 11 with treasure id 1000 and adds one to count.
			sql = "insert into role_treasure (role_id, treasure_id) values ("+ 11 +", " + 1000 + ");";
			count ++;
			MigrationHelper.executeUpdate(sql);
			
		} catch (SQLException e) {
			// Any SQLException from reading the results or closing the statement is logged by
			// message only. It is then wrapped in a MigrationException, so up() stops without
			// printing the end message. Inserts already issued before the failure are not undone
			// here.
			log.error(e.getMessage());
			throw new MigrationException("Cannot grant the treasures of the enabled menus", e);
		}
		
		// Reports the total count of issued inserts. For example, one role with enabled menus 1
		// and 10 reports 1 + 51 + 1 = 53.
		System.out.println("It is the end of " +  Migration_210.class.getSimpleName() + ", insert " + count + " records");
		
	}

}
