package com.velvilia.pubserver.webservice.planner.exceptions;

import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;

import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * {@link ExceptionMapper} for {@link ResourceNotFoundException}s.
 * 
 */
@Provider
public class ResourceNotFoundMapper implements ExceptionMapper<ResourceNotFoundException>
{
    /**
     * Turns a missing resource into 404 Not Found with a planner error body carrying the
     * exception's code and message.
     */
    @Override
    public Response toResponse(final ResourceNotFoundException e)
    {
        // Unlike the number mapper, the code comes from the exception itself, so each not-found
        // case keeps its own code while the status stays 404.
        return Response.status(Status.NOT_FOUND).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
    }
}
