// Stands in for the comet server: the data access its beans share.
package com.velmedex.server.store;

import com.velmedex.server.ejb.connection.ConnectionBean;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.exception.ServerException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javax.ejb.EJB;
import javax.persistence.EntityManager;
import javax.persistence.LockModeType;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * Base of the comet server beans that keep their data in the tables of the unit CometServer.
 */
public abstract class StoreBean {

    /** Error code of a request that names an object which does not exist. */
    protected static final int NOT_FOUND = 1002;

    /** Error code of a request whose arguments can't be used. */
    protected static final int BAD_REQUEST = 1001;

    @PersistenceContext(unitName = "CometServer")
    protected EntityManager em;

    @EJB
    protected SessionRegistry sessions;

    /**
     * The rows of an entity whose attributes equal the given values, given as pairs of attribute
     * path and value. A null or empty value leaves its attribute out of the filter.
     */
    protected <T> List<T> select(final Class<T> type, final Object... criteria) {
        final StringBuilder jpql = new StringBuilder("SELECT e FROM ").append(type.getSimpleName()).append(" e");
        final List<Object> values = new ArrayList<>();
        for (int i = 0; i + 1 < criteria.length; i += 2) {
            final Object value = criteria[i + 1];
            if (value == null || "".equals(value)) {
                continue;
            }
            jpql.append(values.isEmpty() ? " WHERE " : " AND ").append("e.").append(criteria[i]).append(" = ?").append(values.size() + 1);
            values.add(value);
        }
        final TypedQuery<T> query = em.createQuery(jpql.toString(), type);
        for (int i = 0; i < values.size(); i++) {
            query.setParameter(i + 1, values.get(i));
        }
        return query.getResultList();
    }

    /** The first row {@link #select} finds, or null. */
    protected <T> T first(final Class<T> type, final Object... criteria) {
        final List<T> rows = select(type, criteria);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The row with this key; a ServerException when there is none. */
    protected <T> T require(final Class<T> type, final Object id) throws ServerException {
        final T row = id == null || "".equals(id) ? null : em.find(type, id);
        if (row == null) {
            throw new ServerException(NOT_FOUND, this, type.getSimpleName() + " " + id + " does not exist");
        }
        return row;
    }

    /** The next number of a pool of ids; each pool counts from 1. */
    protected int nextId(final String pool, final int count) {
        IdPool row = em.find(IdPool.class, pool, LockModeType.PESSIMISTIC_WRITE);
        if (row == null) {
            row = new IdPool();
            row.setName(pool);
            row.setNextValue(1);
            em.persist(row);
        }
        final long value = row.getNextValue();
        row.setNextValue(value + count);
        // Written at once: a later locked read of the pool in this transaction reads the table.
        em.flush();
        return (int) value;
    }

    /** A new id of the pool "ids", as text. */
    protected String newId() {
        return String.valueOf(nextId("ids", 1));
    }

    /** The present time as yyyyMMddHHmmss. */
    protected static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * The login of the session: of its comet session, else of its PubServer session (an ISON
     * session); the session id when neither is known.
     */
    protected String userOf(final String sessionId) {
        final String login = sessions.login(sessionId);
        final String user = login == null ? ConnectionBean.kernelLogin(sessionId) : login;
        return user == null ? sessionId : user;
    }

    /**
     * The publication with the id; for an empty id or "0" the publication "0" above the top-level
     * publications, which is made when it is missing.
     */
    protected PucPublication parentPublication(final String id) throws ServerException {
        if (!isEmpty(id) && !"0".equals(id)) {
            return require(PucPublication.class, id);
        }
        PucPublication top = em.find(PucPublication.class, "0");
        if (top == null) {
            top = new PucPublication();
            top.setId("0");
            em.persist(top);
        }
        return top;
    }

    protected static boolean isEmpty(final String value) {
        return value == null || value.isEmpty();
    }

    /** Whether a flag column (text or number) holds 1. */
    protected static boolean isOne(final Object flag) {
        return flag != null && "1".equals(flag.toString().trim());
    }

    protected static int toInt(final String value, final int fallback) {
        try {
            return isEmpty(value) ? fallback : Integer.parseInt(value.trim());
        } catch (final NumberFormatException e) {
            return fallback;
        }
    }
}
