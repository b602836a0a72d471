// Stands in for the comet server: its connection bean, which opens comet sessions on PubServer sessions.
package com.velmedex.server.ejb.connection;

import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.DatasetRecord;
import com.velmedex.server.store.SessionRegistry;
import java.util.UUID;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.UnavailableSecurityManagerException;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionException;
import org.apache.shiro.session.mgt.DefaultSessionKey;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Opens, finds and closes the sessions of the comet server. A session is opened on a session
 * of the PubServer kernel (the shared Shiro security manager) for a data set that exists and
 * that is given to its user (to any data set for the user admin).
 */
@Stateless
public class ConnectionBean implements ConnectionLocal {

    private static final Logger LOGGER = LoggerFactory.getLogger(ConnectionBean.class);

    /** Error code of a session id that is not (or no longer) valid. */
    private static final int INVALID_SESSION = 1003;

    @PersistenceContext(unitName = "CometServer")
    private EntityManager em;

    @EJB
    private SessionRegistry sessions;

    @Override
    public SessionInfo createLocalTmpSession(final String login, final String clientName, final int sessionType) throws ServerException {
        final SessionInfo info = newSessionInfo("tmp-" + UUID.randomUUID(), login, null, null);
        info.setClientName(clientName);
        info.setSessionType(sessionType);
        sessions.put(info);
        return info;
    }

    @Override
    public void discardLocalTmpSession(final SessionInfo sessionInfo) throws ServerException {
        if (sessionInfo != null) {
            sessions.remove(sessionInfo.getSessionid());
        }
    }

    @Override
    public SessionInfo loginWithSession(final String sessionId, final String project, final String language) throws ServerException {
        final String login = kernelLogin(sessionId);
        if (login == null) {
            throw new ServerException(INVALID_SESSION, this, "Session " + sessionId + " is not a valid PubServer session");
        }
        final DatasetRecord dataset = project == null ? null : em.find(DatasetRecord.class, project);
        if (dataset == null) {
            throw new ServerException(1002, this, "Data set " + project + " does not exist");
        }
        if (!"admin".equals(login) && em.createQuery("SELECT u FROM UserDatasetRecord u WHERE u.login = ?1 AND u.dataset = ?2")
                .setParameter(1, login).setParameter(2, dataset.getName()).getResultList().isEmpty()) {
            throw new ServerException(1002, this, "User " + login + " is not allowed to use data set " + project);
        }
        final SessionInfo info = newSessionInfo(sessionId, login, dataset.getName(), language);
        info.setSessionType(SessionInfo.NORMAL_SESSION);
        sessions.put(info);
        LOGGER.debug("Session {} of {} opened for data set {}", sessionId, login, project);
        return info;
    }

    /**
     * Opens a comet session for a login made through the comet bridge; the kernel session must
     * exist.
     */
    @Override
    public SessionInfo initSessionInfo(final String sessionId, final String login, final String password, final String clientIP,
            final String browserID, final String dataSetName, final String customerID, final String language, final int context,
            final String uiLanguage) throws ServerException {
        if (kernelLogin(sessionId) == null) {
            throw new ServerException(INVALID_SESSION, this, "Session " + sessionId + " is not a valid PubServer session");
        }
        final SessionInfo info = newSessionInfo(sessionId, login, dataSetName, language);
        info.setClientIP(clientIP);
        info.setBrowserID(browserID);
        info.setCustomerID(customerID);
        info.setContext(String.valueOf(context));
        info.setSessionType(SessionInfo.NORMAL_SESSION);
        sessions.put(info);
        return info;
    }

    /** Closes the comet session. */
    @Override
    public void logout(final String sessionId) {
        sessions.remove(sessionId);
    }

    /** Closes the comet session of an ended kernel session. */
    @Override
    public void clearSession(final SessionInfo sessionInfo) {
        if (sessionInfo != null) {
            sessions.remove(sessionInfo.getSessionid());
        }
    }

    private SessionInfo newSessionInfo(final String sessionId, final String login, final String dataset, final String language) {
        final SessionInfo info = new SessionInfo();
        info.setSessionid(sessionId);
        info.setSOAPSessionID(sessionId);
        info.setLogin(login);
        info.setDataSetName(dataset);
        info.setDataSetLabel(dataset);
        info.setLanguage(language);
        final long now = System.currentTimeMillis();
        info.setLoggedon(now);
        info.setLastUse(now);
        return info;
    }

    /** The user of a live kernel session, or null when there is no such session. */
    public static String kernelLogin(final String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) {
            return null;
        }
        try {
            final Session session = SecurityUtils.getSecurityManager().getSession(new DefaultSessionKey(sessionId));
            if (session == null) {
                return null;
            }
            final Subject subject = new Subject.Builder().sessionId(sessionId).buildSubject();
            final Object principal = subject.getPrincipal();
            return principal == null ? "" : principal.toString();
        } catch (final SessionException | UnavailableSecurityManagerException e) {
            LOGGER.debug("No kernel session {}: {}", sessionId, e.getMessage());
            return null;
        }
    }

    /** The session information of an open comet session; a ServerException for any other id. */
    @Override
    public SessionInfo getSession(final String sessionId) throws ServerException {
        final SessionInfo info = sessions.get(sessionId);
        if (info == null) {
            throw new ServerException(INVALID_SESSION, this, "No comet session " + sessionId);
        }
        info.setLastUse(System.currentTimeMillis());
        return info;
    }
}
