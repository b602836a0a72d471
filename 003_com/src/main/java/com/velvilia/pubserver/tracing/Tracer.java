package com.velvilia.pubserver.tracing;

import com.velvilia.pubserver.session.SessionManagerRemote;
import com.velvilia.pubserver.tracing.TracerMessage.MessageType;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Date;

import javax.naming.InitialContext;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.InvalidSessionException;
import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionException;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

/**
 * Session trace utility.
 *
 * Use this class for sessionTracing.
 */
public class Tracer {

    /**
     * Used when a trace call gives a null or empty source.
     */
    private String          source          = "";
    private TraceManagerLocal   traceManager    = null;

    private static final Logger LOGGER = LoggerFactory.getLogger(Tracer.class);


    /**
     * Constructor.
     *
     * @param clazz Class from which the trace is called
     * <br>Classname is used as source for trace.
     *
     */
    public Tracer(Class<?> clazz) {

        // The class name becomes the source; a null class gives an empty source.
        this.source= (clazz == null) ? "" : clazz.getName();

    }

    /**
     * Constructor.
     *
     * @param clazz Class from which the trace is called (may be null)
     * @param source Source used for trace messages.
     *
     */
    public Tracer(Class<?> clazz, String source) {
        // The class argument is ignored and only the given source is kept.
        this.source = source;

    }

    /**
     * Trace an info message to user trace.
     *
     * @param source Source of trace event. If not set source of logger ist ses instead
     * @param hint Hint of trace message
     * @param message     Message to write (in msg format!)
     * @param argArray  Arguments to format message
     */
    public void info(final String source, final String hint, final String message, final Object ... argArray) {
        trace(MessageType.INFO, source, hint, message, false, argArray);

    }

    /**
     * Trace an error message to user trace.
     *
     * @param source Source of trace event. If not set source of logger ist ses instead
     * @param hint Hint of trace message
     * @param message     Message to write  (in msg format!)
      * @param argArray  Arguments to format message
     */
    public void error(final String source, final String hint, final String message, final Object ... argArray) {
        trace(MessageType.ERROR, source, hint, message, false, argArray);

    }

    /**
     * Trace a warning message to user trace.
     *
     * @param source Source of trace event. If not set source of logger ist ses instead
     * @param hint Hint of trace message
     * @param message     Message to write  (in msg format!)
     * @param argArray  Arguments to format message
     */
    public void warning(final String source, final String hint, final String message, final Object ... argArray) {
        trace(MessageType.WARNING, source, hint, message, false, argArray);

    }

    /**
     * Check if trace mode of the current subject's session is active.<br>
     * Use this call to enclose expensive code (creating lists, structures, JSON-Data...) before tracing.<br/>
     *
     * @return True if trace mode for the current session is active.
     */
    public boolean isTraceModeActive() {
        return isTraceModeActive(SecurityUtils.getSubject());

     }

    /**
     * Check if trace mode for requested session ID is active.<br>
     * Use this call to enclose expensive code (creating lists, structures, JSON-Data...) before tracing.<br/>
     *
     * @param sessionId Id of session which must be checked.
     * @return True if trace mode for given session is active.
     */
    public boolean isTraceModeActive(final String sessionId) {
        // Null or empty ids are treated as inactive without a session lookup.
        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }
        Session session = getSessionById(sessionId);
        return isTraceModeActive(session);
    }

    /**
     * Trace an individual API call to user trace with specified arguments.
     *
     * @param source Source of trace event. If not set, source of logger is used instead
     * @param hint Hint of trace message
     * @param message    Message to write (in msg format!)
     * @param values  Arguments to format message
     */
    public void apiCall(final String source, final String hint, final String message, final Object ... values) {
        trace(MessageType.APICALL, source, hint, message, false, values);
    }

    /**
     * Trace a method call to user trace including argument list of the call.<br>
     * Null argument values are shown as "null".
     *
     * @param source Source of trace event. If not set, source of logger is used instead
     * @param hint Hint of trace message
     * @param methodClass Class in which method is located
     * @param methodName Name of method to trace (must be unambiguous in its class)
     * @param values  Parameter values of method call
     */
    public void methodCall(final String source, final String hint, final Class<?> methodClass, final String methodName, final Object ... values) {
        String message = getMethodCallMessage(methodClass, methodName, values);
        // An empty message means the method could not be resolved, so nothing is traced.
        if(!message.isEmpty()) {
            info(source, hint, message);
        }
    }

    /**
     * Trace result message of a method call.
     *
     * @param source Source of trace event. If not set, source of logger is used instead
     * @param hint Hint of trace message
     * @param result Result of method call
     * @param methodClass Class in which method is located
     * @param methodName Name of method to trace (must be unambiguous in its class)
     */
    public void methodResult(final String source, final String hint, Object result, final Class<?> methodClass, final String methodName) {
        // The result is turned into text by string concatenation, so null prints as "null".
        String message = "Method result ("+methodClass.getName()+"."+methodName+") -> "+result;
        info(source, hint, message);

    }

    private String getMethodCallMessage(Class<?> methodClass, String methodName, Object ... values) {
        StringBuilder result = new StringBuilder();
        try {
            Method method = getMethod(methodClass, methodName, values);
            if(method == null) {
                // Also reached when values match no public overload of the named method.
                LOGGER.warn("Tracer methodCall failed - method not found - "+methodClass.getName()+"."+methodName);
                return "";
            }
            result.append("Method call: "+methodClass.getName()+"."+methodName+"(");
            Parameter[] parameters = method.getParameters();
            for( int i=0; i<parameters.length; i++) {
                // Parameter names come from reflection and are only the real names when the class
                // was compiled with parameter metadata, otherwise arg0, arg1 and so on.
                result.append(parameters[i].getName()+"->"+parseParameterValue(values[i]));
                if(i < parameters.length-1 ) {
                    result.append(",");
                }
            }
            result.append(")");
            return result.toString();
        } catch ( Exception e) {
            LOGGER.warn("Tracer methodCall failed: "+e.getMessage());
            return "";
        }
    }

    private String parseParameterValue(Object value) {
        if(value == null) {
            return "null";
        }
        // Strings are quoted to tell them apart from null and from other values.
        if(value instanceof String) {
            return "\""+value+"\"";
        }
        return value.toString();
    }

    private Method getMethod(Class<?> parentClass, String methodName, Object ... values) {
        // A null value leaves its entry null, and that slot then matches any parameter type.
        Class<?>[] paramTypes = new Class<?>[values.length];
        for(int i=0; i<values.length; i++) {
            if( values[i] != null) {
                paramTypes[i] = values[i].getClass();
            }
        }
        // getMethods covers public methods only, inherited ones included.
        Method[] methods = parentClass.getMethods();
        if(methods.length == 0) {
            return null;
        }
        for (Method m : methods) {
        	// The first overload with the name and compatible types wins, so overloads with
        	// similar signatures can resolve to the wrong method.
        	if (m.getName().equals(methodName)) {
        		Class<?>[] methodParamTypes = m.getParameterTypes();
        		if (typesEqual(paramTypes, methodParamTypes)) {
        			return m;
        		}
        	}
        }
        return null;

    }

    private boolean typesEqual(Class<?>[] argTypes, Class<?>[] methodParamTypes) {
        if(argTypes.length != methodParamTypes.length) {
            return false;
        }
        if(argTypes.length == 0) {
            return true;
        }
        for (int i = 0; i < methodParamTypes.length; i++) {
			// Primitive parameters are skipped because the boxed argument class never equals the
			// primitive class.
			if (argTypes[i] == null || methodParamTypes[i].isPrimitive()) {
        		continue;
        	} 
			// Interface parameters match only if the argument class directly implements that
			// interface.
			if (methodParamTypes[i].isInterface()) {
				if (!interfacesEqual(argTypes[i], methodParamTypes[i])) {
					return false;
				}
			} else if (argTypes[i] != methodParamTypes[i]) {
				return false;
			} 
		}
        return true;
    }
    
    private boolean interfacesEqual(Class<?> argType, Class<?> methodParamType) {
    	// Only interfaces declared directly on the class are checked, not superclass or
    	// super-interfaces.
    	Class<?>[] interfaces = argType.getInterfaces();
    	for (Class<?> i : interfaces) {
    		if (i == methodParamType) {
    			return true;
    		}		
    	}
    	return false;
    }

    private boolean isTraceModeActive(final Session session) {
        if(null == session ) {
            return false;
        }
        try{
            Object traceProperty = session.getAttribute(SessionManagerRemote.SESSION_TRACE_ACTIVE_PROPERTY);
            if (traceProperty == null || !Boolean.parseBoolean(traceProperty.toString())) {
                return false;
            }
        } catch (InvalidSessionException e) {
            LOGGER.trace("Cannot determine session trace state: {}", e.getMessage());
        }
        return true;

    }

    private boolean isTraceModeActive(Subject subject) {
        try{
            if(subject == null) {
                return false;
            }
            if(!subject.isAuthenticated()) {
                return false;
            }
            // Unlike SessionTracer, getSession() without false may create a session for the
            // subject.
            Session session = subject.getSession();
            if(session == null) {
                return false;
            }
            Object traceProperty = session.getAttribute(SessionManagerRemote.SESSION_TRACE_ACTIVE_PROPERTY);
            if (traceProperty == null || !Boolean.parseBoolean(traceProperty.toString())) {
                return false;
            }
        } catch (Exception e) {
            LOGGER.trace("Cannot determine session trace state: {}", e.getMessage());
        }
        return true;
    }

    private void trace(TracerMessage.MessageType messageType, String source, final String hint, final String message,
                       final boolean log, final Object[] argArray) {

        TracerMessage   traceMessage    = null;
        try {
            Subject subject = SecurityUtils.getSubject();
            if (isTraceModeActive(subject)){
                // Falls back to the session login attribute and then to fixed placeholder names.
                String user     = getUserName(subject);
                String sessionId = subject.getSession().getId().toString();
                if (source == null || source.isEmpty()) {
                    source = this.source;
                }

                FormattingTuple formattingTuple = MessageFormatter.arrayFormat(message, argArray);
                traceMessage = new TracerMessage(sessionId, String.valueOf(messageType), user,
                        formattingTuple.getMessage(), hint == null ? "" : hint,
                        source, new Date(), "", "");
                if (log) {
                    // Write same entry in general log
                    LOGGER.debug("{}", traceMessage);
                }
                // Connect to trace manager if not happened yet
                if (traceManager == null) {
                    InitialContext ctx = null;
                    ctx = new InitialContext();
                    // Same global JNDI name as in SessionTracer; both depend on the kernel
                    // deployment layout.
                    traceManager = (TraceManagerLocal) ctx.lookup("java:global/PubServerKernel/TraceManager!com.velvilia.pubserver.tracing.TraceManagerLocal");
                }
                // Trace entry in session trace
                traceManager.storeTraceEvent(sessionId, traceMessage);

            }
        }
        catch ( Exception e ) {
            // Storage failures are logged and never passed on to the caller.
            LOGGER.warn("Cannot store to session trace: {}", e.getMessage());
            LOGGER.info("Original session trace was: source={}, message={}, hint={}, args={}", source, message, hint, argArray );
        }
    }

    private String getUserName(Subject subject) {
        if (subject != null){
            if (subject.getPrincipal() != null){
                return subject.getPrincipal().toString();
            }
            else{
                Session session = subject.getSession();
                if (session != null){
                    Object usr = session.getAttribute(SessionManagerRemote.SESSION_LOGIN_PROPERTY);
                    if (usr != null){
                        // The cast assumes the login attribute holds a String; anything else
                        // throws ClassCastException.
                        return (String) usr;
                    }
                }
                return "Unknown";
            }
        }
        else{
            return "Unknown-Subject-Null";
        }
    }

    private Session getSessionById(final String sessionId) {
        try {
            Subject.Builder builder = new Subject.Builder().sessionId(sessionId);
            // Session creation is disabled so an unknown id does not start a new session.
            builder.sessionCreationEnabled(false);
            Subject subject = builder.buildSubject();

            return subject.getSession();

        } catch (SessionException e) {
            // Expired or unknown sessions return null, which callers treat as tracing inactive.
            LOGGER.trace("getShiroSession: Session expired: {}", sessionId);
            return null;     // Session already expired
        } catch (Exception e) {
            LOGGER.trace("getShiroSession: Session not found: {}. Ended with exception: {}", sessionId, e.getMessage());

        }
        return null;

    }
}
