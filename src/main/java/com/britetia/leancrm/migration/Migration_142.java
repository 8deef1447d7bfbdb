/*
 * Adds back the customer_id column on card that Migration_135 dropped, and for every card copies
 * the customer id and the password from the card's car.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_142 implements Migration{

    Log log = LogFactory.getLog(Migration_142.class);
    @Override
    public void down() {
        Execute.dropColumn("customer_id", "card");
    }

    @Override
    public void up() {
        Execute.addColumn(Define.column("customer_id",Define.DataTypes.INTEGER,
                Define.length(11)), "card");
        // The left join keeps cards whose car has no customer; for those, customer.id is NULL,
        // which getInt reads as 0, so that card's customer_id is written as 0.
        ResultSet rs = MigrationHelper.executeQuery("select card.id,car.id, car.password, customer.id  from car inner join card on card.car_id = car.id  left join customer on car.customer_id = customer.id;");
        try {
            // One prepared update is reused for all rows on the query's connection, binding
            // customer id, password and card id in that order.
            PreparedStatement updateCard = rs.getStatement().getConnection()
                    .prepareStatement("update card set customer_id = ? , password = ? where id = ?");
            while(rs.next()) {
                int cardId = rs.getInt(1);
                String passwd = rs.getString(3);
                int customerId = rs.getInt(4);
                updateCard.setInt(1, customerId);
                updateCard.setString(2, passwd);
                updateCard.setInt(3, cardId);
                updateCard.executeUpdate();
            }
        } catch (Exception e) {
            log.error(e.getMessage());
            throw new MigrationException("Cannot copy the customer and password of the cards from their cars", e);
        }
        
        
    }

}
