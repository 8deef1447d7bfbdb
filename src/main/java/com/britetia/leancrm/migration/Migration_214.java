/*
 * Creates account_customer through the migrate library's Define and Execute helpers: two integer
 * columns, account_id and customer_id, each of length 11, with no primary key or auto-increment
 * column declared and utf8 as the default charset. down drops the table together with its rows.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Define;
import com.eroi.migrate.Execute;
import com.eroi.migrate.Migration;

public class Migration_214 implements Migration {

	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_214.class.getSimpleName());
		Execute.dropTable("account_customer");
		System.out.println("It is the down end of "+Migration_214.class.getSimpleName());
	}

	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_214.class.getSimpleName());
		Execute.createTable(Define.table("account_customer",
                Define.column("account_id", Define.DataTypes.INTEGER,Define.length(11)),
                Define.column("customer_id", Define.DataTypes.INTEGER,Define.length(11))
                ),"DEFAULT CHARSET=utf8");
		System.out.println("It is the up end of "+Migration_214.class.getSimpleName());
	}

}
