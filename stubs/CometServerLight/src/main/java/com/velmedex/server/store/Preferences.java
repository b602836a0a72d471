// Stands in for the comet server: its server properties (preferences).
package com.velmedex.server.store;

import java.io.File;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * The server properties of the comet server, kept in its table of preferences. A property that
 * was never set has the default its getter gives; the folders default to places below the
 * domain's folder.
 */
@Stateless
@LocalBean
public class Preferences extends StoreBean {

    /** The value of a property, or the default when it was never set. */
    public String get(final String name, final String fallback) {
        final PreferenceRecord row = em.find(PreferenceRecord.class, name);
        return row == null || row.getValue() == null ? fallback : row.getValue();
    }

    /** Sets a property. */
    public void set(final String name, final String value) {
        PreferenceRecord row = em.find(PreferenceRecord.class, name);
        if (row == null) {
            row = new PreferenceRecord();
            row.setName(name);
            em.persist(row);
        }
        row.setValue(value);
        // Written at once: names are compared without case in the table, so a getter that spells
        // the name otherwise reads the new value in this transaction too.
        em.flush();
    }

    /** A folder property: the set value, else the named folder below the server's own folder. */
    public String folder(final String name, final String folderName) {
        return get(name, new File(home(), folderName).getAbsolutePath());
    }

    /** The folder of the comet server's files: cometserver below the domain's folder. */
    public static File home() {
        return new File(System.getProperty("com.sun.aas.instanceRoot", System.getProperty("user.dir")), "cometserver");
    }
}
