/*
 * Maps Shiro's IncorrectCredentialsException to an empty 401 Unauthorized response, so a wrong
 * credential does not surface as a server error.
 */
package com.velvilia.pubserver.webservice.exceptionmapper;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.shiro.authc.IncorrectCredentialsException;

@Provider
public class IncorrectCredentialsMapper implements ExceptionMapper<IncorrectCredentialsException> {

	@Override
	public Response toResponse(IncorrectCredentialsException exception) {
		return Response.status(Response.Status.UNAUTHORIZED).build();
	}

}
