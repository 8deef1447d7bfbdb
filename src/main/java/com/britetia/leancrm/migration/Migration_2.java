/*
 * Creates the diet table, holding contact_id, a small diet_field code and a diet_value string of
 * up to 255 characters, with utf8 as its default charset; down() drops it.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_2 implements Migration {
    @Override
    public void up() {
        Execute.createTable(Define.table("diet", Define.column("contact_id", Define.DataTypes.INTEGER, Define.length(11)), Define.column("diet_field", Define.DataTypes.TINYINT, Define.length(4)), Define.column("diet_value", Define.DataTypes.VARCHAR, Define.length(255))), "DEFAULT CHARSET=utf8");
    }

    @Override
    public void down() {
        Execute.dropTable("diet");
    }
}
