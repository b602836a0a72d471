/*
 * Checks that InitPluginLibrary can reload a connector it has already handed out. A JNDI
 * InitialContextFactory, installed through a system property, returns a Context proxy whose lookup
 * yields a PluginManagerLocal proxy. That manager reports every plugin as existing and answers
 * lookupPlugin with a ConnectorLocal proxy whose methods all return null.
 */
package com.velvilia.pubserver.plugin.entitymanager;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.velvilia.pubserver.plugin.PluginManagerLocal;
import com.velvilia.pubserver.plugin.interfaces.ConnectorLocal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.junit.jupiter.api.Test;

class InitPluginLibraryTest {

    /** Every JNDI lookup answers with a plugin manager that knows every plugin. */
    public static class Jndi implements InitialContextFactory {
        @Override
        public Context getInitialContext(Hashtable<?, ?> environment) {
            // Every method of the connector answers null; the test only needs a non-null object to
            // come back.
            Object connector = proxy(ConnectorLocal.class, (p, m, a) -> null);
            // pluginExist always answers TRUE, and lookupPlugin always answers the same connector,
            // whatever plugin name is asked for.
            Object manager = proxy(PluginManagerLocal.class,
                    (p, m, a) -> m.getName().equals("pluginExist") ? Boolean.TRUE
                            : m.getName().equals("lookupPlugin") ? connector : null);
            return (Context) proxy(Context.class, (p, m, a) -> m.getName().equals("lookup") ? manager : null);
        }
    }

    /**
     * Builds a proxy implementing only the given interface, loaded by that interface's class
     * loader.
     */
    private static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    @Test
    void aConnectorThatWasGotIsReloaded() {
        // The factory must be named before any InitialContext is created so that lookups reach
        // Jndi. The property is never cleared, so it stays set for the rest of the JVM.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Jndi.class.getName());
        InitPluginLibrary library = new InitPluginLibrary();
        // The connector is got first, so reloadConnector acts on one the library has already
        // handed out.
        assertNotNull(library.getConnector("s1", "pim:main"));
        assertNotNull(library.reloadConnector("s1", "pim:main"));
    }
}
