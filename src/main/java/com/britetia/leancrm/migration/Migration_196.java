/*
 * Copies each card category's annual fee settings from card_category into card_fee_rule rows. For
 * every category it counts the card_rate rows. With more than one rate it writes category-wide
 * rules with no card_rate_id; otherwise it writes one rule set per rate, so a category with no
 * rates gets nothing. A non-NULL annual_fee becomes rule_type 0, and annual_fee_credit becomes
 * rule_type 1 only when above zero. It needs card_fee_rule from Migration_195 and must run before
 * Migration_197 drops the source columns; down() leaves the copied rows in place.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_196 implements Migration {

    Log log = LogFactory.getLog(Migration_196.class);

    @Override
    public void up() {
        System.out.println("It is the start of " + Migration_196.class.getSimpleName());
        int insertCount = 0;

        ResultSet rs = MigrationHelper.executeQuery("select id,annual_fee,annual_fee_credit,site_id from card_category");
        try {
            while (rs.next()) {
                int id = rs.getInt(1);
                BigDecimal fee = rs.getBigDecimal(2);
                BigDecimal feeCredit = rs.getBigDecimal(3);
                // getInt yields 0 for a NULL site_id, so such categories get rules with site_id 0.
                int siteId = rs.getInt(4);

                ResultSet rs1 = MigrationHelper.executeQuery("select count(*) from card_rate where card_category_id="+id);

                // A count query returns exactly one row, so this loop body runs once per category.
                while (rs1.next()) {
                    int count = rs1.getInt(1);

                    // Example: category 8 with 3 rates, annual_fee 120.00 and credit 0.00 gives
                    // one row, (8, no rate, type 0, 120.00); the credit is skipped because it is
                    // not above zero.
                    if(count > 1){
                        // A fee of 0.00 is still copied; only NULL is skipped.
                        if(fee != null){

                            // The BigDecimal goes into the SQL as a numeric literal such as
                            // 120.00; card_rate_id is not listed, so it stays NULL.
                            String insertSql = "insert into card_fee_rule (card_category_id,rule_type,parameter,site_id) values ("+id+","+ 0+","+fee+","+siteId+")";
                            System.out.println(insertSql);

                            MigrationHelper.executeUpdate(insertSql);
                            insertCount++;
                        }

                        if(feeCredit != null){
                            // compareTo treats 0.00 and 0 alike, so any zero credit is skipped,
                            // and so is a negative one.
                            if(feeCredit.compareTo(BigDecimal.ZERO) > 0){

                                String insertSql = "insert into card_fee_rule (card_category_id,rule_type,parameter,site_id) values ("+id+","+1+","+feeCredit+","+siteId+")";
                                System.out.println(insertSql);

                                MigrationHelper.executeUpdate(insertSql);
                                insertCount++;
                            }

                        }

                    }else {
                        // Reached with zero or one rate: zero rates insert nothing. Example:
                        // category 9 with rate 31, fee 50.00 and credit 10.00 gives (9, 31, 0,
                        // 50.00) and (9, 31, 1, 10.00).
                        ResultSet rs2 = MigrationHelper.executeQuery("select id  from card_rate where card_category_id="+id);
                        while (rs2.next()) {
                            int rateId = rs2.getInt(1);
                            if(fee != null){
                                String insertSql = "insert into card_fee_rule (card_category_id,card_rate_id,rule_type,parameter,site_id) values ("+id+","+rateId+","+0+","+fee+","+siteId+")";
                                System.out.println(insertSql);

                                MigrationHelper.executeUpdate(insertSql);
                                insertCount++;
                            }

                            if(feeCredit != null){
                                if(feeCredit.compareTo(BigDecimal.ZERO) > 0){
                                    String insertSql = "insert into card_fee_rule (card_category_id,card_rate_id,rule_type,parameter,site_id) values ("+id+","+rateId+","+1+","+feeCredit+","+siteId+")";
                                    System.out.println(insertSql);

                                    MigrationHelper.executeUpdate(insertSql);
                                    insertCount++;
                                }
                            }

                        }

                    }
                }
            }
            // insertCount grows by one per executed insert, across both branches and both rule
            // types.
            System.out.println("Isert into card_fee_rule " + insertCount + " records!");
            System.out.println("It is the end of " + Migration_196.class.getSimpleName());
        } catch (SQLException e) {
            // An SQLException stops the copy and the migration partway through; the rows inserted
            // so far stay.
            log.error(e.getMessage());
            throw new MigrationException("Cannot copy the annual fees into card_fee_rule", e);
        }


    }

    @Override
    public void down() {

    }
}
