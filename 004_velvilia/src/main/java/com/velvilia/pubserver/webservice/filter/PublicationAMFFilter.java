/*
 * Servlet filter that, for every request, builds a Shiro subject from a session id found in the
 * request, binds it to the thread for the rest of the filter chain, and unbinds it afterwards even
 * when the chain throws. The id is looked up under the shared parameter or cookie name, then under
 * a "sessionID" parameter. It is then normalised by parseSessionId, which yields only a
 * 36-character id or null; with null the subject is built without a session id.
 */
package com.velvilia.pubserver.webservice.filter;

import com.velvilia.pubserver.util.Constants;

import java.io.IOException;
import java.lang.invoke.MethodHandles;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.subject.support.SubjectThreadState;
import org.apache.shiro.util.ThreadState;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PublicationAMFFilter extends BaseHttpFilter implements Filter {
    
    static Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup()
            .lookupClass());

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

        LOGGER.debug("PublicationAMFFilter started.");
    }

    @Override
    public void destroy() {

    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response,
            FilterChain chain) throws IOException, ServletException {

        HttpServletRequest httpRequest = HttpServletRequest.class.cast(request);

        // The builder uses the application's security manager taken from SecurityUtils.
        Subject.Builder builder = new Subject.Builder(
                SecurityUtils.getSecurityManager());

        String tempsessionId = getSessionIdFromRequest(httpRequest);

        // A second parameter name is tried only when neither the shared parameter nor the cookie
        // is present.
        if (tempsessionId == null) {
            tempsessionId = httpRequest.getParameter("sessionID");
        }

        String sessionId = parseSessionId(tempsessionId);

        Subject subject = null;
        ThreadState threadState = null;

        subject = builder.sessionId(sessionId).buildSubject();

        threadState = new SubjectThreadState(subject);

        // Bound before the chain runs; the finally block below unbinds and touches the session. An
        // exception from the chain is logged and rethrown unchanged.
        bindSubject(subject, httpRequest, threadState);

        try {
            chain.doFilter(request, response);
        } catch (Exception e) {

            LOGGER.error("", e);
            throw e;
        } finally {

            unbindSubject(subject, threadState);
        }

    }

    /**
     * With X a 36-character id: "X" is kept as is; "X;rest" is cut at the first ';' to give X. Any
     * other input goes to getIDFromPubServerSessionParam.
     */
    private String parseSessionId(String sessionId) {

        String result = null;
        if (sessionId != null) {
            if (sessionId.length() == 36) {
                result = sessionId;
            } else {
                int endIndex = sessionId.indexOf(";");
                if (endIndex != -1) {
                    String tempSession = sessionId
                            .substring(0, endIndex);
                    if (tempSession.length() == 36) {
                        result = tempSession;
                    } else {
                        result = getIDFromPubServerSessionParam(sessionId);
                    }

                } else {
                    result = getIDFromPubServerSessionParam(sessionId);
                }

            }
        }
        return result;
    }

    /**
     * Searches from the last occurrence of the shared session name and splits on '='. "a;NAME=X"
     * gives ["NAME", "X"] and returns X. "NAME=X;foo" gives the value "X;foo", which is 40
     * characters long, so the result is null.
     */
    private String getIDFromPubServerSessionParam(String sessionId) {

        String result = null;

        int lastIndex = sessionId
                .lastIndexOf(Constants.PUBSERVER_SESSSION_NAME);
        if (lastIndex != -1) {
            String localStr = sessionId.substring(lastIndex);
            String[] params = localStr.split("=");
            String param = params[0];
            if (param.equals(Constants.PUBSERVER_SESSSION_NAME)) {
                String value = params[1];
                if (value.length() == 36) {
                    result = value;
                }
            }
        }

        return result;
    }

}
