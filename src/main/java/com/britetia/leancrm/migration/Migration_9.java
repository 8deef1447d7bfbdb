/*
 * Gives contact.relationship and contact.preferred_mobile_id a tinyint type with default 0, then
 * rewrites every existing NULL in those two columns to 0, one row at a time. The new default
 * covers rows inserted later, and the loops cover rows already stored, because changing a column
 * default does not alter NULLs that are already there.
 */
package com.britetia.leancrm.migration;

import com.eroi.migrate.Migration;
import com.eroi.migrate.MigrationException;
import com.britetia.migrate.MigrationHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Migration_9 implements Migration {

    private Log log = LogFactory.getLog(Migration_9.class);

    public void up() {
        MigrationHelper.executeUpdate("alter table contact modify relationship tinyint default 0");
        MigrationHelper.executeUpdate("alter table contact modify preferred_mobile_id tinyint default 0");
        // Each matching id drives a separate UPDATE. If reading this result set throws a
        // SQLException, the error is logged and rethrown as a MigrationException, which stops the
        // migration before the relationship column is touched.
        ResultSet rs = MigrationHelper.executeQuery("select * from contact where preferred_mobile_id is null");
        try {
            while (rs.next()) {
                Integer contactId = rs.getInt("id");
                MigrationHelper.executeUpdate("update contact set preferred_mobile_id = 0 where id = " + contactId);
            }
        } catch (SQLException e) {
            log.error("change modify_contact_default_preferred_mobile_id", e);
            throw new MigrationException("Cannot replace the null preferred mobile ids", e);
        }
        ResultSet rs1 = MigrationHelper.executeQuery("select * from contact where relationship is null");
        try {
            while (rs1.next()) {
                Integer contactId = rs1.getInt("id");
                MigrationHelper.executeUpdate("update contact set relationship = 0 where id = " + contactId);
            }
        } catch (SQLException e) {
            log.error("change modify_contact_default_relationship", e);
            throw new MigrationException("Cannot replace the null relationships", e);
        }
    }

    public void down() {
    }
}
