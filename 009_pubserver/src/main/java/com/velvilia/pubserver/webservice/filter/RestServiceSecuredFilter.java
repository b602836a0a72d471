/*
 * Authentication filter for resources marked RestServiceSecured; it extends SecuredFilter and adds
 * a project check by overriding assertSession. assertSession compares the project that getProject
 * derives from the request with the project stored in the Shiro session. When the two differ, it
 * registers the session for the requested project through a remotely looked-up connection bean,
 * using the locale query parameter as the language. The request is rejected with
 * InvalidSessionException only when that registration fails.
 */
package com.velvilia.pubserver.webservice.filter;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;

import javax.annotation.Priority;
import javax.naming.InitialContext;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.Provider;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

@Provider
@RestServiceSecured
@Priority(Priorities.AUTHENTICATION)
public class RestServiceSecuredFilter extends SecuredFilter {

	
	@Override
	public void filter(ContainerRequestContext requestContext) {
		
		super.filter(requestContext);
	}
	
	@Override
	protected void assertSession(ContainerRequestContext requestContext, Subject subject) throws InvalidSessionException {
		System.out.println("PATH -------------->>> " + requestContext.getUriInfo().getPath());
		String project = getProject( requestContext);
		// A request from which no project is derived skips the project check entirely.
		if( project != null ) {
			Session session = subject.getSession(false);
			Object sessionProject = session.getAttribute("cometConfiguration::project");
			// A session without the project attribute yields null here, which never equals a
			// project, so the first request of a session always triggers a login. A later request
			// for the same project skips re-registration.
			if(! project.equals(sessionProject) ) {
				String language = getLanguage( requestContext);
				if( loginWithSession( session, project, language) ) {
					// Marks the current subject's session as coming from a REST client, but only
					// after a successful registration.
					SecurityUtils.getSubject().getSession().setAttribute("session::client", "REST Client");
				} else {
					throw new InvalidSessionException(this,"Not authorized for project "+project);
				}
			}
		}
	}
	
	/**
	 * Create a velvilia:suite session for the given session.
	 *
	 * @param session
	 *            session whose id is registered.
	 * @param project
	 *            project to log in to.
	 * @param language
	 *            language of the login.
	 * @return true if the user is known in the velvilia:suite database and the login was successful.
	 */
	protected boolean loginWithSession(Session session, String project, String language ) {

		// A missing locale query parameter ends here with false, which assertSession turns into
		// InvalidSessionException.
		if( project == null || language == null ) {
			return false;
		}
		
		// The Shiro session id, as a string, is what the remote bean registers.
		final String sessionId = session.getId().toString();
		try {
			InitialContext context = new InitialContext();
			ConnectionLocal connectionLocal = (ConnectionLocal) context.lookup("java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal");
			SessionInfo res = connectionLocal.loginWithSession(sessionId, project, language);
			// If the remote call returns null, res.getClass() throws, and the catch below turns
			// that into false.
			logger.debug("Session {} has been registered as velvilia:suite session ({}).", sessionId, res.getClass());
			return true;
		} catch(Exception ex ) {
			logger.warn("Session {} could not be registered as velvilia:suite session (project={}, language={}).", new Object[]{sessionId, project, language});
			logger.trace( "", ex);
			return false;
		}
	}
	
	protected String getLanguage(ContainerRequestContext requestContext) {
		MultivaluedMap<String, String> queryParams = requestContext.getUriInfo().getQueryParameters();
		
		// getFirst returns the first locale value, or null when the parameter is absent.
		return queryParams.getFirst("locale");
	}
	
}
