/*
 * Exposes publication rights as a JSON or XML REST resource under
 * /{db}/{locale}/v1/publicationrights. Every read, write and delete is handed to the injected
 * PublicationRightsServiceLocal bean. Each PublicationRight that is returned first gets a "self"
 * link from generateLinks, which builds it from the current request URL. A ServiceException is
 * logged and becomes a 500 response whose body carries the exception's code and message.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationRightsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.PublicationRight;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Stateless
@Path("/{db}/{locale}/v1/publicationrights")
@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@PlannerSecured
public class PublicationRightsResource extends AbstractResource{

	// Injected by the EJB container. Every handler below delegates to this bean and adds nothing
	// beyond links and status mapping.
	@EJB
	PublicationRightsServiceLocal service;
	
	// Reads httpServletRequest, so it only works while a request is being served. The suffix uses
	// the publication ID, not an ID of the right, so every right of one publication gets the same
	// self link, for example ".../publicationrights/42" for publication 42.
	public void generateLinks(  PublicationRight publicationRight ){
		
		String urlPreffix = Utils.getURLPrefix(this.httpServletRequest.getRequestURL().toString());      
	    String urlSuffix = "/publicationrights/" + publicationRight.getPublicationID();
	    
		publicationRight.getLinks().add(Utils.generateLink( "self", "GET", urlPreffix, urlSuffix ));
		
	}
	
	@GET
	@Path("{publicationid}")
	public Response getPublicationRights(@PathParam("publicationid") @DefaultValue("") String publicationID,
			@QueryParam("teamid") @DefaultValue("") String teamid, @QueryParam("person") @DefaultValue("") String person) throws PubServerException {
		
		try {	
			// An absent teamid or person query parameter arrives as "" from @DefaultValue, not
			// null. The service takes person before teamid, which is the reverse of the order in
			// the method signature.
			List<PublicationRight> result = this.service.getPublicationRights(publicationID, person, teamid);
			
			// A null or empty result is answered with 404 and no body, not with 200 and an empty
			// list.
			if( null != result && !result.isEmpty() ){
			
				for( PublicationRight pr : result )
					generateLinks( pr );
			
				// The anonymous GenericEntity subclass keeps the List<PublicationRight> type
				// argument that erasure would drop, so JAX-RS can choose a writer for the element
				// type.
				GenericEntity<List<PublicationRight>> entity = new GenericEntity<List<PublicationRight>>(result){};
				return Response.status(Status.OK).entity(entity).build();
				
			}	
			else
				return Response.status(Status.NOT_FOUND).build();
			
		}
		catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}	
	}
	
	@PUT
	@Path("{publicationid}")
	public Response setPublicationRights(List<PublicationRight> publicationRights) throws PubServerException {
		
		try {	
			List<PublicationRight> result = this.service.setPublicationRights(publicationRights);
			
			// Links are added to the list the service returns, not to the request body, so the
			// response reflects what the service reports back.
			for( PublicationRight pr : result )
				generateLinks( pr );
			
			GenericEntity<List<PublicationRight>> entity = new GenericEntity<List<PublicationRight>>(result){};
			return Response.status(Status.OK).entity(entity).build();
		}
		catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}	
	}
	
	@GET
	@Path("{publicationid}/{id}")
	public Response getPublicationRight(@PathParam("publicationid") @DefaultValue("") String publicationID,
			@PathParam("id") @DefaultValue("") String id) throws PubServerException {
		
		try {	
			// Both path segments go to the service unchanged. An omitted segment cannot match this
			// path, so the "" defaults only matter if the container supplies an empty value.
			PublicationRight result = this.service.getPublicationRight(publicationID, id);
			generateLinks( result );
			
			return Response.status(Status.OK).entity(result).build();
		}
		catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}	
	}
	
	@DELETE
	@Path("{publicationid}/{id}")
	public Response deletePublicationRight(@PathParam("publicationid") @DefaultValue("") String publicationID,
			@PathParam("id") @DefaultValue("") String id) throws PubServerException {
		
		try {	
			// A successful delete answers 200 with no body.
			this.service.deletePublicationRight(publicationID, id);
			return Response.status(Status.OK).build();
		}
		catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}	
	}
}
