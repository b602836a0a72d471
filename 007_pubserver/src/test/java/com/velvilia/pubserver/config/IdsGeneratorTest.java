/*
 * Checks that a stored sequence of 500 for key "*" yields a pool of five ids starting at 10001,
 * with the row left at the pool's last id.
 */
package com.velvilia.pubserver.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvilia.pubserver.model.NextvalTab;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.junit.jupiter.api.Test;

class IdsGeneratorTest {

    @Test
    void poolAfterAStoredValueBelowTheMinimumStartsAtTheMinimum() throws Exception {
        NextvalTab row = new NextvalTab(500, "*");
        Object query = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { TypedQuery.class },
                (proxy, method, args) -> method.getName().equals("getResultList") ? Collections.singletonList(row) : proxy);
        Object em = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { EntityManager.class },
                (proxy, method, args) -> method.getName().equals("createNamedQuery") ? query : null);
        IdsGenerator generator = new IdsGenerator();
        Field field = IdsGenerator.class.getDeclaredField("em");
        field.setAccessible(true);
        field.set(generator, em);

        // Five ids from 10001 cover 10001 to 10005, so the next line expects 10005 as the stored
        // sequence.
        assertEquals(10001, generator.getNextIDs(false, 5));
        assertEquals(10005, row.getSequenceId().intValue());
    }
}
