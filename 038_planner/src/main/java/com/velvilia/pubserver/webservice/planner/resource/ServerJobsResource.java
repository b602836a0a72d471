/*
 * Serves scheduled server jobs under /{db}/{locale}/v1/serverjobs, forwarding to
 * ServerJobsServiceLocal for lookup, schedule-time updates, scheduled deletion and filtered
 * listing. Each job returned by a read or update gets one GET link to /serverjobs/{name}, built by
 * generateLinks from the current request URL. Both update handlers accept only XML. Every handler
 * maps ServiceException to a 500 response with a PlannerApiResource body holding the exception's
 * code and message.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ServerJobsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.ServerJob;
import com.velvilia.pubserver.plannerapi.searchfilter.ServerJobsFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HttpMethod;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.xml.bind.JAXBElement;

@Stateless
@Path("/{db}/{locale}/v1/serverjobs")
@Consumes({ "application/json", "application/xml" })
@Produces({ "application/json", "application/xml" })
@PlannerSecured
public class ServerJobsResource extends AbstractResource {

	@EJB
	ServerJobsServiceLocal service;

	
	// Appends one self GET link per call, with the job name concatenated as is. For example, a job
	// named report-1 gets a link ending in /serverjobs/report-1.
	public void generateLinks(ServerJob sj) {
		sj.getLinks().add(Utils.generateLink("self", HttpMethod.GET, Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), "/serverjobs/" + sj.getName()));
	}
	
	@GET
	@Path("{id}")
	public Response  getServerJobById(@PathParam("id") @DefaultValue("0") String id)	throws PubServerException {
		Response response = null;
		try {
			ServerJob serverJob = service.getServerJob(id);
			// The job is linked before being put in the body, so the link is serialised with it.
			generateLinks(serverJob);
			response = Response.status(Status.OK).entity(serverJob).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
		return response;
	}

	// This annotation overrides the class-level @Consumes, so only XML bodies reach this method.
	// The JAXBElement wrapper is unwrapped with getValue before the service call, and the path id
	// is not read.
	@PUT
	@Consumes({ MediaType.APPLICATION_XML })
	@Path("{id}")
	public Response setServerJob(JAXBElement<ServerJob> serverJobInput) throws PubServerException {
		Response response = null;
		try {
			// Only a schedule-time update is requested from the service, and the response carries
			// the job the service returns rather than the input.
			ServerJob serverJob = service.setServerJobScheduleTime(serverJobInput.getValue());
			generateLinks(serverJob);
			response = Response.status(Status.OK).entity(serverJob).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
		return response;
	}

	@DELETE
	@Path("{id}")
	public Response deleteServerJob(@PathParam("id") String id)throws PubServerException {
		Response response = null;
		try {
			// Passes Boolean.TRUE as the second argument; what that flag selects is decided by the
			// service. Success is an empty 200.
			service.deleteScheduleServerJob(id, Boolean.TRUE);
			response = Response.status(Status.OK).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
		return response;
	}


	@GET
	public Response getServerJobs(
			@QueryParam("type") @DefaultValue("") String type,
			@QueryParam("documentpath") @DefaultValue("") String documentpath,
			@QueryParam("documentname") @DefaultValue("") String documentname,
			@QueryParam("action") @DefaultValue("") String action,
			@QueryParam("actionname") @DefaultValue("") String actionname,
			@QueryParam("timeshedulefrom") @DefaultValue("") String timeSheduleFrom,
			@QueryParam("timesheduleto") @DefaultValue("") String timeSheduleTo,
			@QueryParam("createdby") @DefaultValue("") String createdby
			)
			throws PubServerException {
		Response response = null;
		try {
			// Every query value defaults to an empty string, so the filter is built with no null
			// fields. Clients must send the keys timeshedulefrom and timesheduleto spelled exactly
			// as declared above.
			ServerJobsFilter filter = new ServerJobsFilter().setType(type).setDocumentName(documentname).setDocumentPath(documentpath)
					.setTimeScheduleTo(timeSheduleTo).setTimeScheduleFrom(timeSheduleFrom).setAction(action).setActionName(actionname).setCreatedBy(createdby);
			List<ServerJob> result = service.getServerJobs(filter);
			
			// The null check here only skips the linking loop; the result is still handed to
			// GenericEntity below.
			if(null != result && !result.isEmpty()) {
				for(ServerJob sj : result) {
					generateLinks(sj);
				}
			}
			// The anonymous subclass keeps the List<ServerJob> type for the message writer, as in
			// the other list handlers.
			GenericEntity<List<ServerJob>> entity = new GenericEntity<List<ServerJob>>(result) {
			};
			response = Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
		return response;
	}

	@PUT
	@Consumes({ MediaType.APPLICATION_XML })
	public Response setServerJobs(List<ServerJob> serverJobs) throws PubServerException {
		Response response = null;
		try {
			List<ServerJob> result = service.setServerJobScheduleTime(serverJobs);
			for(ServerJob res : result) {
				generateLinks(res);
			}
			GenericEntity<List<ServerJob>> entity = new GenericEntity<List<ServerJob>>(result) {};
			response = Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
		return response;
	}
}
