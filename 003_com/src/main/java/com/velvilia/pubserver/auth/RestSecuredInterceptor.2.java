/*
 * Guards EJB calls with Shiro sessions. Unless the method or class carries NotSecured, or the
 * subject already on this thread is authenticated, interceptShiroSecurity reads a session id from
 * the Basic-auth cache, the Authorization header or the session cookie. It binds a subject for
 * that id to the thread and logs in through the session manager when only Basic credentials are
 * known. It then enforces the Requires* annotations before the target runs and traces the call.
 * The static LimitedCache maps a hash of header, host, client header, db and locale to a session
 * id, so repeated Basic calls reuse one session.
 */
package com.velvilia.pubserver.auth;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.util.Constants;
import com.velvilia.pubserver.util.PubServerUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.interceptor.AroundInvoke;
import javax.interceptor.InvocationContext;
import javax.naming.InitialContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.UnauthenticatedException;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Interceptor for Shiro session management. Calls require a session taken from the Basic auth
 * header or the session cookie, and are checked against the RequiresAuthentication, RequiresGuest,
 * RequiresUser, RequiresRoles and RequiresPermissions annotations of the method or class.
 * Calls are let through unchecked if the method or class has the @NotSecured annotation
 * or the current subject is already authenticated.
 */
public class RestSecuredInterceptor {
	
	private static final String AUTHORIZATION_HEADER = "Authorization"; 
	/**
	 * Optional client header; its value, or an empty string when absent, is part of the cache key,
	 * so different clients using the same credentials get separate sessions.
	 */
	private static final String AUTHORIZATION_CLIENT_HEADER = "X-Authorization-Client";
	/**
	 * Shared by every interceptor instance; it holds at most 1000 entries and drops the oldest
	 * insertion when full.
	 */
	private static final LimitedCache<String> basicAuthCache = new LimitedCache<String>(1000); 
	private static final Logger logger = LoggerFactory.getLogger(RestSecuredInterceptor.class);

	@AroundInvoke 
	public Object  interceptShiroSecurity(InvocationContext context)  throws Exception {
		long startTime = System.currentTimeMillis();
		// Only public methods are traced, both on failure and for execution time.
		boolean isPublic = Modifier.isPublic(context.getMethod().getModifiers());
		String sessionID = null;
		String authHeader = null;
		String basicAuthKey = null;
		String db = null;
		String locale = null;
		String host = null;
		Class<?> clazz = context.getTarget().getClass();
		Method method = context.getMethod();
		HttpServletRequest httpServletRequest = null;
		// When either check passes, every step below is skipped and the call proceeds at the end
		// of the method without binding a subject.
		if ( !( hasAnnotation(clazz, method, NotSecured.class) || isSessionAuthenticated() ) ) {
			try {

				// obtain httpServletRequest through the endpoint-custom REST endpoint interface
				Object target = context.getTarget();
				// The request is reachable only through targets implementing RestAuthFunctions;
				// for any other target sessionID stays null and the call is rejected below.
				if (target instanceof RestAuthFunctions) {
					httpServletRequest = ((RestAuthFunctions)target).getHttpServletRequest();
					// Planner specific code...
					if (httpServletRequest.getContextPath().equals("/PlannerRESTService")) {
						// Strip the relative part from called URL
						String requestURI = httpServletRequest.getRequestURI();
						// Extract db and locale 
						StringTokenizer st = new StringTokenizer(requestURI.replaceFirst("/PlannerRESTService/", ""), "/");
						// For a URI like /PlannerRESTService/main/en/items, the first two segments
						// give db=main and locale=en. With fewer segments nextToken throws, the
						// catch only logs it, no session id is read and the call is rejected.
						db = st.nextToken();
						locale = st.nextToken();
						logger.debug("Planner session Variables from PlannerRESTService db={}, locale={}", db, locale);
					}
					// not perfect Planner specific code part over

					if (db == null) {
						// Request parameters supply db and locale when the path did not.
						db = httpServletRequest.getParameter("db");
					}
					if (locale == null) {
						locale = httpServletRequest.getParameter("locale");
					}

					host = httpServletRequest.getRemoteHost();
					MDC.put("HOST", host);
					Cookie cookies[] = (httpServletRequest == null ?  null: httpServletRequest.getCookies() );
					/// Extract Basic auth header
					authHeader = httpServletRequest.getHeader(AUTHORIZATION_HEADER);
					if (authHeader != null) {
						String clientHeader = StringUtils.defaultString(httpServletRequest.getHeader(AUTHORIZATION_CLIENT_HEADER));
						basicAuthKey = PubServerUtils.calculateMD5(  authHeader + '|' + host + '|' +  clientHeader + '|' + db + '|' + locale);
						sessionID  =  basicAuthCache.get(basicAuthKey);						
						if (sessionID == null) {
							// Without a cached session, the raw header acts as a non-empty
							// placeholder so the empty check below passes; the login branch then
							// runs if the subject built from it is not authenticated.
							sessionID = authHeader;
						}
					} else {
						/// No Basic auth header. try cookie then
						if (cookies != null) {
							for (Cookie cookie : httpServletRequest.getCookies() ) {
								// Takes the first cookie named after the pubserver session
								// constant.
								if (cookie != null && cookie.getName().equals( Constants.PUBSERVER_SESSSION_NAME ) ) {
									sessionID = cookie.getValue();
									break;
								}
							}
						}

					}

				}
			} catch (Exception e) {
				// Failures while reading the request are only logged; the values gathered so far
				// are kept, and a missing session id is rejected next.
				logger.warn("Interceptor exception. ", e);
			}

			// A null or empty id ends the call before any subject is bound to the thread.
			if (sessionID==null || sessionID.isEmpty()) {
				InvalidSessionException e = new InvalidSessionException(getClass(),"Invalid session from cookie");
				throw e;
			}

			Subject subject =  new Subject.Builder().sessionId(sessionID).buildSubject();	
			SubjectThreadState subThState = new SubjectThreadState(subject);
			// Binding makes this subject visible through SecurityUtils to the session manager and
			// the target call on this thread.
			subThState.bind();
			try {
			// Basic login runs only when an Authorization header was read and its session is not
			// authenticated, e.g. on the first call or after a cached session stopped being valid.
			if (basicAuthKey!=null && !subject.isAuthenticated()) {
				// limit 2 keeps colons inside the password
				String[] basic  = new String(DatatypeConverter.parseBase64Binary(authHeader.substring(6))).split(":", 2);

				SessionManagerLocal sessionManager = lookupSessionManager();

				if (sessionManager == null) {
					InvalidSessionException e = new InvalidSessionException(getClass(),"Invalid session from cookie. No session manager.");
					throw e;
				}
				String user = basic[0];
				String password = basic[1];
				// The authenticated session returned here replaces the placeholder id from then
				// on.
				Session session = sessionManager.loginIfReady(user, password);
				sessionID = session.getId().toString();
				// callPluginMethod
				loginWithSession(sessionID, db, locale);
				// Later calls with the same header, host, client, db and locale find this session
				// and skip the login.
				basicAuthCache.put(basicAuthKey, sessionID);				
				subject = new Subject.Builder().sessionId(sessionID).buildSubject();											
				subThState = new  SubjectThreadState(subject);								
				// Rebinds the thread to the subject of the new session; the checks and the clear
				// in finally act on this state.
				subThState.bind();
			}else {
				// Sessions authenticated elsewhere carry no session information yet
				// and have to be registered as well
				Session session = subject.getSession();
				// Skips sessions that already carry SESSION_INFO_KEY.
				if (session != null && session.getAttribute("SESSION_INFO_KEY")==null) {						
					loginWithSession(sessionID, db, locale);
				} 								 
			}
			
			} catch (Exception e) {
				// Unbinds the subject on any setup failure so the thread does not keep it after
				// the exception.
				subThState.clear();
				throw e;
			}
			Object result = null;
			try {
				// RequiresAuthentication needs a logged-in subject, RequiresGuest no principal,
				// and RequiresUser any principal; each failure throws before the target runs.
				if (hasAnnotation(clazz, method, RequiresAuthentication.class) && !subject.isAuthenticated() ) {                                        
					throw new UnauthenticatedException("Authentication required");
				}
				if (hasAnnotation(clazz, method, RequiresGuest.class) && subject.getPrincipal() != null ) {                                        
					throw new UnauthenticatedException("Guest required");
				}
				if (hasAnnotation(clazz, method, RequiresUser.class) && subject.getPrincipal() == null ) {                                        
					throw new UnauthenticatedException("User required");
				}
				
				// Roles and permissions are looked up on the method, then the class, then its
				// direct superclass; every listed role and every listed permission must be held.
				RequiresRoles requiresRoles = getAnnotation(clazz, method, RequiresRoles.class);
				
				if (requiresRoles != null) {
					subject.checkRoles(Arrays.asList(requiresRoles.value()));                        
				}
				RequiresPermissions  requiresPermissions = getAnnotation(clazz, method, RequiresPermissions.class);
				if (requiresPermissions != null) {
					subject.checkPermissions(requiresPermissions.value());

				}
				try {
					
					// Tags the target's log lines with session id and user; the cast requires the
					// principal to be a String.
					MDC.put("SESSION",subject.getSession().getId().toString());
					MDC.put("USER", (String)subject.getPrincipal() );
					result = context.proceed();    
					MDC.remove("SESSION");
					MDC.remove("USER");					
				} catch (Exception e) {
					// Failures of traced public calls are recorded with the exception message
					// before being rethrown.
					if(isPublic && sessionID != null && getTracer(context) != null) {
						tracer.error(((Object)context).getClass().getSimpleName() + "." + context.getMethod().getName(), "", "Exception: " + e.getMessage() );
					}
					throw e;
				}
			} finally {
				// Execution time is traced whether the call returned or threw, e.g. a start at
				// 1250 and an end at 1400 give 150 ms.
				if(isPublic  && sessionID != null) {
					
					
					long endTime = System.currentTimeMillis() -  startTime ;
					if( getTracer(context) != null ) {
						String hint = httpServletRequest == null ? "" :  httpServletRequest.getRequestURI() + " " + httpServletRequest.getQueryString();
						tracer.info(((Object)context).getClass().getSimpleName() + "." + context.getMethod().getName(), hint, "Execution time:{} ms ", endTime );
					}
				}
				// Unbinds the subject in every outcome once the annotation checks begin.
				subThState.clear();    

			}

			return result;

		}
		// Reached only by NotSecured or already authenticated calls.
		return context.proceed();    
	}
		
	/**
	 * Registers the session, by reflection, with the connection bean under this global JNDI name,
	 * only when both db and locale are known; the result is only logged.
	 */
	private void loginWithSession(String sessionID, String db, String locale) {
		if (db != null && locale != null) {
			final String connectionLoalJNDI = "java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal";
			Object res = ReflectionAPIUtils.callPluginMethod(connectionLoalJNDI, "loginWithSession", new Object[]{sessionID, db, locale});

			if (res != null) {
				logger.info("Session "  + sessionID + " has been registered as velvilia:suite session"  + " (class=" + res.getClass().getName() + ")");					
			} else {
				logger.warn("Session "  + sessionID + " could not be registered as velvilia:suite session." + " (db=" + db + ",locale=" + locale );
			}						
		}
	}

	/**
	 * Searches the method, the target class and its direct superclass only; interfaces and further
	 * ancestors are not checked.
	 */
	private static boolean hasAnnotation(Class<?> clazz, Method method, Class<? extends Annotation> annotationClass) {
		return  method.isAnnotationPresent(annotationClass) ||
				clazz.isAnnotationPresent(annotationClass)  ||
				clazz.getSuperclass().isAnnotationPresent(annotationClass);
	}
	
	/**
	 * Same order as hasAnnotation: the first match wins, otherwise the superclass result, which
	 * may be null.
	 */
	private static <A extends Annotation> A  getAnnotation(Class<?> clazz, Method method, Class<A> annotationClass) {
		return method.isAnnotationPresent(annotationClass) ? method.getAnnotation(annotationClass) :
			clazz.isAnnotationPresent(annotationClass)  ? clazz.getAnnotation(annotationClass) :
				clazz.getSuperclass().getAnnotation(annotationClass);
	}

	private boolean isSessionAuthenticated() {
		// Reads the subject already on this thread, before this interceptor binds its own.
		Subject currentUser = SecurityUtils.getSubject();
		if (currentUser != null && currentUser.isAuthenticated()) { 
			return true;
		}
		return false;
	}	

	/**
	 * Created on first use per interceptor instance; it stays null, and creation is retried on the
	 * next call, if the factory throws.
	 */
	private Tracer tracer = null;
	private Tracer getTracer(InvocationContext ctx) {
		if (tracer == null) {
			try {
				tracer = TracerFactory.getTracer(((Object)ctx).getClass(),  "RESTService");
			} catch (Exception e) {
				Logger logger = LoggerFactory.getLogger(RestSecuredInterceptor.class);
				logger.warn("Interceptor exception while getting tracer. ", e); 
			}
		}
		return tracer;
	}

	/**
	 * Returns null on any lookup or cast failure; the caller turns that into
	 * InvalidSessionException.
	 */
	private SessionManagerLocal lookupSessionManager() {
		try {
			InitialContext c = new InitialContext();
			Object obj = c.lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
			return SessionManagerLocal.class.cast(obj);
		} catch (Exception e) {
			return null;
		}			
	} 
	
    /**
     * Size-limited map that keeps insertion order; reads share the read lock and writes take the
     * write lock.
     */
    private static class LimitedCache<T> {
    	private LinkedHashMap<String, T> cache = new LinkedHashMap<String, T>();
    	private final int cacheSize;
    	private ReadWriteLock readWriteLock = null;
    	
    	public LimitedCache(int size) {
    		cacheSize = size;
    		readWriteLock = new ReentrantReadWriteLock() ;
    	}
    	
    	public void put(String key, T value ) {
    		Lock writeLock = readWriteLock.writeLock();
    		writeLock.lock();
    		try {
			// When full, evicts the first entry in iteration order, the oldest insertion; with
			// size 1000, the 1001st new key drops the first one. A size of 0 or less never evicts.
			if ( cache.size() >= cacheSize && cacheSize > 0) {
				Map.Entry<String, T> oldEntry = cache.entrySet().iterator().next();
				// remove takes the write lock again, which the reentrant lock allows for the
				// thread already holding it.
				remove( oldEntry.getKey() );
			}
			// Putting a key that is already present keeps its original position, so it is evicted
			// as early as before.
			cache.put(key, value);
    		} finally {
    			writeLock.unlock();
    		}
    	}
    	
    	public T get(String key){ 
    		Lock readLock = readWriteLock.readLock();
    		try {
    			readLock.lock();
    			return cache.get(key);
    		} finally {
    			readLock.unlock();
    		}
    	}
    	
    	public T remove( String key ) {
    		Lock writeLock = readWriteLock.writeLock();
    		try {
    			writeLock.lock();    			
    			return cache.remove(key);
    		} finally {
    			writeLock.unlock();
    		}
    	}
    	
    	public void clear() {
    		cache.clear();
    	}
    }
	 
}
