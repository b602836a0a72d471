/*
 * Maps Shiro's UnauthenticatedException to an empty 401 Unauthorized response, so calls made
 * without a login get no server error.
 */
package com.velvilia.pubserver.webservice.exceptionmapper;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.shiro.authz.UnauthenticatedException;

@Provider
public class UnauthenticatedMapper implements ExceptionMapper<UnauthenticatedException> {

	@Override
	public Response toResponse(UnauthenticatedException exception) {
		return Response.status(Response.Status.UNAUTHORIZED).build();
	}

}
