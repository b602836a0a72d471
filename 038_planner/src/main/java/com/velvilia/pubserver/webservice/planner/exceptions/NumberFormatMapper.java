package com.velvilia.pubserver.webservice.planner.exceptions;

import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * {@link ExceptionMapper} for {@link NumberFormatException}s.
 * 
 */
@Provider
public class NumberFormatMapper implements ExceptionMapper<NumberFormatException>
{
    /**
     * Turns a parameter that is not numeric into 406 Not Acceptable with a planner error body
     * carrying code 2003 and the exception message.
     */
    @Override
    public Response toResponse(final NumberFormatException e)
    {
        // Every parse failure maps to the same code 2003; the JDK parse methods usually quote the
        // rejected input in the message, which goes back to the caller unchanged.
        return Response.status(Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2003, e.getMessage())).build();
    }
}
