/*
 * Exposes publication types as a REST resource under /{db}/{locale}/v1/publicationtypes. The
 * collection GET turns its query parameters into a PublicationTypesFilter. The bulk PUT and POST
 * handle each type on its own, so one failing item is reported inside the 200 response instead of
 * failing the whole request. After a write, the handlers reload the type through
 * getPublicationType with the id the service returns, so the response shows the stored state
 * rather than the input. Each returned type gets a "self" link built from the request URL and the
 * type id.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationTypesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.PublicationType;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationTypesFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

import java.util.ArrayList;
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
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Stateless
@Path("/{db}/{locale}/v1/publicationtypes")
@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@PlannerSecured
public class PublicationTypesResource extends AbstractResource{

	@EJB
	PublicationTypesServiceLocal service;
	
	// Type id 7 gives the suffix "/publicationtypes/7", appended to the prefix that Utils derives
	// from the current request URL.
	public void generateLinks( PublicationType publicationType){
		String urlSuffix = "/publicationtypes/" + publicationType.getId();
		
        publicationType.getLinks().add(Utils.generateLink("self", "GET", 
                Utils.getURLPrefix(this.httpServletRequest.getRequestURL().toString()), urlSuffix));
    }
	
	
	@GET
	public Response getPublicationTypes(@QueryParam("keynameofentity") @DefaultValue("") String keynameofentity,
				@QueryParam("publicationid") @DefaultValue("") String publicationid,
				@QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom, @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
				@QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom, @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
				@QueryParam("createdby") @DefaultValue("") String createdBy, 
				@QueryParam("updatedby") @DefaultValue("") String updatedBy ) throws PubServerException{
		try{
			PublicationTypesFilter filter = new PublicationTypesFilter();
			// Every filter value stays a string, and any query parameter left out is passed as "".
			// The setters return the filter, which allows the chain.
			filter.setKeynameOfEntity(keynameofentity).setPublicationId(publicationid).setCreatedOnFrom(createdOnFrom).setCreatedOnTo(createdOnTo).setCreatedBy(createdBy).setUpdatedBy(updatedBy).setUpdatedOnFrom(updatedOnFrom).setUpdatedOnTo(updatedOnTo);
			
			// An empty list still produces 200 with an empty list body.
			List<PublicationType> publicationTypes = this.service.getPublicationsTypes(filter);
			for(PublicationType publicationType : publicationTypes){
				this.generateLinks(publicationType);
			}
			GenericEntity<List<PublicationType>> entity = new GenericEntity<List<PublicationType>>(publicationTypes){};
			return Response.status(Status.OK).entity(entity).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	@PUT
	public Response setPublicationType(List<PublicationType> publicationTypes) throws PubServerException
	{
		try{
			// Results are collected in input order, one entry per submitted type, whether or not
			// that type succeeded.
			List<PublicationType> result = new ArrayList<>();
			for(PublicationType type: publicationTypes){
				PublicationType setType = null;
				// The inner try keeps a ServiceException on one type from stopping the rest of the
				// batch.
				try{
					String id = this.service.setPublicationType(type);
					setType = this.service.getPublicationType(id);
					this.generateLinks(setType);
					result.add(setType);
				}
				catch(ServiceException se){
					logger.error("PlannerRestService internal error", se);
					// On failure, the submitted object itself goes into the result, marked with
					// statuscode 500 and the exception message. For example, with three types
					// where the second fails, the response holds the stored first type, the input
					// second type carrying 500, and the stored third type, all under HTTP 200.
					setType = type;
					setType.setStatuscode(500);
					setType.setStatusmessage(se.getMessage());
					result.add(setType);
				}
			}
						
			GenericEntity<List<PublicationType>> entity = new GenericEntity<List<PublicationType>>(result){};
			return Response.status(Status.OK).entity(entity).build();
			
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	@POST
	public Response addPublicationType(List<PublicationType> publicationTypes) throws PubServerException
	{
		try{
			List<PublicationType> result = new ArrayList<>();
			for(PublicationType type: publicationTypes){
				PublicationType addedType = null;
				try{
					// addPublicationType returns the new id. Reading the type back by that id lets
					// the response include values that were set during the add.
					String id = this.service.addPublicationType(type);
					addedType = this.service.getPublicationType(id);
					this.generateLinks(addedType);
					result.add(addedType);
				}
				catch(ServiceException se){
					logger.error("PlannerRestService internal error", se);
					// Failed adds are marked the same way as failed updates in the bulk PUT, so
					// clients can parse both responses alike.
					addedType = type;
					addedType.setStatuscode(500);
					addedType.setStatusmessage(se.getMessage());
					result.add(addedType);
				}
			}
						
			GenericEntity<List<PublicationType>> entity = new GenericEntity<List<PublicationType>>(result){};
			return Response.status(Status.OK).entity(entity).build();
			
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	
	@GET
	@Path("{id}")
	public Response getPublicationTypeById(@PathParam("id") String id) throws PubServerException{
		try{
			// The id is parsed first so that a non-numeric value such as "abc" gets a 406 with
			// code 2003 before the service is called.
			int idInt = 0; 
			try{
				idInt =  Integer.parseInt(id);
			}
			catch(NumberFormatException nfe){
				logger.error("Planner Rest Service NumberFormatException", nfe);
				return Response.status(Response.Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2003, "PublicationType [id = "
                        + id + "] is not accetable, because id should be numeric value")).build();
			}
			
			// Converting the parsed int back to a string normalises the id, so "007" or "+7" is
			// looked up as "7".
			PublicationType publicationType = this.service.getPublicationType(Integer.toString(idInt));
			
			// A null lookup result is answered with 404 and code 2002.
			if( null == publicationType )
				return Response.status(Response.Status.NOT_FOUND).entity(new PlannerApiResource(2002, "PublicationType [id = "
                        + idInt + "] not found")).build();
			
			this.generateLinks(publicationType);
            return Response.status(Status.OK).entity(publicationType).build();
		}
		catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	@PUT
	@Path("{id}")
	public Response setPublicationType(PublicationType publicationType) throws PubServerException
	{
		try{
			// Checking that the type exists before the update turns a missing type into a 404
			// instead of passing it to setPublicationType.
			PublicationType setType = this.service.getPublicationType(publicationType.getId());
			
			if( null == setType )
				return Response.status(Response.Status.NOT_FOUND).entity(new PlannerApiResource(2002, "Publiction Type Not Found")).build();
			String id = this.service.setPublicationType(publicationType);
			// Reloading with the id that setPublicationType returns makes the response show the
			// stored values rather than the request body.
			setType = this.service.getPublicationType(id);
			this.generateLinks(setType);
			return Response.status(Status.OK).entity(setType).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	@DELETE
	@Path("{id}")
	public Response finalDeletePublicationType(@PathParam("id") String id) throws PubServerException{
		try{
			this.service.finalDeletePublicationType(id);
			return Response.status(Status.OK).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
}
