/*
 * Records trace events for the calling user's Shiro session into a trace manager bean looked up
 * through JNDI, but only while that session holds a true "trace::active" attribute. The info,
 * error and warning methods share one path: get the current authenticated subject's session, check
 * the flag, fill the SLF4J-style "{}" placeholders, choose the per-call or per-instance source,
 * and pass a timestamped TracerMessage to the manager keyed by session id. If the lookup fails at
 * construction, the manager stays null and these three methods do nothing. isTraceModeActive
 * checks the same flag for any session id.
 */
package com.velvilia.pubserver.tracing;

import java.util.Date;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionException;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

import com.velvilia.pubserver.util.Constants;

@Deprecated
public class Tracer2 {

    /**
     * Fallback source used whenever a call passes a null or empty source; the one-argument
     * constructor leaves it empty.
     */
    private String source = "";
    /**
     * Set once by getManager during construction; it stays null after a failed lookup, and then
     * every logging call is a no-op.
     */
    private TraceManagerLocal traceManager = null;

    private static final Logger logger = LoggerFactory.getLogger(Tracer2.class);

    /**
     * The class argument is not used, and each new instance repeats the JNDI lookup.
     */
    Tracer2(Class<?> clazz) {
        getManager();
    }

    Tracer2(Class<?> clazz, String source) {
        this.source = source;
        getManager();
    }

    /**
     * Example: message "loaded {} of {}" with arguments 3 and 5 is stored as "loaded 3 of 5".
     * Nothing is stored for an unauthenticated subject, because getSession then yields null.
     */
    public void info(String source, String hint, String message, Object... argArray) {
        if (traceManager != null) {
            Session session = getSession();
            if (isTraceActive(session)) {
                String sessionId = session.getId().toString();
                String user = getSessionUser();
                FormattingTuple msgStr = MessageFormatter.arrayFormat(message, argArray);
                String src = calcSource(source);
                TracerMessage traceMessage = new TracerMessage(sessionId, TracerMessage.MessageType.INFO.toString(), user, msgStr.getMessage(), hint, src, new Date());
                traceManager.storeTraceEvent(sessionId, traceMessage);
            }
        }
    }

    /**
     * Same steps as info; only the stored message type differs.
     */
    public void error(String source, String hint, String message, Object... argArray) {
        if (traceManager != null) {
            Session session = getSession();
            if (isTraceActive(session)) {
                String sessionId = session.getId().toString();
                String user = getSessionUser();
                FormattingTuple msgStr = MessageFormatter.arrayFormat(message, argArray);
                String src = calcSource(source);
                TracerMessage traceMessage = new TracerMessage(sessionId, TracerMessage.MessageType.ERROR.toString(), user, msgStr.getMessage(), hint, src, new Date());
                traceManager.storeTraceEvent(sessionId, traceMessage);
            }
        }
    }

    public void warning(String source, String hint, String message, Object... argArray) {
        if (traceManager != null) {
            Session session = getSession();
            if (isTraceActive(session)) {
                String sessionId = session.getId().toString();
                String user = getSessionUser();
                FormattingTuple msgStr = MessageFormatter.arrayFormat(message, argArray);
                String src = calcSource(source);
                TracerMessage traceMessage = new TracerMessage(sessionId, TracerMessage.MessageType.WARNING.toString(), user, msgStr.getMessage(), hint, src, new Date());
                traceManager.storeTraceEvent(sessionId, traceMessage);
            }
        }
    }

    /**
     * Unlike the logging methods, this finds the session by id instead of using the caller's
     * subject, so unknown or expired ids give false.
     */
    public boolean isTraceModeActive(String sessionId) {
        Session session = getSessionById(sessionId);

        return isTraceActive(session);
    }

    private void getManager() {
        InitialContext ctx = null;
        try {
            ctx = new InitialContext();
            traceManager = (TraceManagerLocal) ctx.lookup(Constants.MANAGER_TRACE);
        } catch (NamingException e) {
            logger.debug("", e);
        }
    }

    /**
     * Example: with the field set to "Import", calcSource(null) and calcSource("") return
     * "Import", while calcSource("Export") returns "Export".
     */
    private String calcSource(String source) {
        if (source == null) {
            return this.source;
        } else if (source.isEmpty()) {
            return this.source;
        } else {
            return source;
        }
    }

    private boolean isTraceActive(Session session) {
        if (session != null) {
            try {
                Object trace = session.getAttribute("trace::active");

                // A missing attribute means off. A non-Boolean value makes the cast throw, and
                // that is caught below and reported as off, like any error from a stopped session.
                return trace == null ? false : (boolean) trace;
            } catch (Exception e) {
                return false;
            }
        } else {
            // This warns on every call that finds no session, which includes every call from an
            // unauthenticated subject. The exception is only there to print the caller's stack at
            // trace level.
            logger.warn("Tracer warning: Invalid Session! This is most probably caused by outdated / old style session handling. Activate trace level logging for com.velvilia.pubserver.tracing to examine the details");
            logger.trace("Tracer warning: Details for invalid session: ", new Exception());

            return false;
        }
    }

    private String getSessionUser() {
        Subject subject = SecurityUtils.getSubject();

        return getUserName(subject);
    }

    /**
     * Tries the principal's string form first, then a "session::login" session attribute, then
     * "Unknown"; a null subject gives "Unknown-Subject-Null".
     */
    private String getUserName(Subject subject) {
        if (subject != null) {
            if (subject.getPrincipal() != null) {
                return subject.getPrincipal().toString();
            }

            Session session = subject.getSession();
            if (session != null) {
                Object usr = session.getAttribute("session::login");

                if (usr != null) {

                    // Assumes the attribute is a String; any other type throws ClassCastException
                    // to the caller.
                    return (String) usr;
                }
            }

            return "Unknown";
        }

        return "Unknown-Subject-Null";
    }

    private org.apache.shiro.session.Session getSession() {
        try {
            Subject subject = SecurityUtils.getSubject();

            if (!subject.isAuthenticated()) {

                return null;
            }

            return subject.getSession();

        } catch (Exception e) {
            logger.error("Can not get Session: " + e.getMessage(), e);

            return null;
        }
    }

    private org.apache.shiro.session.Session getSessionById(String sessionId) {
        Subject.Builder builder = new Subject.Builder().sessionId(sessionId);
        // Stops the builder from creating a fresh session when it checks an id that has none.
        builder.sessionCreationEnabled(false);

        try {
            Subject subject = builder.buildSubject();

            return subject.getSession();
        } catch (SessionException e) {
            logger.trace("getShiroSession: Session expired: {}", sessionId);
        } catch (Exception e) {
            logger.trace("getShiroSession: Session not found: {}. Ended with exception: {}", sessionId, e.getMessage());
        }

        return null;
    }
}
