/*
 * Runs a given reflective Method on a PublishingHubDBConnector inside one EJB singleton, so that
 * calls made through it run one at a time.
 */
package com.velvilia.pubserver.connector.jpa.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;

@Singleton
public class PersistingConnector {

    /**
     * The WRITE lock gives each call exclusive access, so concurrent callers wait until the
     * running invocation returns.
     */
    @Lock(LockType.WRITE)
    public Object call(final PublishingHubDBConnector publishingHubDBConnector, final Method method, final Object... args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException  {

        // An exception thrown by the invoked method arrives wrapped in InvocationTargetException.
        return method.invoke(publishingHubDBConnector, args);
    }

}
