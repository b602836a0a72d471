/*
 * Checks that WorkflowImport's private persist method turns a JPA failure into a ServerException.
 * An EntityManager proxy throws EntityExistsException from persist and answers every other call
 * with an EntityTransaction proxy whose methods do nothing. Reflection puts that proxy into the
 * private entityManager field and opens persist(Object), whose exception then arrives wrapped in
 * InvocationTargetException.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.exception.ServerException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.persistence.EntityExistsException;
import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.junit.jupiter.api.Test;

class WorkflowImportTest {

    @Test
    void aRowThatCannotBePersistedFailsTheImport() throws Exception {
        EntityTransaction transaction = (EntityTransaction) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {EntityTransaction.class}, (p, m, a) -> null);
        EntityManager entityManager = (EntityManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {EntityManager.class}, (p, m, a) -> {
                    if (m.getName().equals("persist")) {
                        throw new EntityExistsException("duplicate id");
                    }
                    // Every other method gets the transaction proxy. A method whose return type it
                    // does not fit would fail with ClassCastException, so this stub only suits
                    // code that also calls getTransaction.
                    return transaction;
                });
        WorkflowImport workflowImport = new WorkflowImport();
        // The field is found by name at runtime, so renaming entityManager breaks this test when
        // it runs, not when it compiles.
        Field field = WorkflowImport.class.getDeclaredField("entityManager");
        field.setAccessible(true);
        field.set(workflowImport, entityManager);
        Method persist = WorkflowImport.class.getDeclaredMethod("persist", Object.class);
        persist.setAccessible(true);

        // Method.invoke wraps whatever persist throws, so the ServerException is looked for as the
        // cause.
        InvocationTargetException thrown = assertThrows(InvocationTargetException.class,
                () -> persist.invoke(workflowImport, new WfmTodo()));
        assertInstanceOf(ServerException.class, thrown.getCause());
    }
}
