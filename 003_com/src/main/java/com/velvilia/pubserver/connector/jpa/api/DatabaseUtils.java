/*
 * Escapes the LIKE wildcards _ and % in search text for each database and adds %, and reads the
 * database type from the JDBC URL of an EntityManager's connection. getDatabaseType returns the
 * lower-case URL subprotocol. For the usual URLs this equals one of the ORACLE, MYSQL and
 * SQLSERVER constants that the pattern methods switch on.
 */
package com.velvilia.pubserver.connector.jpa.api;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseUtils {

    private static final String UNKNOWN_DATABASE_DRIVER_NAME = "Unknown Database Driver Name (%s)";

    public static final String UNKNOWN = "unknown";
    public static final String SQLSERVER = "sqlserver";
    public static final String ORACLE = "oracle";
    public static final String MYSQL = "mysql";

    private DatabaseUtils() {
    }

    private static final Logger LOGGER = LoggerFactory.getLogger(DatabaseUtils.class);

    /**
     * Puts % on both sides for a contains-match: with MYSQL, a_b% becomes %a\_b\%%. Null or empty
     * text gives % alone, which matches any value.
     */
    public static String getLikeStr(final String searchStr, final String databaseDriverName) {
        if (searchStr == null || searchStr.isEmpty()) {
            // empty string is valid
            return "%";
        }

        // A null databaseDriverName throws NullPointerException here, because a switch on a String
        // dereferences it.
        switch (databaseDriverName) {
        case ORACLE:
            // Oracle has no default LIKE escape, so ?_ and ?% are literal only if the query
            // declares ESCAPE '?'.
            return '%' + searchStr.replace("_", "?_").replace("%", "?%") + '%';
        case MYSQL:
            return '%' + searchStr.replace("_", "\\_").replace("%", "\\%") + '%';
        case SQLSERVER:
            // SQL Server reads a bracketed character as a literal, so this form needs no ESCAPE
            // clause.
            return '%' + searchStr.replace("_", "[_]").replace("%", "[%]") + '%';
        default:
            // The exception is never thrown; it only puts a stack trace in the debug log before
            // the method falls back to backslash escaping.
            Exception e = new Exception(String.format(UNKNOWN_DATABASE_DRIVER_NAME, databaseDriverName));
            LOGGER.warn(e.getLocalizedMessage());
            LOGGER.debug("{}", e);
            return '%' + searchStr.replace("_", "\\_").replace("%", "\\%") + '%';
        }
    }

    /**
     * In the named cases % is appended only at the end, which gives a prefix match: with ORACLE,
     * ab_ becomes ab?_%.
     */
    public static String getStartWithStr(final String searchStr, final String databaseDriverName) {
        if (searchStr == null || searchStr.isEmpty()) {
            // empty string is valid
            return "%";
        }

        switch (databaseDriverName) {
        case ORACLE:
            return searchStr.replace("_", "?_").replace("%", "?%") + '%';
        case MYSQL:
            return searchStr.replace("_", "\\_").replace("%", "\\%") + '%';
        case SQLSERVER:
            return searchStr.replace("_", "[_]").replace("%", "[%]") + '%';
        default:
            Exception e = new Exception(String.format(UNKNOWN_DATABASE_DRIVER_NAME, databaseDriverName));
            LOGGER.warn(e.getLocalizedMessage());
            LOGGER.debug("{}", e);
            return '%' + searchStr.replace("_", "\\_").replace("%", "\\%") + '%';
        }
    }

    /**
     * The named cases return the escaped text with no % added, which leaves wildcard placement to
     * the caller; null or empty text still gives %.
     */
    public static String getForLikeStr(final String searchStr, final String databaseDriverName) {
        if (searchStr == null || searchStr.isEmpty()) {
            // empty string is valid
            return "%";
        }

        switch (databaseDriverName) {
        case ORACLE:
            return searchStr.replace("_", "?_").replace("%", "?%");
        case MYSQL:
            return searchStr.replace("_", "\\_").replace("%", "\\%");
        case SQLSERVER:
            return searchStr.replace("_", "[_]").replace("%", "[%]");
        default:
            Exception e = new Exception(String.format(UNKNOWN_DATABASE_DRIVER_NAME, databaseDriverName));
            LOGGER.warn(e.getLocalizedMessage());
            LOGGER.debug("{}", e);
            return '%' + searchStr.replace("_", "\\_").replace("%", "\\%") + '%';
        }
    }

    /**
     * Get the database type
     *
     * @param em
     *            the entity manager
     * @return the database type taken from the connection URL in lower case, or UNKNOWN
     */
	public static String getDatabaseType(final EntityManager em) {
		String url = null;

		try {
			DatabaseMetaData metaData = getMetaData(em);
			if (metaData != null) {
				url = metaData.getURL();
			}
		} catch (SQLException e) {
			LOGGER.warn(e.getLocalizedMessage());
			LOGGER.trace("{}", e);
		}

		return url == null ? UNKNOWN : url.split(":", 3)[1].toLowerCase();
	}

    /**
     * Provides the metadata of the current database
     *
     * @param em
     *            the entity manager
     * @return the metadata of the current database
     */
    public static DatabaseMetaData getMetaData(final EntityManager em) {
        // Captured once, before begin, because after begin isActive is true in either case.
        final boolean ownTransaction = !em.getTransaction().isActive();
        try {
            // A transaction is begun, unless one is already active, so unwrap can reach a live
            // connection. The finally block rolls back only a transaction begun here, so nothing
            // is committed.
            if (ownTransaction) {
                em.getTransaction().begin();
            }
            Connection connection = em.unwrap(Connection.class);
            return connection.getMetaData();
        } catch (SQLException e) {
            LOGGER.warn(e.getLocalizedMessage());
            LOGGER.trace("{}", e);
            return null;
        } finally {
            // isActive is checked again so that no rollback is tried on a transaction that has
            // already ended.
            if (ownTransaction && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
    }

	/** @deprecated use {@link #getDatabaseType(EntityManager)} instead! */
    @Deprecated
    public static String getDatabaseDriverName(final EntityManager em) {
        return getDatabaseType(em);
    }
}
