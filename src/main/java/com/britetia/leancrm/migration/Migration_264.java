/*
 * Registers one treasure row with the fixed id 325, code ACF, level 3 and parent 58, and down
 * deletes it by that id. No role is granted it here.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.britetia.migrate.MigrationHelper;

public class Migration_264 implements Migration {

	@Override  
	public void down() {
		System.out.println("It is the down start of "+Migration_264.class.getSimpleName());
		MigrationHelper.executeUpdate("delete from treasure where id = 325");
		System.out.println("It is the down end of "+Migration_264.class.getSimpleName());
	}
  
	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_264.class.getSimpleName());
		// The explicit id lets down find the row again without a lookup.
		MigrationHelper.executeUpdate("insert into treasure (id,code,description,level,url,parent_id,disabled) values (325,'ACF','导入车辆基本信息',3,'',58,0)");
		System.out.println("It is the up end of "+Migration_264.class.getSimpleName());
	}

}
