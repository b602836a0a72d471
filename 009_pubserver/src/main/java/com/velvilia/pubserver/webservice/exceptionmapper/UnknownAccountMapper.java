/*
 * Maps Shiro's UnknownAccountException to an empty 401 Unauthorized response, so an unknown user
 * gets the same answer as a bad password.
 */
package com.velvilia.pubserver.webservice.exceptionmapper;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.apache.shiro.authc.UnknownAccountException;

@Provider
public class UnknownAccountMapper implements ExceptionMapper<UnknownAccountException> {

	@Override
	public Response toResponse(UnknownAccountException e) {
		return Response.status(Response.Status.UNAUTHORIZED).build();
	}

}
