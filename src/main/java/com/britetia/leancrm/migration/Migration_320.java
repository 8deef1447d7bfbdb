/*
 * Adds two integer columns of length 12, reward_section_id and promotion_id, to card_voucher_set;
 * down drops a named foreign key for each and then the column itself.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_320 implements Migration {

    @Override
    public void down() {
        System.out.println("It is the down start of "+Migration_320.class.getSimpleName());
        // Each foreign key is dropped before its column, since a database commonly refuses to drop
        // a column that a constraint still covers.
        Execute.dropForeignKey("FK8F5D34A2E74AFBF1", "card_voucher_set");
        Execute.dropColumn("reward_section_id", "card_voucher_set");

        Execute.dropForeignKey("FK8F5D34A24E9013A0", "card_voucher_set");
        Execute.dropColumn("promotion_id", "card_voucher_set");
        System.out.println("It is the down end of "+Migration_320.class.getSimpleName());
    }

    @Override
    public void up() {
        System.out.println("It is the up start of "+Migration_320.class.getSimpleName());
        Execute.addColumn(Define.column("reward_section_id", Define.DataTypes.INTEGER, Define.length(12)), "card_voucher_set");
        Execute.addColumn(Define.column("promotion_id", Define.DataTypes.INTEGER, Define.length(12)), "card_voucher_set");
        System.out.println("It is the up end of "+Migration_320.class.getSimpleName());
    }
}
