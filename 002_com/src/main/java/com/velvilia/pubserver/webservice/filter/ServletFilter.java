/*
 * Sorts each request by its URI into one of three paths: an excluded URI passes straight through,
 * a login URI runs the chain and turns any chain failure into a 401, and any other URI must carry
 * a session id that resolves to an authenticated Shiro subject. That subject is bound to the
 * thread around the rest of the chain and unbound afterwards, while a missing or unauthenticated
 * subject gets a 401 without the chain running. init reads both URI patterns from filter init
 * parameters, and doFilter logs exceptions escaping a path and rethrows them, keeping their type
 * where it can.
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
	static Logger LOGGER = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());
	
	/**
	 * Defaults to the bare regex login and may be replaced in init; excludePattern stays null, so
	 * no URI is excluded, unless a parameter sets it.
	 */
	private Pattern loginPattern = Pattern.compile("login");
	private Pattern excludePattern = null;
	
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
	    // Parameter names are the runtime class name plus .ExcludePattern or .LoginPattern, e.g.
	    // com.velvilia.pubserver.webservice.filter.ServletFilter.LoginPattern; other names are
	    // ignored, and a value that fails to compile is logged while the earlier pattern is kept.
	    Enumeration<String> names = filterConfig.getInitParameterNames();
	    while(names.hasMoreElements()){
	    	String name = names.nextElement();
	    	String value = filterConfig.getInitParameter(name);
	    	if(name.equals(getClass().getName() + ".ExcludePattern")){
		    	try {
					excludePattern = Pattern.compile(value);
				} catch (Exception e) {
					LOGGER.error("ExcludePattern '{}' could not be evaluated: {}", value, e.getMessage());
				}
	    	}
	    	if(name.equals(getClass().getName() + ".LoginPattern")){
		    	try {
					loginPattern = Pattern.compile(value);
				} catch (Exception e) {
					LOGGER.error("LoginPattern '{}' could not be evaluated: {}", value, e.getMessage());
				}
	    	}
	    }
		LOGGER.debug("ServletFilter started with LoginPattern='{}', ExcludePattern='{}'", loginPattern, excludePattern);
    }
    
    @Override
    public void destroy() {
    	// nothing to do
    }
    
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
    	
    	// The casts run outside the try blocks, so a non-HTTP request fails with
    	// ClassCastException before any branch is chosen.
    	final HttpServletRequest httpRequest = HttpServletRequest.class.cast(request);
    	final HttpServletResponse httpResponse = HttpServletResponse.class.cast(response);
    	String uri = httpRequest.getRequestURI();

    	// Exceptions from every branch are logged and then rethrown, so the container sees them.
    	if(excludePattern!=null && excludePattern.matcher(uri).matches()){
        	// The exclude check comes first, so a URI matching both patterns is handled as a guest
        	// request with no session check.
        	try{
        		processGuestRequest(request, response, chain);
        	}catch(Exception e){
    			LOGGER.warn("doFilter processGuestRequest for '{}' failed with {}", uri, e.getMessage());
    			LOGGER.trace("Details message is {}", e);
    			rethrow(e);
        	}
    	}else if(loginPattern!=null && loginPattern.matcher(uri).matches()){
        	// processLoginRequest absorbs chain failures itself, so this catch only sees errors
        	// from sendError.
        	try{
        		processLoginRequest(request, response, chain);
        	}catch(Exception e){
    			LOGGER.warn("doFilter processLoginRequest for '{}' failed with {}", uri, e.getMessage());
    			LOGGER.trace("Details message is {}", e);
    			rethrow(e);
        	}
		}else{
			// Every URI matched by neither pattern needs a valid session.
			try{
	    		processNonLoginRequest(request, response, chain, httpRequest, httpResponse);
	    	}catch(Exception e){
				LOGGER.warn("doFilter processNonLoginRequest for '{}' failed with {}", uri, e.getMessage());
				LOGGER.trace("Details message is {}", e);
				rethrow(e);
	    	}
		}
    }

	/**
	 * Rethrows IOException, ServletException and runtime exceptions unchanged so the container
	 * sees their real type, and wraps any other checked exception, which the process methods may
	 * throw because they declare Exception, in a ServletException.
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
	 * Excluded URIs continue with no Shiro subject bound; a null chain makes this a no-op.
	 */
	private void processGuestRequest(ServletRequest request, ServletResponse response, FilterChain chain) throws Exception {
		if (chain != null) {
			chain.doFilter(request, response);
        }
    }

	/**
	 * Builds a Shiro subject from the session id read off the request and the client address, and
	 * lets the request continue only when that subject is authenticated.
	 */
	private void processNonLoginRequest(ServletRequest request, ServletResponse response, FilterChain chain, HttpServletRequest httpRequest, HttpServletResponse httpResponse) throws Exception {
        Subject.Builder builder = new Subject.Builder(SecurityUtils.getSecurityManager());
        
		Subject subject=null;
		boolean sendUnauthorizedError=false;
		String sessionIdIn = getSessionIdFromRequest(httpRequest);
		// Without a session id the builder is never used and subject stays null, which the check
		// below answers with 401.
		if (sessionIdIn!=null) {
			try {
				builder.sessionId(sessionIdIn).host(request.getRemoteAddr());
				subject = builder.buildSubject();
			} catch (Exception e) {
				// A session id from which no subject can be built is logged and answered with 401
				// rather than rethrown.
				LOGGER.warn("processNonLoginRequest failed with {}", e.getMessage());
				LOGGER.trace("Details message is {}", e);
				sendUnauthorizedError=true;
			}	    			
		}
		if(!sendUnauthorizedError) {
			if (subject==null){
				// The InvalidSessionException objects here are created only for their message and
				// are logged, never thrown.
				InvalidSessionException e = new InvalidSessionException(ServletFilter.class,-2, "Build subject from incoming session id='" + sessionIdIn + "' ip='" + request.getRemoteAddr() + "' failed ");
				LOGGER.warn("processNonLoginRequest failed with {}", e.getMessage());
				LOGGER.trace("Details message is {}", e);
				sendUnauthorizedError=true;
			}else if (!subject.isAuthenticated()) {
				InvalidSessionException e = new InvalidSessionException(ServletFilter.class,-3, "Subject: '" + (subject.getPrincipal()!=null?subject.getPrincipal().toString():"pricipal=null") + "' not authenticated ! Session id='" + sessionIdIn + "' ip='" + request.getRemoteAddr() + "'");
				LOGGER.warn("processNonLoginRequest failed with {}", e.getMessage());
				LOGGER.trace("Details message is {}", e);
				sendUnauthorizedError=true;
			}
		}
		// On a 401 the chain is not called, so nothing downstream sees the request.
		if(sendUnauthorizedError) 
			httpResponse.sendError(401, "Unauthorized");
		else {
			// The subject is bound through a SubjectThreadState and unbound in finally, so even a
			// failing chain does not leave this subject on the thread for the next request it
			// serves.
			ThreadState threadState = new SubjectThreadState(subject);
			try {
				// Bind the subject to the current thread:
				bindSubject(subject, httpRequest, threadState);
				if (chain != null) {
					// Continue processing the request:
					chain.doFilter(request, response);
				}
	        } catch(Exception e) {
	        	throw e;
	        } finally {
	            unbindSubject(subject, threadState);
	        }
		}
	}

	/**
	 * Login requests run with no subject check; any exception from the chain is logged and
	 * answered with 401 instead of propagating, and a null chain leaves the response untouched.
	 */
	private void processLoginRequest(ServletRequest request, ServletResponse response, FilterChain chain) throws Exception {
		if (chain != null) {
			final HttpServletResponse httpResponse = HttpServletResponse.class.cast(response);
        	try{
				// Continue processing the request:
				chain.doFilter(request, response);
        	}catch(Exception e){
    			LOGGER.warn("processLoginRequest failed with {}", e.getMessage());
    			LOGGER.trace("Details message is {}", e);
				// sendError throws IllegalStateException if the response is already committed, and
				// that exception reaches the catch in doFilter.
				httpResponse.sendError(401, "Unauthorized");
        	}
        }
    }
}
