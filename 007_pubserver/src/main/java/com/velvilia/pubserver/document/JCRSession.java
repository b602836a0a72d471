/*
 * Hands out and closes logged-in JCR sessions for the repository found in JNDI, and keeps a shared
 * count of sessions opened minus sessions stopped. createSession looks up the repository once and
 * caches it in a static field. It then logs in with fixed credentials and checks that the session
 * is live. stopSession logs out a live session and lowers the count, so each createSession is
 * meant to be paired with a stopSession, as RepositoryConfiguration does in a finally block.
 */
package com.velvilia.pubserver.document;

import com.velvilia.pubserver.exception.JCRException;

import java.util.concurrent.atomic.AtomicLong;

import javax.jcr.LoginException;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCRSession {

    /**
     * Count of sessions created but not yet stopped. It rises only when a live login succeeds, and
     * stopSession lowers it for any non-null session, dead ones included. It only appears in log
     * messages.
     */
    private static AtomicLong counter = new AtomicLong();

    /**
     * Holds only static members, so it is never instantiated.
     */
    private JCRSession() {
    }

    private static final String JCR_PUB_SERVER_REPOSITORY_JNDI = "jcr/PubServerRepository";
    private static final String REPOSITORY_USERNAME = "admin";
    private static final String REPOSITORY_PASSWORD = "admin";

    private static final Logger logger = LoggerFactory.getLogger(JCRSession.class);
    /**
     * Cached after the first successful JNDI lookup. After a failed lookup it stays null, so the
     * next call tries the lookup again.
     */
    private static javax.jcr.Repository repositoryRes;

    public static final Session createSession() throws JCRException {
        return JCRSession.getJCRSession();
    }

    /**
     * The live flag is read before the try so that the catch block can log it. A null session is
     * ignored and leaves the counter alone, and an exception from logout is logged rather than
     * thrown.
     */
    public static final void stopSession(final Session jcrSession) {
        boolean live = isLive(jcrSession);
        try {
            if (jcrSession != null) {
                if (live) {
                    logger.trace("Logout from JCR session (live:{}): {} counter:{}", live, jcrSession, counter);
                    jcrSession.logout();
                } else {
                    logger.warn("Skipping logout from JCR session (already dead) (live:{}): {} counter:{}", live, jcrSession, counter);
                }

                counter.decrementAndGet();
            }
        } catch (Exception e) {
            logger.error("Cannot stop JCR session (live:{})! {} counter:{}\n", live, e.getLocalizedMessage(), counter.get(), e);
        }
    }

    /**
     * Gives false for a null session or when isLive itself throws, so callers get a plain boolean
     * and never an exception.
     */
    public static boolean isLive(final Session jcrSession) {
        boolean live = false;
        if (jcrSession != null) {
            try {
                live = (jcrSession != null && jcrSession.isLive());
            } catch (Exception e) {
                logger.trace("Reading of live status of session '{}' failed.", jcrSession, e);
            }
        }
        return live;
    }
    
    private static final SimpleCredentials getSimpleCredentials() {
        return new SimpleCredentials(REPOSITORY_USERNAME, REPOSITORY_PASSWORD.toCharArray());
    }

    /**
     * A missing repository, a failed login, a dead session and any other RepositoryException all
     * come out as JCRException. The counter rises only when a live session is returned.
     */
    private static final Session getJCRSession() throws JCRException {
        Session session = null;
        try {
            final javax.jcr.Repository repository = getRepository();
            if (repository == null) {
                throw new JCRException(JCRSession.class, "Could not obtain repository");
            }
            
            session = repository.login(getSimpleCredentials());
            if (!session.isLive()) {
                throw new JCRException(JCRSession.class, "Could not obtain living session");
            }
        } catch (LoginException e) {
            throw new JCRException(JCRSession.class, "Could not login into repository", e);
        } catch (RepositoryException e) {
            throw new JCRException(JCRSession.class, "Unknown repository exception", e);
        }
        
        if (session != null) {
            counter.incrementAndGet();
        }
        
        return session;
    }

    private static final InitialContext getInitialContext() throws NamingException {
        return new InitialContext();
    }

    private static final javax.jcr.Repository getRepository() {
        // The lookup runs only while the cache is empty. A NamingException is logged and null is
        // returned, which getJCRSession turns into "Could not obtain repository".
        if (null == repositoryRes) {
            try {
                repositoryRes = (javax.jcr.Repository) getInitialContext().lookup(JCR_PUB_SERVER_REPOSITORY_JNDI);
            } catch (NamingException e) {
                logger.error("Cannot obtain javax.jcr.Repository: " + e.getExplanation(), e);
            }
        }
        return repositoryRes;
    }

}
