/*
 * Checks that getDatabaseType reads the type from connection metadata without ending a transaction
 * the caller already holds. Dynamic proxies implement the JPA and JDBC interfaces, and the
 * transaction proxy tracks a shared active flag.
 */
package com.velvilia.pubserver.connector.jpa.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import org.junit.jupiter.api.Test;

class DatabaseUtilsTest {

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
	}

	@Test
	void theTypeIsReadWithoutEndingTheCallersTransaction() {
		boolean[] active = { true };
		EntityTransaction transaction = proxy(EntityTransaction.class, (p, m, a) -> {
			switch (m.getName()) {
			case "isActive":
				return active[0];
			case "begin":
				// begin on an active transaction throws and rollback clears the flag, so the final
				// check fails if the caller's transaction ends up closed.
				if (active[0]) {
					throw new IllegalStateException("transaction already active");
				}
				active[0] = true;
				return null;
			case "rollback":
				active[0] = false;
				return null;
			default:
				throw new UnsupportedOperationException(m.getName());
			}
		});
		DatabaseMetaData metaData = proxy(DatabaseMetaData.class, (p, m, a) -> "jdbc:mysql://127.0.0.1/db");
		Connection connection = proxy(Connection.class, (p, m, a) -> metaData);
		// Every EntityManager call except getTransaction returns the connection, whose calls
		// return the metadata, which answers every call with the URL.
		EntityManager em = proxy(EntityManager.class, (p, m, a) -> "getTransaction".equals(m.getName()) ? transaction : connection);

		assertEquals(DatabaseUtils.MYSQL, DatabaseUtils.getDatabaseType(em));
		assertTrue(active[0]);
	}
}
