/*
 * Checks that Main's private databaseExecute returns false when the database rejects a script
 * statement, without a real database. Dynamic proxies stand in for the JDBC Driver, Connection and
 * Statement. The driver is registered with DriverManager so that the URL jdbc:fake:db resolves to
 * the fake connection, and it is deregistered afterwards.
 */
package com.velvilia.pubserver.psadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class MainTest {

    /**
     * Builds a proxy for a single interface and sends every call to the handler; the handlers here
     * return null for methods they do not handle.
     */
    private static <T> T fake(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(MainTest.class.getClassLoader(), new Class<?>[] {type}, handler));
    }

    /** A script part that the database refuses makes the script fail. */
    @Test
    void failingScriptPartIsReported() throws Exception {
        Statement statement = fake(Statement.class, (p, m, a) -> {
            if (m.getName().equals("executeUpdate")) {
                throw new SQLException("CREATE command denied");
            }
            return null;
        });
        Connection connection = fake(Connection.class, (p, m, a) -> m.getName().equals("createStatement") ? statement : null);
        // The driver answers connect only for jdbc:fake: URLs. Returning null for other URLs
        // follows the JDBC rule that lets DriverManager try other drivers.
        Driver driver = fake(Driver.class, (p, m, a) -> m.getName().equals("connect") && ((String) a[0]).startsWith("jdbc:fake:") ? connection : null);
        // The arguments are database type, URL, user, password, script and a boolean flag; the
        // method is private, so it is reached by reflection.
        Method execute = Main.class.getDeclaredMethod("databaseExecute", String.class, String.class, String.class, String.class, String.class, boolean.class);
        execute.setAccessible(true);
        DriverManager.registerDriver(driver);
        try {
            assertEquals(false, execute.invoke(null, "MYSQL", "jdbc:fake:db", "usr", "pwd", "CREATE TABLE T (ID int)", false));
        } finally {
            // Deregistering in finally keeps the fake driver registered only for the duration of
            // this test.
            DriverManager.deregisterDriver(driver);
        }
    }
}
