package com.velvilia.pubserver.connector.jpa.api;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;

import javax.persistence.EntityManager;

/**
 * Helpers that adapt search strings to the LIKE escaping of the detected database; the driver
 * names below are the values the helpers switch on.
 */
public class DatabaseUtils {    
    public static final String UNKNOWN = "unknown";
    public static final String SQLSERVER = "sqlserver";
    public static final String ORACLE = "oracle";
    public static final String MYSQL = "mysql";
   
    /**
     * This method will use the database specific wildcard escape string
     * to escape a string received from the client.
     * A wildcard for zero or n characters will be added at the beginning and end of the escaped string.
     * For e.g. if the search keyword is PRINT&Publish, the result for MySQL db driver will be
     * %PRINT&Publish%<br>
     * The result looks like this for
     * <br><br>
     * <b>MySQL:</b><br>
     * Input: 100%-90%_Width<br>
     * Output: %100\%-90\%\_Width%<br><br>
     * <b>Oracle:</b><br>
     * Input: My 5-Star_Test<br>
     * Escapechar: ?<br>
     * Output: %My 5-Star?_Test%<br><br>
     * <b>Microsoft SQL:</b><br>
     * Input: DV%<br>
     * Output: %DV[%]%<br><br>
     */
    
    
    public static String getLikeStr(String searchStr, String databaseDriverName) {
        // A null or empty search term becomes a lone "%", which matches every row instead of none.
        if (searchStr == null) {
            return "%";
        }
        if (searchStr.isEmpty()) {
            return "%";
        }

        // A null driver name throws here, because a switch on a String calls hashCode on it.
        switch (databaseDriverName) {
            case ORACLE: {
                // Underscore is escaped before percent, so the escape char added here is never
                // escaped again. The query must declare ESCAPE '?' for this to hold, e.g. "a_b"
                // becomes "%a?_b%".
                return "%" + searchStr.replace("_", "?_").replace("%", "?%") + "%";
                
            }
            case MYSQL: {
                // Backslash is MySQL's default LIKE escape, so "100%" becomes "%100\%%" with no
                // ESCAPE clause.
                return "%" + searchStr.replace("_", "\\_").replace("%", "\\%") + "%";
                
            }
            case SQLSERVER: {
                // SQL Server treats a one-char bracket set as that literal char, e.g. "DV%"
                // becomes "%DV[%]%".
                return "%" + searchStr.replace("_", "[_]").replace("%", "[%]") + "%";
                
            }
            default:
                // The exception is only printed, never thrown, and the MySQL backslash escaping is
                // then used.
                new Exception ("Unknown Database Driver Name ("+databaseDriverName+")").printStackTrace();
                return "%" + searchStr.replace("_", "\\_").replace("%", "\\%") + "%";
        }
    }

    /**
     * Similar to {@link #getLikeStr(String, String)}, 
     * but without a wildcard for zero or n characters at the beginning of the escaped string.
     * For e.g. if the search keyword is PRINT&Publish, the result for MySQL db driver will be
     * PRINT&Publish%<br>
     * 
     * The result looks like this for
     * <br><br>
     * <b>MySQL:</b><br>
     * Input: 100%-90%_Width<br>
     * Output: 100\%-90\%\_Width%<br><br>
     * <b>Oracle:</b><br>
     * Input: My 5-Star_Test<br>
     * Escapechar: ?<br>
     * Output: My 5-Star?_Test%<br><br>
     * <b>Microsoft SQL:</b><br>
     * Input: DV%<br>
     * Output: DV[%]%<br><br>
     */
    
    
    public static String getStartWithStr(String searchStr, String databaseDriverName) {
        if (searchStr == null) {
            return "%";
        }
        if (searchStr.isEmpty()) {
            return "%";
        }

        switch (databaseDriverName) {
            case ORACLE: {
                // Only a trailing wildcard is added, so this matches values that begin with the
                // term.
                return searchStr.replace("_", "?_").replace("%", "?%") + "%";
                
            }
            case MYSQL: {
                return searchStr.replace("_", "\\_").replace("%", "\\%") + "%";
                
            }
            case SQLSERVER: {
                return searchStr.replace("_", "[_]").replace("%", "[%]") + "%";
                
            }
            default:
                new Exception ("Unknown Database Driver Name ("+databaseDriverName+")").printStackTrace();
                return searchStr.replace("_", "\\_").replace("%", "\\%") + "%";
        }
    }

    /**
     * Escapes the wildcards but adds none, leaving the caller to place them; null or empty input
     * still yields "%".
     */
    public static String getForLikeStr(String searchStr, String databaseDriverName) {
        if (searchStr == null) {
            return "%";
        }
        if (searchStr.isEmpty()) {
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
                new Exception ("Unknown Database Driver Name ("+databaseDriverName+")").printStackTrace();
                return searchStr.replace("_", "\\_").replace("%", "\\%");
        }
    }
    
    
    /**
     * Uses the unwrap method to create a connection from the persistence provider specific 
     * connection class (e.g. Hibernate wrapped connection) and tries to find the database type
     * by evaluating the name of the database driver
     * 
     * @return one of the 3 possible values ORACLE, MYSQL, SQLSERVER, 
     * the full driver name if no matches are found, or UNKNOWN if the database metadata could not be read
     */
    public static String getDatabaseDriverName(EntityManager em) {        
            // Reading the driver name needs a JDBC connection, which the provider may only hand
            // out inside an active transaction, so one is started if none is active and later undone.
            boolean started = false;
            try {
                if (!em.getTransaction().isActive()) {
                    em.getTransaction().begin();
                    started = true;
                }
                Connection connection = em.unwrap(Connection.class);
                try {                    
                    DatabaseMetaData dbMetaData = connection.getMetaData();
                    String curDriverName = dbMetaData.getDriverName();
                    // The name is compared in lower case, e.g. a driver named "MySQL Connector/J"
                    // maps to MYSQL.
                    if (curDriverName.toLowerCase().contains("mysql")) {    
                        return MYSQL;
                    } else if (curDriverName.toLowerCase().contains("oracle")) {    
                        return ORACLE;     
                    } else if (curDriverName.toLowerCase().contains("sqlserver")) {    
                        return SQLSERVER;
                    } else {
                        // A driver that matches none of the three is returned by its full name,
                        // which the LIKE helpers treat as unknown and answer with backslash
                        // escaping.
                        return curDriverName;
                    }
                } catch (SQLException ex) {
                    ex.printStackTrace();        
                    return UNKNOWN;
                }
            } finally {
                // A transaction started here only served to reach the connection, so it is rolled
                // back on every path, including when metadata fails.
                if (started && em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
            }
    }
    
}
