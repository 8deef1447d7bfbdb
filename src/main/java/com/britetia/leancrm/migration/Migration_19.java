/*
 * Creates three roles, grants each the same four resources, then creates one account per role and
 * links them through account_role. The inserts use positional VALUES with no column lists, so they
 * depend on the current column order of role, role_resource, account and account_role.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;

import static com.britetia.migrate.MigrationHelper.*;

public class Migration_19 implements Migration
{
	@Override
	public void up()
	{
		//创建新角色
		executeUpdate("INSERT INTO role VALUES (8, '前台接待人员', 'ROLE_RECEPTIONIST');");
		executeUpdate("INSERT INTO role VALUES (9, '客户休息室服务人员', 'ROLE_ROOMSERVICE');");
		executeUpdate("INSERT INTO role VALUES (10, '门卫/引导员', 'ROLE_GUARD');");
		
		//前台角色
		executeUpdate("INSERT INTO `role_resource` VALUES ('8', '1');");
		// Roles 8, 9 and 10 each receive the same four resources, 1, 10, 12 and 100, so a change
		// to this set has to be repeated in all three blocks.
		executeUpdate("INSERT INTO `role_resource` VALUES ('8', '10');");
		executeUpdate("INSERT INTO `role_resource` VALUES ('8', '12');");
		executeUpdate("INSERT INTO `role_resource` VALUES ('8', '100');");

		//休息室角色
		executeUpdate("INSERT INTO `role_resource` VALUES ('9', '1');");
		executeUpdate("INSERT INTO `role_resource` VALUES ('9', '10');");
		executeUpdate("INSERT INTO `role_resource` VALUES ('9', '12');");
		executeUpdate("INSERT INTO `role_resource` VALUES ('9', '100');");

		//门卫角色
		executeUpdate("INSERT INTO `role_resource` VALUES ('10', '1');");
		executeUpdate("INSERT INTO `role_resource` VALUES ('10', '10');");
		executeUpdate("INSERT INTO `role_resource` VALUES ('10', '12');");
		executeUpdate("INSERT INTO `role_resource` VALUES ('10', '100');");

		//创建新账号
		executeUpdate("INSERT INTO `account` VALUES ('16', '0', 'receptionist', 'd41d8cd98f00b204e9800998ecf8427e');");
		// All three accounts are written with 0 in the second column and the same value in the
		// last column, so they differ only by id and name.
		executeUpdate("INSERT INTO `account` VALUES ('17', '0', 'roomservice', 'd41d8cd98f00b204e9800998ecf8427e');");
		executeUpdate("INSERT INTO `account` VALUES ('18', '0', 'guard', 'd41d8cd98f00b204e9800998ecf8427e');");

		// The links pair the accounts and roles one to one: account 16 with role 8, 17 with 9 and
		// 18 with 10.
		executeUpdate("INSERT INTO `account_role` VALUES ('16', '8');");
		executeUpdate("INSERT INTO `account_role` VALUES ('17', '9');");
		executeUpdate("INSERT INTO `account_role` VALUES ('18', '10');");

	}

	@Override
	public void down()
	{

	}
}
