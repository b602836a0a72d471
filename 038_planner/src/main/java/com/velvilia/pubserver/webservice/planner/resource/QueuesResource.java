/*
 * Exposes server job queue entries as a REST resource under /{db}/{locale}/v1/queues. Clients can
 * read one entry by id, list entries matching a QueuesFilter built from query parameters, delete
 * an entry, and change a job's priority. Each Queue that is returned gets a "self" link built from
 * the current request URL. Failures from the injected QueuesServiceLocal are logged and answered
 * with 500, with the exception's code and message in the body.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.QueuesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Queue;
import com.velvilia.pubserver.plannerapi.searchfilter.QueuesFilter;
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
@Path("/{db}/{locale}/v1/queues")
@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@PlannerSecured
public class QueuesResource extends AbstractResource{

	// Injected by the EJB container and shared by every handler in this resource.
	@EJB QueuesServiceLocal service;
	
	public void generateLinks( Queue queue ){
				
		// The self link uses the queue name, which is the id that getQueueById looks a job up by.
		queue.getLinks().add(Utils.generateLink("self", "GET", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), "/queues/" + queue.getName()));
	}
	
	@GET
	@Path("{id}")
	public Response getQueueById(@PathParam("id") @DefaultValue("0") String id) throws PubServerException{
		try{
			// The path id is passed to the service as a string with no format check.
			Queue queue = this.service.getQueue(id);
			generateLinks(queue);
			
			return Response.status(Status.OK).entity(queue).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	@DELETE
	@Path("{id}")
	public Response deleteQueue(@PathParam("id") String id) throws PubServerException{
		try{
			// The second argument is fixed at true for every delete made through REST.
			this.service.deleteFromQueue(id, true);
			return Response.status(Status.OK).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	@GET
	public Response getQueues(@QueryParam("type") @DefaultValue("") String type, @QueryParam("documentpath") @DefaultValue("") String documentpath,
							  @QueryParam("documentname") @DefaultValue("") String documentname, @QueryParam("action") @DefaultValue("") String action,
							  @QueryParam("actionname") @DefaultValue("") String actionname) throws PubServerException
	{
		try{
			QueuesFilter filter = new QueuesFilter();
			// Unset query parameters reach the filter as "". The setters return the filter, which
			// allows the chain.
			filter.setType(type).setDocumentPath(documentpath).setDocumentName(documentname).setAction(action).setActionName(actionname);
				
			List<Queue> result = this.service.getQueues(filter);
			
			// Links are only added when entries exist. Unlike publication rights, an empty result
			// is still answered with 200 and an empty list.
			if( null != result && !result.isEmpty() ){
				for( Queue queue : result )
					generateLinks( queue );
			}
			
			GenericEntity<List<Queue>> entity = new GenericEntity<List<Queue>>(result){};
			return Response.status(Status.OK).entity(entity).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}		
	}
	
	@PUT
	@Path("{id}")
	public Response changeServerJobPriority(@PathParam("id") String id, @QueryParam("priority") @DefaultValue("1000") String priority) throws PubServerException{
		try{
			// The priority string is parsed with Integer.parseInt, so ?priority=50 passes 50 to
			// the service.
			this.service.changeServerJobPriority( id, Integer.parseInt(priority));
			// The job is read again after the change, so the returned Queue carries the new
			// priority.
			Queue queue = this.service.getQueue(id);
			generateLinks( queue );
			return Response.status(Status.OK).entity(queue).build();
		}catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}	
}
