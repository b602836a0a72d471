/*
 * Builds the error body from a ServiceResult marshalled by XMLUtils, falling back to a minimal
 * escaped err element if marshalling throws. The chosen HTTP status also goes into the result's
 * status. When both mappers are registered, JAX-RS uses the one whose exception type is closest,
 * so a PubServerException goes to PubServerExceptionMapper.
 */
package com.velvilia.pubserver.webservice.exceptionmapper;

import com.velvilia.pubserver.util.XMLUtils;
import com.velvilia.pubserver.webservice.ServiceResult;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringEscapeUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps any uncaught exception to an XML error result, sent with HTTP status 500 or the status of a
 * WebApplicationException.
 */
@Provider
public class GenericExceptionMapper implements ExceptionMapper<Throwable> {

    /** class level slf4j logger */
    private static Logger logger = LoggerFactory.getLogger(GenericExceptionMapper.class);

    public GenericExceptionMapper() {
    }

    @Override
    public Response toResponse(Throwable e) {
        // Only the message is logged at info level; the stack trace appears only at debug level.
        logger.info(e.getMessage());
        logger.debug("Exception Details: ", e);
        int status = Response.Status.INTERNAL_SERVER_ERROR.getStatusCode();
        if (e instanceof WebApplicationException) {
            status = ((WebApplicationException) e).getResponse().getStatus();
        }
        String mediaType = MediaType.APPLICATION_XML;
        // fallback body if the result cannot be serialized
        String resultData = "<err>" + (e.getMessage() == null ? "" : StringEscapeUtils.escapeXml10(e.getMessage())) + "</err>";
        try {
        	// Uses the simple class name and a null cause stack, so the result has no entries.
        	ServiceResult result = ServiceResult.getErrorInstance(e.getClass().getSimpleName(), status,
            		e.getMessage(), null);
            resultData = XMLUtils.objectToXML(result);
        } catch (Exception ex) {
            logger.warn(ex.getMessage());
        }
        // The XML type is set regardless of the Accept header.
        return Response.status(status).entity(resultData).type(mediaType).build();
    }
}
