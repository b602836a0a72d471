/*
 * Picks the HTTP status from the exception: 401 for InvalidSessionException, 422 for codes from
 * 400 to 499, and 500 otherwise. The body is ServiceResult.getErrorInstance(e), carrying the
 * qualified class name, the code and the message stack as entries. The Accept headers, injected
 * per request through @Context, decide whether the result object is handed to the runtime for JSON
 * or marshalled to an XML string.
 */
package com.velvilia.pubserver.webservice.exceptionmapper;

import com.velvilia.pubserver.exception.InvalidSessionException;
import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.util.XMLUtils;
import com.velvilia.pubserver.webservice.ServiceResult;

import java.util.List;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps a {@link PubServerException} to an error result, as JSON if accepted, XML otherwise.
 */
@Provider
public class PubServerExceptionMapper implements ExceptionMapper<PubServerException> {

    /** class level slf4j logger */
    private static Logger logger = LoggerFactory.getLogger(PubServerExceptionMapper.class);

    /** HTTP headers that contains the Accepted media types. */
    @Context
    private HttpHeaders headers;

    public PubServerExceptionMapper() {}

    @Override
    public Response toResponse(PubServerException e) {
        logger.info("Caught {} with code={} saying: {}", e.getClass().getSimpleName(), e.getCode(), e.getMessage());
        logger.debug("Exception Details: ", e);
        int status = 500;
        // Checked first, so an InvalidSessionException gets 401 whatever its code. For other
        // exceptions, code 404 gives 422, 503 gives 500, and 0 gives 500.
        if (InvalidSessionException.class.isInstance(e)) {
            status = 401;
        } else if (e.getCode() >= 400 && e.getCode() < 500) {
            status = 422;
        }

        List<MediaType> accepts = headers.getAcceptableMediaTypes();
        ServiceResult result = ServiceResult.getErrorInstance(e);
        if (accepts != null && accepts.contains(MediaType.APPLICATION_JSON_TYPE)) {
        	return Response.serverError().status(status).entity(result).build();
        } else {
        	String resultData = XMLUtils.objectToXML(result);
        	return Response.serverError().status(status).entity(resultData).type(MediaType.APPLICATION_XML).build();
        }
    }
}
