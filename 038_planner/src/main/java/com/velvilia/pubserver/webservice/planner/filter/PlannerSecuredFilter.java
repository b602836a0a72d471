/*
 * Request filter that JAX-RS applies, at authentication priority, only to resources marked
 * @PlannerSecured. filter runs the inherited SecuredFilter checks, then logs and traces the call
 * as one line built from the HTTP method, absolute path and query parameters. assertSession takes
 * the project and language from the first two path segments. When the Shiro session is not yet
 * tied to that project, it registers the session through the ConnectionLocal EJB and throws
 * InvalidSessionException if that fails.
 */
package com.velvilia.pubserver.webservice.planner.filter;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.tracing.Tracer;
import com.velvilia.pubserver.tracing.TracerFactory;
import com.velvilia.pubserver.webservice.filter.SecuredFilter;
import com.velmedex.server.ejb.connection.ConnectionLocal;
import com.velmedex.server.ejb.connection.SessionInfo;

import java.util.List;
import java.util.Map;

import javax.annotation.Priority;
import javax.naming.InitialContext;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.PathSegment;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.Provider;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

@Provider
@PlannerSecured
@Priority(Priorities.AUTHENTICATION)
public class PlannerSecuredFilter extends SecuredFilter
{
    @Override
    public void filter(final ContainerRequestContext requestContext)
    {
        super.filter(requestContext);
        // Tracing happens only after the parent filter returns normally; if it throws, the call is
        // neither logged nor traced.
        traceCall(requestContext);
    }
    
    private void traceCall(final ContainerRequestContext requestContext)
    {        
        UriInfo uriInfo = requestContext.getUriInfo();
        // Without URI info there is nothing to describe, so the request goes unlogged and
        // untraced.
        if (uriInfo == null)
        {
            return;
        }
        
        Tracer tracer = TracerFactory.getTracer(requestContext.getClass(), "PlannerRESTService");
        
        StringBuilder s = new StringBuilder();
        String method = requestContext.getMethod();
        s.append(String.format("[%s] ", method));
        
        s.append(uriInfo.getAbsolutePath());
        
        //params
        MultivaluedMap<String, String> queryParameters = uriInfo.getQueryParameters();
        if (queryParameters != null && !queryParameters.isEmpty())
        {
            s.append("?");
            // A parameter with several values is written once per value, e.g. a with 1 and 2 gives
            // a=1&a=2&, and the final '&' is dropped below.
            for (Map.Entry<String, List<String>> paramEntry : queryParameters.entrySet())
            {
                String param = paramEntry.getKey();
                List<String> values = paramEntry.getValue();
                
                for (String value : values)
                {
                    s.append(param + "=" + value + "&");
                }
            }
            
            //remove the last '&'
            s.deleteCharAt(s.length() - 1);
        }
        
        String message = "Rest call: " + s.toString();
        
        logger.info("PlannerRESTService: " + message);
        
        // mark tracing as active for this call, then restore the previous value
        Subject subject = SecurityUtils.getSubject();
        Session session = subject.getSession();
        Object traceProperty = session.getAttribute("trace::active");
        // The previous value, which may be null, is put back after the tracer runs, so this
        // request's trace does not change the session's own tracing setting.
        session.setAttribute("trace::active", "true");
        
        tracer.apiCall("PlannerRESTService", "", message, "");
        
        session.setAttribute("trace::active", traceProperty);
    }
    
    /**
     * For /mydb/en/v1/businessrules the project is "mydb" and the language "en". A session whose
     * stored project already equals the requested one is left as it is.
     */
    protected void assertSession(final ContainerRequestContext requestContext, final Subject subject) throws InvalidSessionException
    {
        String project = getProject(requestContext);
        // A request with no path segments below the base URI has no project and skips the session
        // check.
        if (project == null)
        {
            // skipping session configuration
            return;
        }
        
        // let's see if we're already logged in with our project
        Session session = subject.getSession(false);
        Object sessionProject = session.getAttribute("cometConfiguration::project");
        
        // A session with no stored project attribute also fails this test and goes on to register.
        if (! project.equals(sessionProject))
        {
            String language = getLanguage(requestContext);
            
            if (! loginWithSession(session, project, language))
            {
                throw new InvalidSessionException(this, "Not authorized for project " + project);
            }
            else
            {
                SecurityUtils.getSubject().getSession().setAttribute("session::client", "REST Client");
            }
        }
    }
    
    /**
     * Registers this session as velvilia:suite session for the given project and language.
     * 
     * @return true if the session has been registered
     */
    protected boolean loginWithSession(final Session session, final String project, final String language)
    {
        // test asked params
        if (project == null || language == null)
        {
            // A path with only one segment gives a null language and so fails registration, which
            // assertSession turns into InvalidSessionException.
            return false;
        }
        
        // session id
        String sessionId = session.getId().toString();
        
        // login
        try
        {
            ConnectionLocal connectionLocal = (ConnectionLocal) new InitialContext().lookup("java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal");
            SessionInfo res = connectionLocal.loginWithSession(sessionId, project, language);
            logger.debug("Session {} has been registered as velvilia:suite session ({}).", sessionId, res.getClass());
        }
        catch (Exception e)
        {
            // Any failure, from the JNDI lookup or the login call, is logged and reported as false
            // rather than thrown; the stack trace is logged only at trace level.
            logger.warn("Session {} could not be registered as velvilia:suite session (project={}, language={}).", sessionId, project, language);
            logger.trace("", e);
            return false;
        }
        
        return true;
    }
    
    protected String getProject(final ContainerRequestContext requestContext)
    {
        List<PathSegment> segments = requestContext.getUriInfo().getPathSegments();
        // The first segment is the project, e.g. "mydb" for /mydb/en/v1/...; the result is null
        // when the path below the base URI is empty.
        return (! segments.isEmpty() ? segments.get(0).getPath() : null);
    }
    
    protected String getLanguage(final ContainerRequestContext requestContext)
    {
        List<PathSegment> segments = requestContext.getUriInfo().getPathSegments();
        return (segments.size() > 1 ? segments.get(1).getPath() : null);
    }
    
    
    
}
