package com.velvilia.pubserver.webservice.testservice;

import com.velvilia.pubserver.auth.RestAuthFunctions;
import com.velvilia.pubserver.auth.RestSecuredInterceptor;
import com.velvilia.pubserver.parameterparser.ReflectionAPIUtils;
import com.velvilia.pubserver.parameterparser.exception.ParameterInterpreterException;
import com.velvilia.pubserver.testservice.exception.ExecutionException;
import com.velvilia.pubserver.testservice.resource.Parameter;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.inject.Inject;
import javax.interceptor.Interceptors;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

/**
 * TestService resource that executes plugin methods with serialized parameters.
 * 
 * @see com.velvilia.pubserver.testservice.exception.ExecutionException
 * @see Parameter
 */
@LocalBean
@Stateless
@Path("/exec")
@Consumes({"application/json", "application/xml"})
@Produces({"application/json", "application/xml"})
@Interceptors(RestSecuredInterceptor.class)
public class ExecutorResource implements RestAuthFunctions {

	// the request of the current call: the bean instance is pooled and serves many requests
	@Inject
	protected HttpServletRequest httpServletRequest;
	
	// ----------------------------- testConnection -------------------------------------

    @GET
    public Response test() {
        // Connection test that returns 200 with no body.
        return Response.status(Status.OK).build();
    }

    // ----------------------------- callPluginMethod -------------------------------------

    /**
     * Calls plugin method with parameters given in <code>params</code>. 
     * Returns a {@link Parameter} object with result of method or an {@link ExecutionException} 
     * object in case of failure.
     * @param mappedName plugin mappedName
     * @param methodName method name
     * @param params serialized parameters 
     * @return Response{Parameter} or Response{ExecutionException}
     */
    @PUT
    @Path("/{mappedName}/{methodName}")
    public Response execMethod(@PathParam(value="mappedName") String mappedName,
    						@PathParam(value="methodName") String methodName, List<Parameter> params) {
    	List<Object> methodParams = new LinkedList<Object>();
    	// Stays empty when no parameters are sent, so the plugin method is called with no
    	// arguments instead of a null array.
    	Object arrayParams[] = new Object[0];
    	// Only the first argument is checked for the session placeholder, and the check needs at
    	// least one parameter.
    	if (params != null && !params.isEmpty()) {
	    	// deserialize parameters
	        for (Parameter p : params) {
	        	try {
					methodParams.add(p.getObject());
				} catch (IOException | ClassNotFoundException e) {
					ExecutionException exception = new ExecutionException(
							"RESTTestService: Cannot deserialize parameters. " + e.getMessage(), e);
					// The first parameter that fails to deserialize aborts the request with 406,
					// and the plugin method is never called.
					return Response.status(Status.NOT_ACCEPTABLE).entity(exception).build();
				}
	        }
	        // convert list to array
	        arrayParams = methodParams.toArray();
	        // convert session id place holder to real session id
	        if (arrayParams[0] instanceof String && arrayParams[0].equals("<Session.Id>")) 
	        	arrayParams[0] = getSessionId();
        }
        try {
        	// execute method
    		Object result = ReflectionAPIUtils.callPluginMethodWithException(
    				mappedName, methodName, arrayParams, true);
    		
    		// return serialized result in Parameter object
            Parameter restResult = new Parameter();
            // Serializing the result here can throw the IOException that is reported as a
            // serialization failure below.
            restResult.setObject(result);
            return Response.status(Status.OK).entity(restResult).build();
        } catch (ParameterInterpreterException e) {
			// This catch must come before the generic Exception catch, and it reports
			// getErrorMessage rather than getMessage.
			ExecutionException exception = new ExecutionException(
					"RESTTestService: Plugin method exection error: " + e.getErrorMessage(), e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(exception).build();
        } catch (IOException e) {
        	ExecutionException exception = new ExecutionException(
        			"RESTTestService: Cannot serialize result. " + e.getMessage(), e);
        	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(exception).build();
		} catch (Exception e) {
			// Any other failure, runtime ones included, is returned as a 500 with an
			// ExecutionException entity and is never rethrown.
			ExecutionException exception = new ExecutionException(
					"RESTTestService: Plugin method exection error: " + e.getMessage(), e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(exception).build();
		}
    }

    @Override
    public HttpServletRequest getHttpServletRequest() {
        return this.httpServletRequest;
    }

    private static String getSessionId() {
        Subject subject = SecurityUtils.getSubject();
        if (subject.isAuthenticated()) {
            Session session = subject.getSession();
            if (session != null) {
                return session.getId().toString();
            }
        }
        // When the subject is not authenticated or has no session, the placeholder argument
        // becomes null.
        return null;
    }
}
