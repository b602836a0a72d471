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
 * Interceptor for REST interfaces to check for authentication by means of session ID (passed to us as a cookie or derived from a basic authorization header).
 * The session ID is injected into a session for the current thread so that both local and distributed (via ejb) method calls on principle are secured
 * the same way (given there is a session identified by that session id existing in the apache shiro session manager).
 */
public class RestSecuredInterceptor {

	private static final String AUTHORIZATION_HEADER = "Authorization";
	private static final String AUTHORIZATION_CLIENT_HEADER = "X-Authorization-Client";
	/**
	 * Maps a hash of the basic-auth request context to the session created for it. This lets
	 * repeated basic-auth calls reuse one session instead of logging in each time. It holds at
	 * most 1000 entries.
	 */
	private static final LimitedCache<String> basicAuthCache = new LimitedCache<String>(1000);

	private static final Logger logger = LoggerFactory.getLogger(RestSecuredInterceptor.class);

	/**
	 * Intercept method call to perform subsequent security functions
	 * @param context in which the method was called
	 * @return results of the actual method call
	 * @throws Exception occurred when calling method
	 */
	@AroundInvoke
	public Object interceptShiroSecurity(InvocationContext context) throws Exception {
		long startTime = System.currentTimeMillis();
		boolean isPublic = Modifier.isPublic(context.getMethod().getModifiers());
		Object result = null;
		String sessionID = null;
		String authHeader = null;
		String basicAuthKey = null;
		String db = null;
		String locale = null;
		String host = null;
		Class<?> clazz = context.getTarget().getClass();
		Method method = context.getMethod();
		HttpServletRequest httpServletRequest = null;
		/* ignore @NotSecured annotated methods */
		if ( ! hasAnnotation(clazz, method, NotSecured.class) && ! isSessionAuthenticated()) {
			try {
				Object target = context.getTarget();
				if (target instanceof RestAuthFunctions) {
					httpServletRequest = ((RestAuthFunctions) target).getHttpServletRequest();
					// The session variables "db" and "locale" of the PlannerRESTService are part of the URL path:
					// /PlannerRESTService/{db}/{locale}/...
					// so they cannot be read here from request parameters.
					// Extract the session variables "db" and "locale" from the request URI instead.
					if(httpServletRequest.getContextPath().equals("/PlannerRESTService")) { 
						String requestURI = httpServletRequest.getRequestURI();
						StringTokenizer st = new StringTokenizer(requestURI.replaceFirst("/PlannerRESTService/", ""), "/");
						db = st.nextToken();
						locale  = st.nextToken();
						logger.debug("Planner session Variables from PlannerRESTService db={}, locale={}",db,locale);
					}
					// Request parameters fill db and locale only where the URI did not supply
					// them.
					if (db == null) db = httpServletRequest.getParameter("db");
					if (locale == null) locale = httpServletRequest.getParameter("locale");
					host = httpServletRequest.getRemoteHost();
					MDC.put("HOST", host);
					Cookie[] cookies = httpServletRequest == null ? null : httpServletRequest.getCookies();
					// check if we have Authorization header with basic auth
					authHeader = httpServletRequest.getHeader(AUTHORIZATION_HEADER);
					// An Authorization header takes precedence over the session cookie. The cookie
					// is read only when the header is absent.
					if(authHeader!=null){
						String clientHeader = StringUtils.defaultString(httpServletRequest.getHeader(AUTHORIZATION_CLIENT_HEADER));
						// The key covers host, client header, db and locale as well as the
						// credentials. The same credentials from another host or for another db or
						// locale therefore get their own cached session.
						basicAuthKey = PubServerUtils.calculateMD5(authHeader+"|"+host+"|"+clientHeader+"|"+db+"|"+locale);
						sessionID = basicAuthCache.get(basicAuthKey);
						if(sessionID==null){
							// On a cache miss the raw header is tried as a session ID. If that
							// does not authenticate, the basic-auth login below runs.
							sessionID = authHeader;
						}
					}
					// if no auth.ehader then check the cookie
					else if(cookies!=null){
						for (Cookie cookie : httpServletRequest.getCookies()) {
							if (cookie != null && cookie.getName().equals(Constants.PUBSERVER_SESSSION_NAME)) {
								sessionID = cookie.getValue();
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				logger.warn("Interceptor exception. ", e);
			}
			if (sessionID != null && ! sessionID.isEmpty()) {
				/* store subject for this thread (no login required) */
				Subject subject = new Subject.Builder().sessionId(sessionID).buildSubject();
				SubjectThreadState subThState = new SubjectThreadState(subject);
				subThState.bind();
				
				try {
				// basicAuthKey is set only when an Authorization header was present. That is why
				// this branch handles basic auth.
				if(basicAuthKey != null && !subject.isAuthenticated()){
					// it's a basic authentication
					String[] basic = new String(DatatypeConverter.parseBase64Binary(authHeader.substring(6))).split(":", 2);
					SessionManagerLocal sessionManager = lookupSessionManager();
					if (sessionManager == null)
						throw new InvalidSessionException(getClass(), "Invalid session from cookie. No session manager.");
					String user = basic[0];
					String password = basic[1];

					Session session = sessionManager.loginIfReady(user, password);
					sessionID = session.getId().toString();
						loginWithSession(sessionID, db, locale);
					// The session is cached only after a successful login, so later requests with
					// the same key find it in the cache.
					basicAuthCache.put(basicAuthKey, sessionID);	
					// The subject is rebuilt on the new session ID and bound again, so the checks
					// below see the logged-in session.
					subject = new Subject.Builder().sessionId(sessionID).buildSubject();
					subThState = new SubjectThreadState(subject);
					subThState.bind();
					
				}else{
					//check if velvilia:suite session is attached to the same base64 session
					Session session = subject.getSession();
					if(session!=null){
						// A missing SESSION_INFO_KEY attribute means no velvilia:suite session is
						// registered yet for this session ID.
						if(session.getAttribute("SESSION_INFO_KEY") == null){
							loginWithSession(sessionID, db, locale);
						}
					}
				}
				} catch (Exception e) {
					subThState.clear();
					MDC.remove("HOST");
					throw e;
				}
				
				try {
					/* check all annotations of the class we're dealing with */
					if (hasAnnotation(clazz, method, RequiresAuthentication.class) && ! subject.isAuthenticated()) {
						throw new UnauthenticatedException("Authentication required");
					}
					if (hasAnnotation(clazz, method, RequiresGuest.class) && subject.getPrincipal() != null) {
						throw new UnauthenticatedException("Guest required");
					}
					if (hasAnnotation(clazz, method, RequiresUser.class) && subject.getPrincipal() == null) {
						throw new UnauthenticatedException("User required");
					}
					RequiresRoles roles = getAnnotation(clazz, method, RequiresRoles.class);
					if (roles != null) {
						subject.checkRoles(Arrays.asList(roles.value()));
					}
					RequiresPermissions permissions = getAnnotation(clazz, method, RequiresPermissions.class);
					if (permissions != null) {
						subject.checkPermissions(permissions.value());
					}
					try {
						MDC.put("SESSION", subject.getSession().getId().toString());
						MDC.put("USER", (String) subject.getPrincipal());
						/* proceed with the method call */
						result = context.proceed();
						return result;
					} catch (Exception e) {
						/* log unknown exceptions to tracer - but only for accessible methods */
						if (isPublic && sessionID != null && getTracer(context) != null) {
							tracer.error(context.getClass().getSimpleName() + "."
								+ context.getMethod().getName(), "", "Exception: " + e.getMessage());
						}
						throw e;
					}
				} finally {
					/* log execution time and cleanup subject */
					if (isPublic && sessionID != null) {
						long endTime = System.currentTimeMillis() - startTime;
						if (getTracer(context) != null) {
							String hint = (httpServletRequest == null) ? "" 
								: httpServletRequest.getRequestURI() + " " + httpServletRequest.getQueryString();
							tracer.info(context.getClass().getSimpleName() + "." + context.getMethod().getName(),
								hint, "Execution time:{} ms ", endTime);
						}
					}
					// Unbinds the subject and clears the MDC entries whether the call succeeded or threw: the
					// HTTP threads are pooled, and a HOST left behind makes a later login recycle a stale subject.
					subThState.clear();
					MDC.remove("HOST");
					MDC.remove("SESSION");
					MDC.remove("USER");
				}
			} 
			// Reached only when no non-empty session ID was found, because the branch above always
			// returns or throws.
			MDC.remove("HOST");
			throw new InvalidSessionException(getClass(), "Invalid session from cookie");
		} 
		/* proceed with the method call if method is @NotSecured or the current subject is already authenticated */
		return context.proceed();
	}

	private void loginWithSession(String sessionID, String db, String locale) {
		// Registration needs both db and locale. Without either of them nothing is registered.
		if (db != null && locale != null) {
			// manually create and register velvilia:suite session.
			String connectionLoalJNDI = "java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal";
			final Object res = ReflectionAPIUtils.callPluginMethod(connectionLoalJNDI, "loginWithSession", new Object[] { sessionID, db, locale });
			if (res != null) {
				logger.info("Session " + sessionID+ " has been registered as velvilia:suite session (class=" + res.getClass().getName() + ")");
			} else {
				logger.warn("Session " + sessionID+ " could not be registered as velvilia:suite session. (db=" + db + ",locale=" + locale);
			}
		}
	}

	/**
	 * Check if class or method is annotated
	 * @param c class
	 * @param m method
	 * @param annotationType annotation type
	 * @return true if one of them has the corresponding annotation
	 */
	private static boolean hasAnnotation(Class<?> c, Method m, Class<? extends Annotation> annotationType) {
		// Only the direct superclass is checked, not the whole hierarchy or interfaces.
		return m.isAnnotationPresent(annotationType) || c.isAnnotationPresent(annotationType) 
			|| c.getSuperclass().isAnnotationPresent(annotationType);
	}

	/**
	 * Get annotation for a method or class. Annotation on method has precedence over class
	 * @param c class
	 * @param m method
	 * @param annotationType annotation type
	 * @return annotation or null if class nor method has this annotation
	 */
	private static <A extends Annotation> A getAnnotation(Class<?> c, Method m, Class<A> annotationType) {
		// Precedence is method, then class, then direct superclass. The first match wins.
		return m.isAnnotationPresent(annotationType) ? m.getAnnotation(annotationType)
			: (c.isAnnotationPresent(annotationType) ? c.getAnnotation(annotationType) : c.getSuperclass().getAnnotation(annotationType));
	}

	/**
	 * check if currentUser is authenticated
	 */
	private boolean isSessionAuthenticated() {
		Subject currentUser = SecurityUtils.getSubject();
		if (currentUser != null && currentUser.isAuthenticated()) {
			return true;
		}
		return false;
	}

	/**
	 * The tracer is created lazily on first use. If creation fails it stays null, and tracing is
	 * skipped for that call.
	 */
	private Tracer tracer = null;

	/**
	 * Get tracer.
	 */
	private Tracer getTracer(InvocationContext ctx) {
		if (tracer == null) {
			try {
				Class<?> c = ctx.getClass();
				tracer = TracerFactory.getTracer(c, "RESTService");
			} catch (Exception e) {
				Logger logger = LoggerFactory.getLogger(RestSecuredInterceptor.class);
				logger.warn("Interceptor exception while getting tracer. ", e);
			}
		}
		return tracer;
	}

	/**
	 * 
	 * @return SessionManagerLocal or null if the lookup fails
	 */
	private SessionManagerLocal lookupSessionManager() {
		try {
			Object obj = new InitialContext().lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
			return SessionManagerLocal.class.cast(obj);
		} catch (Exception e) {
			/* this is a server error !!! */
			return null;
		}
	}

	// -------------------------------------------------------------
	// We can use google guava cache instead of this custom class
	// -------------------------------------------------------------
	private static class LimitedCache<T>{

		/**
		 * Insertion order, and get does not reorder entries. Eviction therefore removes the entry
		 * put earliest, not the least recently used one.
		 */
		private LinkedHashMap<String, T> cache = new LinkedHashMap<String, T>();
		private final int cacheSize;
		private ReadWriteLock readWriteLock = null;

		public LimitedCache(int size) {
			cacheSize = size;
			readWriteLock = new ReentrantReadWriteLock();
		}

		/**
		 * Puts key and value to cache. Removes the oldest entry in case of cache full.
		 * @param key of the value (and module in that case)
		 * @param value value which should be cached
		 */
		public void put(String key, T value) {
			Lock writeLock = readWriteLock.writeLock();
			try {
				writeLock.lock();
				// A size of 0 or less disables eviction, and the map grows without limit.
				if(cache.size() >= cacheSize && cacheSize>0){
					Map.Entry<String, T> oldEntry = cache.entrySet().iterator().next();
					// Calling remove while holding the write lock works because
					// ReentrantReadWriteLock lets the same thread take the write lock again.
					remove(oldEntry.getKey());
				}
				// Putting an existing key keeps its original insertion position, but eviction may
				// still have removed another entry first.
				cache.put(key, value);
			} finally {
				writeLock.unlock();
			}
		}

		/**
		 * returnes value of a given key
		 * @param key key of value in the cache
		 * @return cached value or null
		 */
		public T get(String key) {
			Lock readLock = readWriteLock.readLock();
			try {
				readLock.lock();
			
				return cache.get(key);
						
			} finally {
				readLock.unlock();
			}
		}

		public T remove(String key) {
			Lock writeLock = readWriteLock.writeLock();
			try {
				writeLock.lock();
				return cache.remove(key);
			} finally {
				writeLock.unlock();
			}
		}

		public void clear() {
			// Clears without taking the lock, unlike put, get and remove.
			cache.clear();
		}

	}

}
