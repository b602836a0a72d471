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

/**
 * HTTP Request Filter for AMF REST Web API 2.0 (with session ID).
 *
 * Class creates a shiro user before the publication rest call and close it afterwards.
 */
public class PublicationAMFFilter extends BaseHttpFilter implements Filter {

	/**
	 * Logger.
	 */
    static Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    	LOGGER.debug("PublicationAMFFilter started.");
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {

    	HttpServletRequest httpRequest = HttpServletRequest.class.cast(request);
    	Subject.Builder builder = new Subject.Builder(SecurityUtils.getSecurityManager());
		// When the request yields no session id, the sessionID request parameter is tried instead.
		String tempsessionId = getSessionIdFromRequest(httpRequest);
		//Try get session from request paramerter if not in JSESSIONID
		if(tempsessionId == null){
			tempsessionId = httpRequest.getParameter("sessionID");
		}
		// This can be null, and the subject is then built with a null session id.
		String sessionId = parseSessionId(tempsessionId);
		Subject subject = null;
    	ThreadState threadState = null;

    	subject = builder.sessionId(sessionId).buildSubject();
    	threadState = new SubjectThreadState(subject);
    	// The subject is bound before the chain runs. It is unbound in the finally block, so the
    	// thread does not keep it after the request, even on an exception.
    	bindSubject(subject, httpRequest, threadState);
		try {
			chain.doFilter(request, response);
		} catch (Exception e) {
			LOGGER.error("", e);
			// The exception is rethrown after logging so the container still sees the failure.
			throw e;
		} finally {
			unbindSubject(subject, threadState);
		}
    }

    /**
     * Parse if the sessionId string originate from parameter, if is then return the session token only.
     *
     * @param sessionId
     * @return a parsed sessionID, if NOT from parameter then just return the sessionID
     */
	private String parseSessionId(final String sessionId) {
		String result = null;
		// A null input returns null. A 36-character value is taken as is. Otherwise the part
		// before the first ';' is used if it has 36 characters, else the session parameter is
		// searched for. Null results when none of these yields 36 characters.
		if(sessionId != null) {
			//the simple case where the session does not contains ";"
			if(sessionId.length() == 36){
				result = sessionId;
			} else {
				int endIndex = sessionId.indexOf(";");
				if(endIndex != -1){
					String tempSession = sessionId.substring(0, endIndex);
					//not the simple case then check if the string is the pubserver param
					if(tempSession.length() == 36){
						result = tempSession;
					} else {
						result = getIDFromPubServerSessionParam(sessionId);
					}

				} else {
					//not the simple case then check if the string is the pubserver param
					result = getIDFromPubServerSessionParam(sessionId);
				}

			}
		}
		return result;
	}

	private String getIDFromPubServerSessionParam(final String sessionId) {
		String result = null;
		// The last occurrence of the name is used. For "x;NAME=<36 chars>" the split gives [NAME,
		// <36 chars>] and the id is returned. Any text after the value, as in "NAME=<36 chars>;y",
		// makes the value longer than 36 and gives null.
		int lastIndex = sessionId.lastIndexOf(Constants.PUBSERVER_SESSSION_NAME);
		if(lastIndex != -1) {
			String localStr = sessionId.substring(lastIndex);
			String[] params = localStr.split("=");
			String param = params[0];
			if(params.length > 1 && param.equals(Constants.PUBSERVER_SESSSION_NAME)) {
				String value = params[1];
				if(value.length() == 36) {
					result = value;
				}
			}
		}
		return result;
	}

}
