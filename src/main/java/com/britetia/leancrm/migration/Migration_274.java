/*
 * Changes nothing in the database: up and down each print only a start line and an end line, so
 * running or rolling back this step has no effect on data.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_274 implements Migration {
    Log log = LogFactory.getLog(Migration_274.class);
	@Override
	public void down() {
		System.out.println("It is the down start of "+Migration_274.class.getSimpleName());
		System.out.println("It is the down end of "+Migration_274.class.getSimpleName());
	}
  
	@Override
	public void up() {
		System.out.println("It is the up start of "+Migration_274.class.getSimpleName());
		System.out.println("It is the up end of "+Migration_274.class.getSimpleName());
	}

}
