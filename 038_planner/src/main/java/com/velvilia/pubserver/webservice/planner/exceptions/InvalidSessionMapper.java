/*
 * Turns an InvalidSessionException that reaches JAX-RS into an HTTP 401 response. Because it is a
 * @Provider, the runtime registers it for that exception type.
 */
package com.velvilia.pubserver.webservice.planner.exceptions;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * {@link ExceptionMapper} for {@link InvalidSessionException}s.
 * 
 */
@Provider
public class InvalidSessionMapper implements ExceptionMapper<InvalidSessionException>
{
    @Override
    public Response toResponse(final InvalidSessionException e)
    {
        // The body carries planner API code 2004 and the exception message, so clients get a
        // structured error instead of a bare status.
        return Response.status(Status.UNAUTHORIZED).entity(new PlannerApiResource(2004, e.getMessage())).build();
    }
}
