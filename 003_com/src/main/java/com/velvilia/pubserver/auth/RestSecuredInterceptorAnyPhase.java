/*
 * Authenticates each intercepted EJB call through Shiro before letting it run. It skips all checks
 * when the method, its class or the direct superclass carries NotSecured, or when the thread's
 * current subject is already authenticated. Otherwise it reads a session id from the request's
 * Authorization header or from a session cookie and binds a subject for that id to the thread. For
 * Basic credentials it logs in through a session manager found in JNDI and caches the resulting
 * session id. It then enforces the Requires* annotations, puts session and user into the logging
 * MDC, traces execution time for public methods and unbinds the subject afterwards.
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

public class RestSecuredInterceptorAnyPhase {

    private static final String AUTHORIZATION_HEADER = "Authorization";
    /**
     * Optional header whose value, or an empty string when absent, goes into the cache key, so the
     * same credentials sent by different clients map to separate cached sessions.
     */
    private static final String AUTHORIZATION_CLIENT_HEADER = "X-Authorization-Client";

    /**
     * Cache to improve basic auth. Maps the authorization header value itself, the hostname,
     * the client name and the db/locale values to the session id.
     */
    private static final LimitedCache<String> basicAuthCache = new LimitedCache<String>(1000);

    /**
     * Returns the target's result or rethrows its exception. It throws InvalidSessionException
     * when no session id can be found and Shiro's authorization exceptions when an annotation
     * check fails; once a subject is bound, every exit path clears it.
     */
    @AroundInvoke
    public Object interceptShiroSecurity(final InvocationContext ctx) throws Exception {
        final long startTime = System.currentTimeMillis();
        // Only gates tracing: non-public methods run with the same checks but write no trace
        // entries.
        final boolean isPublic = Modifier.isPublic(ctx.getMethod().getModifiers());

        String sessionID = null;

        String authHeader = null;
        String basicAuthKey = null;
        String db = null;
        String locale = null;
        String host = null;
        final Class<?> clazz = ctx.getTarget().getClass();
        final Method method = ctx.getMethod();
        HttpServletRequest httpServletRequest = null;

        // not secured or already authenticated: no further checks
        if (hasAnnotation(clazz, method, NotSecured.class) || isSessionAuthenticated()) {
            return ctx.proceed();
        }

        try {
            final Object target = ctx.getTarget();
            // Only targets implementing RestAuthFunctions expose the servlet request; for any
            // other target sessionID stays null and the call is rejected below.
            if (target instanceof RestAuthFunctions) {
                httpServletRequest = ((RestAuthFunctions) target).getHttpServletRequest();

                //special case for disouteq/rest authentication to support db and locale Parameter for /PlannerRESTService/<db>/<locale>
                if (httpServletRequest.getContextPath().equals("/PlannerRESTService")) {

                    String requestURI = httpServletRequest.getRequestURI();
                    // Example: URI /PlannerRESTService/prod/de/orders gives tokens prod, de,
                    // orders, so db is prod and locale is de. With fewer than two segments
                    // nextToken throws, the catch below only logs it, sessionID stays null and the
                    // call is rejected.
                    StringTokenizer st = new StringTokenizer(requestURI.replaceFirst("/PlannerRESTService/", ""), "/");
                    db = st.nextToken();
                    locale = st.nextToken();

                    logger.debug("Planner session Variables from PlannerRESTService db={}, locale={}", db, locale);
                }

                //in case it is not set yet, try to read db and locale from parameter
                if (db == null) {
                    db = httpServletRequest.getParameter("db");
                }
                if (locale == null) {
                    locale = httpServletRequest.getParameter("locale");
                }

                host = httpServletRequest.getRemoteHost();
                MDC.put("HOST", host);
                Cookie[] cookies = (httpServletRequest == null ? null : httpServletRequest.getCookies());

                // Basic Authentication
                authHeader = httpServletRequest.getHeader(AUTHORIZATION_HEADER);
                if (authHeader != null) {
                    String clientHeader = StringUtils.defaultString(httpServletRequest.getHeader(AUTHORIZATION_CLIENT_HEADER));
                    // The key is the MD5 of header, remote host, client header, db and locale; a
                    // null db or locale is concatenated as the text null. The same credentials
                    // from another host or for another database therefore get their own cache
                    // entry.
                    basicAuthKey = PubServerUtils.calculateMD5(authHeader + "|" + host + "|" + clientHeader + "|" + db + "|" + locale);
                    // first try to read the session id from cache
                    sessionID = basicAuthCache.get(basicAuthKey);
                    if (sessionID == null) {
                        // On a cache miss the raw header value is used as session id so that the
                        // empty check below passes; the Basic login branch replaces it whenever
                        // the subject built from it is not authenticated.
                        sessionID = authHeader;
                    }
                }
                // Cookie Authentication
                else if (cookies != null) {
                    // The first non-null cookie with the session cookie name wins; the remaining
                    // cookies are ignored.
                    for (Cookie cookie : httpServletRequest.getCookies()) {
                        if (cookie != null) {
                            if (cookie.getName().equals(Constants.PUBSERVER_SESSSION_NAME)) {
                                sessionID = cookie.getValue();
                                break;
                            }
                        }
					}

				}
			}
		} catch (Exception e) {
            // Failures while reading the request are logged and swallowed, so the session id check
            // below decides the outcome.
            logger.warn("Interceptor exception. ", e);
		}

		// Login
        if (sessionID == null || sessionID.isEmpty()) {
            throw new InvalidSessionException(getClass(), "Invalid session from cookie");
        }

        // Binding makes SecurityUtils.getSubject() return this subject for the rest of the call,
        // including inside the target method.
        Subject subject = new Subject.Builder().sessionId(sessionID).buildSubject();
        SubjectThreadState subThState = new SubjectThreadState(subject);
        subThState.bind();

        try {
        // basic authentication but subject is not authenticated yet.
        // So we must get a PubServer session and set it in the subject.
        if (basicAuthKey != null && !subject.isAuthenticated()) {
            // substring(6) drops the six characters of the Basic scheme prefix before Base64
            // decoding; the split limit of 2 keeps later colons in the password, so user1:pa:ss
            // gives user1 and pa:ss. Decoded text without a colon yields one element, basic[1]
            // throws, and the catch below clears the subject and rethrows.
            String[] basic = new String(DatatypeConverter.parseBase64Binary(authHeader.substring(6))).split(":", 2);
            SessionManagerLocal sessionManager = lookupSessionManager();
            if (sessionManager == null) {
                throw new InvalidSessionException(getClass(), "Invalid session from cookie. No session manager.");
            }
            String user = basic[0];
            String password = basic[1];
            Session session = sessionManager.login(user, password);
            // The session id from the new session replaces the header value; it is registered with
            // db and locale, cached under the key and then bound in place of the first subject.
            sessionID = session.getId().toString();
            loginWithSession(sessionID, db, locale);
            basicAuthCache.put(basicAuthKey, sessionID);
            subThState.clear();
            subject = new Subject.Builder().sessionId(sessionID).buildSubject();
            subThState = new SubjectThreadState(subject);
            subThState.bind();
        } else {
            // only procede if property connection was not set during login
            Session session = subject.getSession();
            // Registers the session only when SESSION_INFO_KEY is not yet set on it, so a session
            // registered on an earlier request is not registered again.
            if ((session != null) && (session.getAttribute("SESSION_INFO_KEY") == null)) {
                loginWithSession(sessionID, db, locale);
            }
        }
        } catch (Exception e) {
            // The finally below is not reached from this block, so the subject must be unbound
            // here before the exception propagates.
            subThState.clear();
            throw e;
        }

        Object result = null;
        try {

            // Checks run in the order authentication, guest, user, roles, permissions; the first
            // failure throws and the target never runs.
            if (hasAnnotation(clazz, method, RequiresAuthentication.class) && !subject.isAuthenticated()) {
                throw new UnauthenticatedException("Authentication required");
            }
            if (hasAnnotation(clazz, method, RequiresGuest.class) && subject.getPrincipal() != null) {
                throw new UnauthenticatedException("Guest required");
            }
            if (hasAnnotation(clazz, method, RequiresUser.class) && subject.getPrincipal() == null) {
                throw new UnauthenticatedException("User required");
            }
            final RequiresRoles roles = getAnnotation(clazz, method, RequiresRoles.class);
            if (roles != null) {
                subject.checkRoles(Arrays.asList(roles.value()));
            }
            final RequiresPermissions permissions = getAnnotation(clazz, method, RequiresPermissions.class);
            if (permissions != null) {
                subject.checkPermissions(permissions.value());
            }

            try {
                // Makes session id and user name available to log lines written while the target
                // method runs.
                MDC.put("SESSION", subject.getSession().getId().toString());
                MDC.put("USER", (String) subject.getPrincipal());
                result = ctx.proceed();
                MDC.remove("SESSION");
                MDC.remove("USER");
            } catch (Exception e) {
                // Public methods get a trace error entry with the exception message before the
                // exception is rethrown.
                if (isPublic && sessionID != null && getTracer(ctx) != null) {
                    tracer.error(ctx.getClass().getSimpleName() + "." + ctx.getMethod().getName(), "", "Exception: " + e.getMessage());
                }
                throw e;
            }
        } finally {
            if (isPublic && sessionID != null) {
                // Elapsed milliseconds since interception started; the hint is the request URI
                // plus query string, where a missing query string appears as null.
                final long endTime = System.currentTimeMillis() - startTime;
                if (getTracer(ctx) != null) {
                    String hint = (httpServletRequest == null) ? "" : httpServletRequest.getRequestURI()
                            + " " + httpServletRequest.getQueryString();
                    tracer.info(ctx.getClass().getSimpleName() + "." + ctx.getMethod().getName(), hint, "Execution time:{} ms ", endTime);
                }
            }

            // Always unbinds the subject so no identity stays on the pooled thread after the call.
            subThState.clear();
        }
        return result;
    }

    /**
     * Registers the session through a reflective call on a connection bean found by JNDI name,
     * passing session id, db and locale. It does nothing unless both db and locale are non-null;
     * the returned object only decides which log line is written.
     */
    private void loginWithSession(final String sessionID, final String db, final String locale) {
		if ((db != null) && (locale != null)) {
			String connectionLoalJNDI = "java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal";
            Object res = ReflectionAPIUtils.callPluginMethod(connectionLoalJNDI, "loginWithSession", new Object[] { sessionID,
                    db, locale });

			if (res != null) {
				logger.info("Session " + sessionID + " has been registered as velvilia:suite session (class=" + res.getClass().getName() + ")");
			} else {
				logger.warn("Session " + sessionID + " could not be registered as velvilia:suite session. (db=" + db + ",locale=" + locale);
			}
		}
    }

    /**
     * Looks at the method, its class and the direct superclass only; interfaces and deeper
     * ancestors are not consulted.
     */
    private static boolean hasAnnotation(final Class<?> c, final Method m, final Class<? extends Annotation> a) {
        return m.isAnnotationPresent(a) || c.isAnnotationPresent(a) || c.getSuperclass().isAnnotationPresent(a);
    }

    /**
     * Same lookup order as hasAnnotation, so a method-level annotation replaces the class-level
     * one instead of adding to it, for example roles on a method override roles on the class.
     */
    private static <A extends Annotation> A getAnnotation(final Class<?> c, final Method m, final Class<A> a) {
        return m.isAnnotationPresent(a) ? m.getAnnotation(a) : c.isAnnotationPresent(a) ? c.getAnnotation(a) : c.getSuperclass().getAnnotation(a);
    }

    /**
     * Insertion-ordered map with a size bound: put evicts the earliest inserted entry, and get
     * does not reorder, so eviction is first-in, first-out. The read/write lock lets gets run
     * concurrently while puts and removes are exclusive.
     */
    private static class LimitedCache<T> {
        private LinkedHashMap<String, T> cache = new LinkedHashMap<String, T>();
        private final int cacheSize; /* how many items will be in cache */
        private ReadWriteLock readWriteLock = null;

        public LimitedCache(final int size) {
            cacheSize = size;
            readWriteLock = new ReentrantReadWriteLock();
        }

        public void put(final String key, final T value) {
            final Lock writeLock = readWriteLock.writeLock();
            try {
                writeLock.lock();
                // check size and remove one "old" entry
                if ((cache.size() >= cacheSize) && (cacheSize > 0)) {
                    Map.Entry<String, T> oldEntry = cache.entrySet().iterator().next();
                    // remove takes the write lock again; ReentrantReadWriteLock lets the thread
                    // that already holds it do so.
                    remove(oldEntry.getKey());
                }

                // put the new entry into the map at the end
                cache.put(key, value);
            } finally {
                writeLock.unlock();
            }
        }

        public T get(final String key) {
            final Lock readLock = readWriteLock.readLock();
            try {
                readLock.lock();
                // get sessionID from cache
                return cache.get(key);
            } finally {
                readLock.unlock();
            }
        }

        public T remove(final String key) {
            final Lock writeLock = readWriteLock.writeLock();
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

    private static final Logger logger = LoggerFactory.getLogger(RestSecuredInterceptor.class);

    /**
     * True only when the thread already has an authenticated subject; the caller then proceeds
     * without any of the annotation checks.
     */
    private boolean isSessionAuthenticated() {
        final Subject currentUser = SecurityUtils.getSubject();
        if (currentUser != null) {
            if (currentUser.isAuthenticated()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Created lazily on first use; if creation fails it stays null and getTracer retries on the
     * next call.
     */
    private Tracer tracer = null;

    private Tracer getTracer(final InvocationContext ctx) {
        if (tracer == null) {
            try {
                tracer = TracerFactory.getTracer(ctx.getClass(), "RESTService");
            } catch (Exception e) {
                Logger logger = LoggerFactory.getLogger(RestSecuredInterceptor.class);
                logger.warn("Interceptor exception while getting tracer. ", e);
            }
        }
        return tracer;
    }

    /**
     * Returns null on any lookup or cast failure; the caller turns null into
     * InvalidSessionException.
     */
    private SessionManagerLocal lookupSessionManager() {
        try {
            final Object obj = new InitialContext().lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
            return SessionManagerLocal.class.cast(obj);
        } catch (Exception e) {
            return null;
        }

    }
}
