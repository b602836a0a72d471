/*
 * Checks that removing the client named "Default" returns null and never reaches
 * EntityManager.remove, using JDK dynamic proxies in place of the persistence API.
 */
package com.velvilia.pubserver.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.velvilia.pubserver.plugin.entitydata.Client;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.junit.jupiter.api.Test;

class ClientManagerTest {

    @Test
    void defaultClientIsNotRemovedOnTheFirstCall() throws Exception {
        List<Object> removed = new ArrayList<>();
        // Every method called on this query proxy returns the same one-element list holding the
        // wrapped "Default" client, whatever query the manager runs.
        Object query = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { TypedQuery.class },
                (proxy, method, args) -> Collections.singletonList(com.velvilia.pubserver.model.Client.getInstance(new Client("Default"))));
        Object em = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { EntityManager.class },
                (proxy, method, args) -> {
                    if (method.getName().equals("remove")) {
                        // Records each entity passed to remove, so the test can prove that none
                        // was passed.
                        removed.add(args[0]);
                    }
                    // createNamedQuery hands out the query proxy, contains always answers true,
                    // and every other call returns null.
                    return method.getName().equals("createNamedQuery") ? query : method.getName().equals("contains") ? Boolean.TRUE : null;
                });
        ClientManager manager = new ClientManager();
        // The private em field is set by reflection because nothing injects it when the manager is
        // built with new.
        Field field = ClientManager.class.getDeclaredField("em");
        field.setAccessible(true);
        field.set(manager, em);

        assertNull(manager.removeClient(new Client("Default")));
        assertEquals(0, removed.size());
    }
}
