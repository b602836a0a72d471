/*
 * Servlet filter that sorts each request by its URI into three routes. URIs fully matching the
 * exclude pattern pass through with no session handling. URIs fully matching the login pattern
 * pass through, with chain failures turned into 401. All others need an authenticated Shiro
 * subject built from the request's session id, bound to the thread and MDC while the chain runs; a
 * missing id, a failed build or an unauthenticated subject ends the request with 401 instead.
 * Patterns come from init parameters prefixed with the class name.
 */
package com.velvilia.pubserver.webservice.filter;

import com.velvilia.pubserver.exception.InvalidSessionException;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.util.Enumeration;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServletFilter extends BaseHttpFilter implements Filter {

    static Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup()
            .lookupClass());

    private Pattern loginPattern = Pattern.compile("login");
    /**
     * Null means nothing is excluded.
     */
    private Pattern excludePattern = null;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

        // Parameter names are the runtime class name plus ".ExcludePattern" or ".LoginPattern". An
        // invalid regex is logged and the previous value is kept: "login" for the login pattern,
        // null for the exclude pattern.
        Enumeration<String> names = filterConfig.getInitParameterNames();
        while (names.hasMoreElements()) {

            String name = names.nextElement();
            String value = filterConfig.getInitParameter(name);

            if (name.equals(this.getClass().getName() + ".ExcludePattern")) {
                try {
                    this.excludePattern = Pattern.compile(value);
                } catch (Exception e) {
                    LOGGER.error(
                            "ExcludePattern '{}' could not be evaluated: {}",
                            value, e.getMessage());
                }
            }
            if (name.equals(this.getClass().getName() + ".LoginPattern")) {
                try {
                    this.loginPattern = Pattern.compile(value);
                } catch (Exception e) {
                    LOGGER.error(
                            "LoginPattern '{}' could not be evaluated: {}",
                            value, e.getMessage());
                }
            }
        }

        LOGGER.debug(
                "ServletFilter started with LoginPattern='{}', ExcludePattern='{}'",
                this.loginPattern, this.excludePattern);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {

        // bind request and response to local variables

        HttpServletRequest httpRequest = HttpServletRequest.class.cast(request);

        HttpServletResponse httpResponse = HttpServletResponse.class
                .cast(response);

        String uri = httpRequest.getRequestURI();

        // The exclude pattern is checked first, so a URI matching both patterns is handled as a
        // guest request.
        if (this.excludePattern != null
                && this.excludePattern.matcher(uri).matches()) {

            /*
             * excludePattern matches; pass the request on without session
             * checks
             */

            try {
                // Exceptions from any of the three routes are logged here and then
                // rethrown, so the container sees them.
                processGuestRequest(request, response, chain);
            } catch (Exception e) {
                LOGGER.warn("doFilter processGuestRequest for '{}' failed with {}", uri, e.getMessage());
                LOGGER.trace("Details message is {}", e);
                rethrow(e);
            }

        } else if (this.loginPattern != null
                && this.loginPattern.matcher(uri).matches()) {

            /*
             * Special case for login; no session is required yet
             */
            try {
                processLoginRequest(request, response, chain);
            } catch (Exception e) {
                LOGGER.warn("doFilter processLoginRequest for '{}' failed with {}", uri, e.getMessage());
                LOGGER.trace("Details message is {}", e);
                rethrow(e);
            }
        } else {

            /*
             * Standard case, bind subject to request thread, then pass on
             * request
             */

            try {
                processNonLoginRequest(request, response, chain, httpRequest,
                        httpResponse);
            } catch (Exception e) {
                LOGGER.warn("doFilter processNonLoginRequest for '{}' failed with {}", uri, e.getMessage());
                LOGGER.trace("Details message is {}", e);
                rethrow(e);
            }
        }
    }

    private void processGuestRequest(ServletRequest request,
            ServletResponse response, FilterChain chain) throws Exception {

        chain.doFilter(request, response);

    }

    /**
     * IOException, ServletException and unchecked exceptions leave as they are; any other checked
     * exception is wrapped in a ServletException so it fits doFilter's signature.
     */
    private static void rethrow(Exception e) throws IOException, ServletException {
        if (e instanceof IOException) {
            throw (IOException) e;
        }
        if (e instanceof ServletException) {
            throw (ServletException) e;
        }
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        throw new ServletException(e);
    }

    /**
     * Only this route demands a session id. An authorised request runs the chain with the subject
     * bound; every other outcome sends 401 without calling the chain.
     */
    private void processNonLoginRequest(ServletRequest request,
            ServletResponse response, FilterChain chain,
            HttpServletRequest httpRequest, HttpServletResponse httpResponse)
            throws Exception {

        Subject.Builder builder = new Subject.Builder(
                SecurityUtils.getSecurityManager());

        String sessionIdIn = getSessionIdFromRequest(httpRequest);

        Subject subject = null;

        boolean sendUnauthorizedError = false;

        if (sessionIdIn != null) {
            try {
                // The caller's address is recorded as the subject's host.
                builder.sessionId(sessionIdIn).host(request.getRemoteAddr());

                subject = builder.buildSubject();

            } catch (Exception e) {
                // A build failure is not propagated; it only marks the request for a 401.
                LOGGER.warn("processNonLoginRequest failed with {}", e.getMessage());
                LOGGER.trace("Details message is {}", e);
                sendUnauthorizedError = true;
            }
        }

        // The subject is still null here only when no session id was found, which is reported with
        // code -2.
        if (!sendUnauthorizedError && subject == null) {

            InvalidSessionException e = new InvalidSessionException(
                    ServletFilter.class, -2,
                    "Build subject from incoming session ip='"
                            + request.getRemoteAddr() + "' failed ");

            LOGGER.warn("processNonLoginRequest failed with {}", e.getMessage());
            LOGGER.trace("Details message is {}", e);

            sendUnauthorizedError = true;

        } else if (!sendUnauthorizedError && subject.isAuthenticated() == false) {

            // Code -3: a subject exists but is not authenticated; the message names its principal
            // when there is one.
            InvalidSessionException e = new InvalidSessionException(
                    ServletFilter.class, -3,
                    "Subject: '" + (subject.getPrincipal() != null ? subject
                            .getPrincipal().toString()
                            : "pricipal=null")
                                    + "' not authenticated ! ip='"
                                    + request.getRemoteAddr() + "'");

            LOGGER.warn("processNonLoginRequest failed with {}", e.getMessage());
            LOGGER.trace("Details message is {}", e);

            sendUnauthorizedError = true;
        }

        if (sendUnauthorizedError) {

            // The chain is not called, so nothing downstream runs for this request.
            httpResponse.sendError(HttpServletResponse.SC_UNAUTHORIZED,
                    "Unauthorized");
        } else {

            ThreadState threadState = new SubjectThreadState(subject);

            try {

                bindSubject(subject, httpRequest, threadState);

                chain.doFilter(request, response);

            } catch (Exception e) {

                throw e;
            } finally {

                // Unbinds even when the chain throws, so this thread keeps no subject or MDC
                // entries afterwards.
                unbindSubject(subject, threadState);
            }

        }

    }

    /**
     * Exceptions from the chain are logged and replaced by a 401 rather than propagated.
     * doFilter's rethrow therefore sees only failures of sendError itself, for example an
     * IllegalStateException on an already committed response.
     */
    private void processLoginRequest(ServletRequest request,
            ServletResponse response, FilterChain chain) throws Exception {

        HttpServletResponse httpResponse = HttpServletResponse.class
                .cast(response);

        try {
            chain.doFilter(request, response);
        } catch (Exception e) {
            LOGGER.warn("processLoginRequest failed with {}", e.getMessage());
            LOGGER.trace("Details message is {}", e);
            httpResponse.sendError(HttpServletResponse.SC_UNAUTHORIZED,
                    "Unauthorized");
        }
    }
}
