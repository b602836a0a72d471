package com.velvilia.pubserver.webservice.filter;

import com.velvilia.pubserver.auth.NotSecured;
import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.session.SessionManagerLocal;
import com.velvilia.pubserver.util.Constants;
import com.velvilia.pubserver.util.LimitedCache;
import com.velvilia.pubserver.util.PubServerUtils;
import com.velvilia.pubserver.webservice.ServiceResult;

import java.io.IOException;
import java.util.List;

import javax.annotation.Priority;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.Priorities;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.PathSegment;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.Provider;
import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.Subject.Builder;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * REST Request security filter.
 */
@Provider
@Secured
@Priority(Priorities.AUTHENTICATION)
public class SecuredFilter implements ContainerRequestFilter, ContainerResponseFilter {

    /**
     * Header for a client string.
     */
    protected static final String AUTHORIZATION_CLIENT_HEADER = "X-Authorization-Client";

    /**
     * Logger
    */
    protected static final Logger logger = LoggerFactory.getLogger(SecuredFilter.class);

    protected static final int UNAUTHORIZED = Status.UNAUTHORIZED.getStatusCode();

    /**
     * Auth cache to avoid logins.
     */
    private static final LimitedCache<String> basicAuthCache = new LimitedCache<String>(1000, 300);

    /**
     * HTTP servlet request.
     */
    @Context
    protected HttpServletRequest httpServletRequest;

    /**
     * Matched resource method.
     */
    @Context
    protected ResourceInfo resourceInfo;

    @Override
    public void filter(ContainerRequestContext requestContext) {
        // methods marked @NotSecured pass without a session
        if (resourceInfo.getResourceMethod().isAnnotationPresent(NotSecured.class)) {
            return;
        }
        // The host from X-Forwarded-For or the remote address goes into the basic auth cache key
        // and the HOST MDC entry.
        String host = getHost(requestContext);

        String sessionId = null;
        // if the cookie is set, then use it
        Cookie cookie = requestContext.getCookies().get(Constants.PUBSERVER_SESSSION_NAME);
        String authorization = requestContext.getHeaderString(HttpHeaders.AUTHORIZATION);
        // A non-empty session cookie wins over the Authorization header. With neither, the session
        // id stays null and the request gets 401.
        if (cookie != null && StringUtils.isNoneEmpty(cookie.getValue())) {
            sessionId = cookie.getValue();

        } else if (StringUtils.isNoneEmpty(authorization)) {
            // The prefix match ignores case. substring(6) drops "basic " and substring(7) drops
            // "bearer ". Any other scheme leaves the session id null.
            if (StringUtils.startsWithIgnoreCase(authorization, "basic")) {
                sessionId = checkBasicAuth(authorization.substring(6), requestContext, host);

            } else if (StringUtils.startsWithIgnoreCase(authorization, "bearer")) {
                sessionId = checkTokenAuth(authorization.substring(7), requestContext, host);
            }
        }

        // if sessionId is null fail with unauthorized
        if (sessionId == null) {
            String msg = "No cookie or authorization value.";
            logger.debug("{}. Sending code {}.", msg, UNAUTHORIZED);
            ServiceResult result = ServiceResult.getErrorInstance(null, UNAUTHORIZED, msg, null);
            requestContext.abortWith(Response.status(Status.UNAUTHORIZED).entity(result).build());
            return;
        }

        // create shiro subject
        Subject subject = new Builder().sessionId(sessionId).buildSubject();
        // There is a session id but no authenticated session, so reply 401. The cookie is replaced
        // by an empty value on path "/" with the secure flag set. A later request with that empty
        // cookie falls through to the Authorization header.
        if (!subject.isAuthenticated()) {
            String msg = "Session " + sessionId + " not authenticated.";

            // if not authenticated the cookie must be reset
            logger.warn("{} Resetting the cookie.", msg);
            NewCookie newCookie = new NewCookie(Constants.PUBSERVER_SESSSION_NAME, "", "/", null, null, -1, true);

            ServiceResult result = ServiceResult.getErrorInstance(null, UNAUTHORIZED, msg, null);
            requestContext.abortWith(
                    Response.status(Status.UNAUTHORIZED).cookie(newCookie).entity(result).build());
            return;
        }
        // The subject is bound before assertSession so that right checks in subclasses run as this
        // subject.
        SubjectThreadState subThState = new SubjectThreadState(subject);
        subThState.bind();

        // check rights.
        try {
            // By default this accepts every session; subclasses throw to reject with 401.
            assertSession(requestContext, subject);

        } catch (InvalidSessionException e) {
            logger.debug("{}. Sending code {}.", e.getMessage(), UNAUTHORIZED);
            ServiceResult result = ServiceResult.getErrorInstance(null, UNAUTHORIZED, e.getMessage(), null);
            requestContext.abortWith(Response.status(Status.UNAUTHORIZED).entity(result).build());
            subThState.restore();
            return;
        }
        // add thread state
        requestContext.setProperty(subThState.getClass().getName(), subThState);

        // set up mdc
        MDC.put("HOST", host);
        // The principal is cast to String; the response filter removes all four MDC keys.
        MDC.put("SESSION", subject.getSession().getId().toString());
        MDC.put("USER", (String) subject.getPrincipal());
        List<PathSegment> pathSegments = requestContext.getUriInfo().getPathSegments();
        // This is the last path segment, e.g. "list" for /rest/items/list.
        MDC.put("REQUEST", pathSegments.get(pathSegments.size() - 1).getPath());
    }

    @Override
    public void filter(ContainerRequestContext requestContext, ContainerResponseContext responseContext)
            throws IOException {
        // Exceptions are only logged, so cleanup never stops the response from being sent.
        try {
            // cleanup mdc
            MDC.remove("HOST");
            MDC.remove("SESSION");
            MDC.remove("USER");
            MDC.remove("REQUEST");

            // restore subject
            Object subThState = requestContext.getProperty(SubjectThreadState.class.getName());
            // The property is absent when the request was aborted before it was stored, and
            // nothing is restored then.
            if (subThState instanceof SubjectThreadState) {
                ((SubjectThreadState) subThState).restore();
            }

        } catch (Exception e) {
            logger.warn("Failed to restore previous subject thread state.", e);
        }
    }

    /**
     * Function is called to check if a right is provided. The sessionId is
     * available through the subject.
     *
     * @param requestContext request context from the filter.
     * @param subject        shiro subject to check rights.
     * @throws InvalidSessionException a invalid session exception.
     */
    protected void assertSession(ContainerRequestContext requestContext, Subject subject) throws InvalidSessionException {
    }

    /**
     * Checks for basic authentication. The basic auth strings granted has the
     * format: {@code <userName>:<password>}.
     *
     * @param value          a basic authentication value.
     * @param requestContext request context from the filter.
     * @param host           for which the credentials are valid.
     * @return the related session id.
     */
    private String checkBasicAuth(String value, ContainerRequestContext requestContext, String host) {

        // generate the auth key from the basic authentication string plus the
        // host address plus the client header.
        String authKey = value + "|" + host + "|" + httpServletRequest.getHeader(AUTHORIZATION_CLIENT_HEADER);
        // The MD5 key combines the raw credential, the host and the X-Authorization-Client header.
        // The same credential from another host or client therefore gets its own login and cache
        // entry.
        authKey = PubServerUtils.calculateMD5(authKey);

        // check the cache if a related key is available.
        String sessionId = basicAuthCache.get(authKey);

        // there is a cached key.
        if (sessionId != null) {
            // so create a subject from it.
            Subject subject = new Builder().sessionId(sessionId).buildSubject();

            // A cached session is reused only while still authenticated. Otherwise a fresh login
            // runs and its session replaces the cache entry. The decoded value is split at the
            // first ':' only, so a password may contain ':'.
            if (subject.isAuthenticated()) {
                // do the rest request functions
                return sessionId;
            }
        }

        // decode the basic auth
        String[] basic = new String(DatatypeConverter.parseBase64Binary(value)).split(":", 2);
        // do a login.
        sessionId = login(basic[0], basic[1]);

        // add to the cache
        basicAuthCache.put(authKey, sessionId);

        return sessionId;
    }

    /**
     * Checks for token authentication. The token granted has the format:
     * {@code token}.
     *
     * @param value          a token authentication value.
     * @param requestContext request context from the filter.
     * @param host           for which the credentials are valid.
     * @return the related session id.
     */
    private String checkTokenAuth(String value, ContainerRequestContext requestContext, String host) {
        // A bearer value takes the same path as basic auth, so it must be base64 of user:password.
        return checkBasicAuth(value, requestContext, host);
    }

    /**
     * Helper function to extract the calling host id from HTTP request.
     *
     * @param requestContext request context from the filter.
     * @return the host installation id from the HTTP header.
     */
    protected String getHost(ContainerRequestContext requestContext) {

        // first check header
        String host = requestContext.getHeaderString("X-Forwarded-For");
        // X-Forwarded-For is used verbatim, so several proxies give the whole address list as one
        // string.
        if (host == null) {
            host = httpServletRequest.getRemoteAddr();
        }
        return host;
    }

    /**
     * Helper function to extract the calling project from HTTP request.
     *
     * @param requestContext request context from the filter.
     * @return the project id from the HTTP header.
     */
    protected String getProject(ContainerRequestContext requestContext) {

        // first check header
        String result = requestContext.getHeaderString("project");
        // The order is header "project", then query "project", then query "db". The result is null
        // when none is present.
        if (result != null) {
            return result;
        }
        // now query param
        MultivaluedMap<String, String> params = requestContext.getUriInfo().getQueryParameters();
        result = params.getFirst("project");
        if (result != null) {
            return result;
        }
        return params.getFirst("db");
    }

    /**
     * Helper function to extract the calling language from HTTP request.
     *
     * @param requestContext request context from the filter.
     * @return the language id from the HTTP header.
     */
    protected String getLanguage(ContainerRequestContext requestContext) {

        // first check header
        String result = requestContext.getHeaderString("Accept-Language");
        // The whole Accept-Language header is returned as sent; the "locale" query parameter is
        // used only without that header.
        if (result != null) {
            return result;
        }
        // now query param
        MultivaluedMap<String, String> params = requestContext.getUriInfo().getQueryParameters();
        return params.getFirst("locale");
    }

    /**
     * Function to provide login for basic auth.
     *
     * @param user     that have to be logged in.
     * @param password for the user.
     * @return related session id for the user.
     */
    protected String login(String user, String password) {
        // A failed login surfaces as 401, a failed lookup as 500.
        try {
            SessionManagerLocal sessionManager = lookupSessionManager();
            Session session = sessionManager.login(user, password);
            return session.getId().toString();

        } catch (InvalidSessionException e) {
            throw new WebApplicationException("Login failed.", e, Status.UNAUTHORIZED);

        } catch (NamingException e) {
            throw new InternalServerErrorException("No session manager.", e);
        }
    }

    /**
     * Function to provide login for project and locale. If a session has not
     * defined project or locale but on call of an operation it is provided the
     * request is processed but the session has to change its project or locale
     * setting.
     *
     * @param session  the session from the request cookie.
     * @param project  from the request.
     * @param language from the request.
     * @return success state.
     */
    protected boolean loginWithSession(Session session, String project, String language) {
        // This default never switches project or locale; subclasses override it.
        return false;
    }

    protected SessionManagerLocal lookupSessionManager() throws NamingException {
        // A new InitialContext is created on every call.
        Object obj = new InitialContext().lookup("java:global/PubServerKernel/SessionManager!com.velvilia.pubserver.session.SessionManagerLocal");
        return SessionManagerLocal.class.cast(obj);
    }
}
