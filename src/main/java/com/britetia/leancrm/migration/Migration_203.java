/*
 * Adds two message columns, an integer template_id and a description of up to 255 characters, and
 * down() drops both again. Both directions print start and end lines to standard output around
 * their work.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_203 implements Migration {
    Log log = LogFactory.getLog(Migration_103.class);

    @Override
    public void up() {
        System.out.println("It is the start of " + Migration_203.class.getSimpleName());

        //消息模板
        Execute.addColumn(Define.column("template_id", Define.DataTypes.INTEGER, Define.length(11)), "message");//operate table is 'message'
        Execute.addColumn(Define.column("description", Define.DataTypes.VARCHAR, Define.length(255)), "message");//operate table is 'message'


        System.out.println("It is the end of " + Migration_203.class.getSimpleName());

    }

    @Override
    public void down() {
        // The rollback messages differ in wording from those in up(), so the output shows which
        // direction ran.
        System.out.println("It is the rollback start of " + Migration_203.class.getSimpleName());

        Execute.dropColumn("template_id","message");
        Execute.dropColumn("description","message");

        System.out.println("It is the rollback end of " + Migration_203.class.getSimpleName());
    }
}
