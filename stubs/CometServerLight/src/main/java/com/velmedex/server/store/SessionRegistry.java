// Stands in for the comet server: the sessions it knows, shared by all its beans.
package com.velmedex.server.store;

import com.velmedex.server.ejb.connection.SessionInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.LocalBean;
import javax.ejb.Singleton;

/**
 * Holds the session information of every session opened at the comet server, by session id.
 */
@Singleton
@LocalBean
@ConcurrencyManagement(ConcurrencyManagementType.BEAN)
public class SessionRegistry {

    private final Map<String, SessionInfo> sessions = new ConcurrentHashMap<>();

    public void put(final SessionInfo info) {
        sessions.put(info.getSessionid(), info);
    }

    public SessionInfo get(final String sessionId) {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    public SessionInfo remove(final String sessionId) {
        return sessionId == null ? null : sessions.remove(sessionId);
    }

    public List<SessionInfo> all() {
        return new ArrayList<>(sessions.values());
    }

    /** The login of the session, or null when the session is unknown. */
    public String login(final String sessionId) {
        final SessionInfo info = get(sessionId);
        return info == null ? null : info.getLogin();
    }
}
