/*
 * Exposes rendering servers and their rendering instances as a REST resource under
 * /{db}/{locale}/v1/renderingservers. Reading or deleting a single server first passes the path id
 * through the inherited checkNumericParam. Servers returned by the single GET, the PUT and the
 * list GET get "self" and "renderinginstances" links from createLinks. Added servers and instance
 * lists are returned as the service gives them, without links. Each ServiceException is logged and
 * becomes a 500 response carrying its code and message.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.RenderingServersServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.RenderingInstance;
import com.velvilia.pubserver.plannerapi.resource.RenderingServer;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

import java.util.Collections;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.xml.bind.JAXBElement;

@Stateless
@Path("/{db}/{locale}/v1/renderingservers")
@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@PlannerSecured
public class RenderingServersResource extends AbstractResource{

	// Injected by the EJB container. Every handler delegates to this bean.
	@EJB RenderingServersServiceLocal renderingServersService;
	
	// Adds a "self" link and a "renderinginstances" link, for example /renderingservers/5/renderinginstances.
	public void createLinks( RenderingServer param ){
		// The same prefix and server suffix are used for both links, so they differ only by the
		// trailing "/renderinginstances".
		String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());        
		String urlSuffix = "/renderingservers/" + param.getServerId();
		
        param.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
        
        param.getLinks().add(Utils.generateLink("renderinginstances", "GET", urlPreffix, urlSuffix + "/renderinginstances"));
	}
	
	@GET
	@Path("{id}")
	public Response getRenderingInServer( @PathParam("id") @DefaultValue("") String id ) throws PubServerException{
		try{
			checkNumericParam(id, "id");
			RenderingServer renderinginserver = renderingServersService.getRenderingServer(id);
			createLinks(renderinginserver);
			return Response.status(Status.OK).entity(renderinginserver).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	@PUT
	@Path("{id}")
	public Response setRenderingInServer( JAXBElement<RenderingServer> renderinginserver) throws PubServerException{
		try{
			RenderingServer renderinginserverRes = renderingServersService.setRenderingServer(renderinginserver.getValue());
			// Links are added to the server the service returns, not to the submitted one.
			createLinks(renderinginserverRes);
			return Response.status(Status.OK).entity(renderinginserverRes).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	@DELETE
	@Path("{id}")
	public Response deleteRenderingInServer( @PathParam("id") String id) throws PubServerException{
		try{
			// The id goes through the inherited checkNumericParam before anything is deleted, the
			// same as in the single GET.
			checkNumericParam(id, "id");
			renderingServersService.deleteRenderingServer(id);
			return Response.status(Status.OK).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	@GET
	public Response getRenderingInServers() throws PubServerException{
		try{
			List<RenderingServer> renderingservers = renderingServersService.getRenderingServers();
			// A null list from the service is replaced by an empty one, so the loop and the entity
			// always have a list, and the response is 200 with an empty list.
			renderingservers = (renderingservers != null)?renderingservers:Collections.<RenderingServer>emptyList();
			for( RenderingServer renderinginserver : renderingservers )
				createLinks(renderinginserver);
			
			GenericEntity<List<RenderingServer>> entity = new GenericEntity<List<RenderingServer>>(renderingservers){};
			return Response.status(Status.OK).entity(entity).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	@POST
	@Consumes(MediaType.APPLICATION_XML)
	public Response addRenderingInServers( List<RenderingServer> renderingservers) throws PubServerException{
		try{		
			// The list the service returns is sent without links, unlike the other server
			// responses.
			List<RenderingServer> result = renderingServersService.addRenderingServers(renderingservers);
			GenericEntity<List<RenderingServer>> entity = new GenericEntity<List<RenderingServer>>(result){};
			return Response.status(Status.OK).entity(entity).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	@GET
	@Path("{id}/renderinginstances")
	public Response getRenderingInstancesByRenderingServer( @PathParam("id") String id) throws PubServerException{
		try{		

			// This id is passed to the service without the checkNumericParam call that the
			// single-server GET and DELETE make.
			List<RenderingInstance> result = renderingServersService.getRenderingInstancesByRenderingServer(id);
			GenericEntity<List<RenderingInstance>> entity = new GenericEntity<List<RenderingInstance>>(result){};
			return Response.status(Status.OK).entity(entity).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	@PUT
	@Path("{id}/renderinginstances")
	public Response setRenderingInstancesByRenderingServer(List<RenderingInstance> renderinginstances,
			@PathParam("id") String id) throws PubServerException{
		try{		

			// The body list and the path id are passed together, so the instances are set for the
			// server named in the URL, and the service's resulting list is returned.
			List<RenderingInstance> result = renderingServersService.setRenderingInstancesByRenderingServer(renderinginstances,id);
			GenericEntity<List<RenderingInstance>> entity = new GenericEntity<List<RenderingInstance>>(result){};
			return Response.status(Status.OK).entity(entity).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
}
