package com.velvilia.pubserver.webservice.exceptionmapper;

import com.velvilia.pubserver.webservice.ServiceResult;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generic Exception Mapper for Pubserver WebService.
 * Catches all Exceptions and returns HTTP 500 (or the status of a WebApplicationException) with a message.
 */
@Provider
public class GenericExceptionMapper implements ExceptionMapper<Throwable> { 
	
	/** Logger */
	private static Logger logger = LoggerFactory
	    .getLogger(GenericExceptionMapper.class);
	
    @Override
    public Response toResponse(Throwable e) {
    	// Only the message is logged at info; the stack trace appears only when debug logging is
    	// on.
    	logger.info(e.getMessage());
    	logger.debug("Exception Details: ", e);
    	
    	int status = Status.INTERNAL_SERVER_ERROR.getStatusCode();
    	
    	// A WebApplicationException carries its own response, and its status is copied into the
    	// result body.
    	if (e instanceof WebApplicationException) {
    		WebApplicationException wae = (WebApplicationException)e;
    		status = wae.getResponse().getStatus();
    	}

    	// Set up XML response object
    	String mediaType = MediaType.APPLICATION_XML;
    	// The body status matches the HTTP status.
    	ServiceResult result = ServiceResult.getErrorInstance(e.getClass().getSimpleName(), status, e.getMessage(), null);
        
    	// Return response
        return Response.status(status).entity(result).type(mediaType).build();
    }
}
