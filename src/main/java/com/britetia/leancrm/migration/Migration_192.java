/*
 * Rewrites the content of every type 19 template, replacing each occurrence of
 * 'customer.firstAnniversaryLabel!' with 'memorialDay.description!'.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;

import static com.britetia.migrate.MigrationHelper.*;

public class Migration_192 implements Migration
{
    @Override
    public void down()
    {

    }

    @Override
    public void up()
    {
        //模板内容里替换
        executeUpdate("UPDATE template set content = REPLACE(content,'customer.firstAnniversaryLabel!','memorialDay.description!') where type=19;");
    }
}
