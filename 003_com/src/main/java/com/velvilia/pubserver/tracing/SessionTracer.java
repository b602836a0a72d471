package com.velvilia.pubserver.tracing;

import com.velvilia.pubserver.session.SessionManagerRemote;
import com.velvilia.pubserver.tracing.TracerMessage.MessageType;

import java.util.Date;

import javax.naming.InitialContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

/**
 * Log and trace utility for sessions
 *
 */
public class SessionTracer {

    /**
     * Default source, used when a call passes no source or an empty one.
     */
    private String          source          = "";
    /**
     * Resolved through JNDI on the first traced message and cached afterwards; not synchronized.
     */
    private TraceManagerLocal   traceManager    = null;

    private static final Logger LOGGER = LoggerFactory.getLogger(SessionTracer.class);


    /**
     * Constructor
     *
     * @param source    Source of trace entry for all future calls to trace services.
     */
    public SessionTracer(final String source) {

        this.source=source;

    }

    /**
     * Trace an info message to session trace.
     *
     * @param message   Message to write
     * @param argArray  Arguments to format message
     */
    public void info(final String message, final Object ... argArray) {
        // Null source and hint here fall back to the constructor source and an empty hint.
        trace(MessageType.INFO, null, null, message, false, argArray);

    }

    /**
     * Log and trace an info message to session trace.<br>
     * This method will log this message at DEBUG level too which presumes some more overhead.<br>
     * It should be used with care in high-performant methods, e.g. for security.
     *
     * @param message   Message to write
     * @param argArray  Arguments to format message
     */
    public void infoAndLog(final String message, final Object ... argArray) {
        trace(MessageType.INFO, null, null, message, true, argArray);

    }

    /**
     * Trace an error message to session trace.
     *
     * @param message   Message to write
     * @param argArray  Arguments to format message
     */
    public void error(final String message, final Object ... argArray) {
        trace(MessageType.ERROR, null, null, message, false, argArray);

    }

    /**
     * Log and trace an error message to session trace.<br>
     * This method will log this message at DEBUG level too which presumes some more overhead.<br>
     * It should be used with care in high-performant methods, e.g. for security.
     *
     * @param message   Message to write
     * @param argArray  Arguments to format message
     */
    public void errorAndLog(final String message, final Object ... argArray) {
        trace(MessageType.ERROR, null, null, message, true, argArray);

    }

    /**
     * Trace a warning message to session trace.
     *
     * @param message   Message to write
     * @param argArray  Arguments to format message
     */
    public void warn(final String message, final Object ... argArray) {
        trace(MessageType.WARNING, null, null, message, false, argArray);

    }

    /**
     * Log and trace a warning message to session trace.<br>
     * This method will log this message at DEBUG level too which presumes some more overhead.<br>
     * It should be used with care in high-performant methods, e.g. for security.
     *
     * @param message   Message to write
     * @param argArray  Arguments to format message
     */
    public void warnAndLog(final String message, final Object ... argArray) {
        trace(MessageType.WARNING, null, null, message, true, argArray);

    }

    /**
     * Log and trace an info messages with extended parameters to session trace.<br>
     * This method supports full control of all attributes stored on trace message.
     *
     * @param source    (Optional) Source of trace event. If not set source of logger ist ses instead
     * @param message     Message to write (in msg format!)
     * @param hint      Hint of trace message
     * @param log   True to flag trace entryd as duplicate in general log.
     * @param argArray  Arguments to format message
     */
    public void infoExtended(final String source, final String message, final String hint,
            final boolean log, final Object ... argArray) {
        trace(MessageType.INFO, source, hint, message, log, argArray);

    }

    /**
     * Log and trace an error messages with extended parameters to session trace.<br>
     * This method supports full control of all attributes stored on trace message.
     *
     * @param source    (Optional) Source of trace event. If not set source of logger ist ses instead
     * @param message     Message to write (in msg format!)
     * @param hint      Hint of trace message
     * @param log Indicates that this trace message should be flagged as duplicate in general log.
     * @param argArray  Arguments to format message
     */
    public void errorExtended(final String source, final String message, final String hint,
            final boolean log, final Object ... argArray) {
        trace(MessageType.ERROR, source, hint, message, log, argArray);

    }

    /**
     * Log and trace a warning messages with extended parameters to session trace.<br>
     * This method supports full control of all attributes stored on trace message.
     *
     * @param source    (Optional) Source of trace event. If not set source of logger ist ses instead
     * @param message     Message to write (in msg format!)
     * @param hint      Hint of trace message
     * @param log   Indicates that this trace message should be flagged as duplicate in general log.
     * @param argArray  Arguments to format message
     */
    public void warnExtended(final String source, final String message, final String hint,
            final boolean log, final Object ... argArray) {
        trace(MessageType.WARNING, source, hint, message, log, argArray);

    }

    /**
     * Check if the session trace of the current subject is active.
     *
     * @return True if trace mode for the current session is active.
     */
    public boolean isActive() {
        // Uses the Shiro subject bound to the current thread.
        return isActive(SecurityUtils.getSubject());
    }

    private boolean isActive(Subject subject) {
        try{
            if(subject == null) {
                return false;
            }
            if(!subject.isAuthenticated()) {
                return false;
            }
            // Passing false stops a session from being created just to check the flag.
            Session session = subject.getSession(false);
            if(session == null) {
                return false;
            }
            Object traceProperty = session.getAttribute(SessionManagerRemote.SESSION_TRACE_ACTIVE_PROPERTY);
            // The attribute may be a Boolean or a string; only a value whose text is "true",
            // ignoring case, activates tracing.
            if (traceProperty == null || !Boolean.parseBoolean(traceProperty.toString())) {
                return false;
            }
        } catch (Exception e) {
            // An exception from the checks is only logged at trace level and falls through to
            // return true, so tracing is then treated as active.
            LOGGER.trace("Cannot determine session trace state: {}", e.getMessage());
        }
        return true;
    }

    private void trace(TracerMessage.MessageType messageType, String source, final String hint, final String message,
                       final boolean log, final Object[] argArray) {

        TracerMessage   traceMessage    = null;
        try {
            Subject subject = SecurityUtils.getSubject();
            if (isActive(subject)) {
                // Throws when the principal is null; the catch below turns that into a warning.
                String user = subject.getPrincipal().toString();
                String sessionId = subject.getSession().getId().toString();
                // A source passed per call overrides the constructor source only when it is not
                // empty.
                if (source == null || source.isEmpty()) {
                    source = this.source;
                }

                // Placeholders use SLF4J {} syntax; surplus arguments are ignored.
                FormattingTuple formattingTuple = MessageFormatter.arrayFormat(message, argArray);
                traceMessage = new TracerMessage(sessionId, String.valueOf(messageType),
                        user, formattingTuple.getMessage(), hint == null ? "" : hint,
                        source, new Date(), "", "");

                // The log copy is written at DEBUG, so it only shows when this logger is enabled
                // for DEBUG.
                if (log) {
                    // Write same entry in general log
                    LOGGER.debug("{}", traceMessage);
                }
                // Connect to trace manager if not happened yet
                if (traceManager == null) {
                    InitialContext ctx = null;
                    ctx = new InitialContext();
                    // The global JNDI name ties this lookup to the PubServerKernel deployment and
                    // TraceManager bean.
                    traceManager = (TraceManagerLocal) ctx.lookup("java:global/PubServerKernel/TraceManager!com.velvilia.pubserver.tracing.TraceManagerLocal");
                }
                // Trace entry in session trace
                traceManager.storeTraceEvent(sessionId, traceMessage);

            }
        }
        catch ( Exception e ) {
            // Any failure while tracing is swallowed and logged, so tracing never throws into the
            // caller.
            LOGGER.warn("Cannot store to session trace: {}", e.getMessage());
            LOGGER.info("Original session trace was: source={}, message={}, hint={}, args={}", source, message, hint, argArray );
        }
    }

    /**
     * Log the same message also to the PubServer log and write the trace message based on messageType.
     *
     * @param messageType {@link MessageType}
     * @param source The source of the message.
     * @param message error string with placeholders for arguments (={})
     * @param hint The hint of the message.
     * @param arguments a list of 0 or more arguments
     */
    public void logAndTrace(MessageType messageType, String source, String message, String hint, Object... arguments) {
        // Log levels are one step lower than the type: errors go to WARN, warnings to INFO and
        // infos to DEBUG.
        switch (messageType) {
        case ERROR:
            LOGGER.warn(message, arguments);
            break;
        case WARNING:
            LOGGER.info(message, arguments);
            break;
        case INFO:
            // Falls through to default, which only breaks, so the result is the same.
            LOGGER.debug(message, arguments);
        default:
            break;
        }
        // The trace itself is stored with log false, since the message was already logged above.
        trace(messageType, source, hint, message, false, arguments);
    }
}
