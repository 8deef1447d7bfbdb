package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_304 implements Migration {
    public void down() {
        System.out.println("It is the down start of " + Migration_304.class.getSimpleName());
        Execute.renameColumn("phone", "mobile", "account");
        Execute.dropColumn("telephone", "account");
        System.out.println("It is the down end of " + Migration_304.class.getSimpleName());
    }

    public void up() {
        System.out.println("It is the up start of " + Migration_304.class.getSimpleName());
        // A rename keeps the existing numbers, now under the name mobile. telephone starts empty,
        // and down() drops it along with its contents.
        Execute.renameColumn("mobile", "phone", "account");
        Execute.addColumn(Define.column("telephone", Define.DataTypes.VARCHAR, Define.length(255)), "account");
        System.out.println("It is the up end of " + Migration_304.class.getSimpleName());
    }
}
