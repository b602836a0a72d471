/*
 * Exposes server cycle jobs as a JAX-RS resource under /{db}/{locale}/v1/servercyclejobs. Each
 * request is handed to the injected ServerCycleJobsServiceLocal bean, and the result is wrapped in
 * a Response. Jobs returned by reads and updates pass through generateLinks, which builds
 * hypermedia links from the current request URL, so it can only run while a request is being
 * served. Every handler catches ServiceException, logs it and turns it into a 500 response whose
 * body is a PlannerApiResource holding the exception's code and message. Other exceptions leave
 * the method unchanged.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.ServerCycleJobsServiceLocal;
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
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

@Stateless
@Path("/{db}/{locale}/v1/servercyclejobs")
@Consumes({ "application/json", "application/xml" })
@Produces({ "application/json", "application/xml" })
@PlannerSecured
public class ServerCycleJobsResource extends AbstractResource {

	// Injected by the container; the request used for link building comes from the inherited
	// httpServletRequest, not from this bean.
	@EJB
	ServerCycleJobsServiceLocal service;
	
	// Adds seven links to the job: GET, POST and PUT on the collection path, then GET, POST, PUT
	// and DELETE on the job's own path. For a job named nightly, the item links end in
	// /servercyclejobs/nightly. A null job or one without a name gets no links, so handlers can
	// pass service results straight in.
	public void generateLinks(ServerJob sj) {
		if (sj != null && sj.getName() != null) {
			String urlSuffix2 = "/servercyclejobs";
			String urlSuffix = "/servercyclejobs/"+sj.getName();
		// Each call recomputes the prefix from the request URL. All seven links share that prefix
		// and the rel self, and differ only in method and suffix.
		sj.getLinks().add(Utils.generateLink("self", HttpMethod.GET, Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), urlSuffix2));
		sj.getLinks().add(Utils.generateLink("self", HttpMethod.POST, Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), urlSuffix2));
		sj.getLinks().add(Utils.generateLink("self", HttpMethod.PUT, Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), urlSuffix2));
		sj.getLinks().add(Utils.generateLink("self", HttpMethod.GET, Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), urlSuffix));
		sj.getLinks().add(Utils.generateLink("self", HttpMethod.POST, Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), urlSuffix));
		sj.getLinks().add(Utils.generateLink("self", HttpMethod.PUT, Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), urlSuffix));
		sj.getLinks().add(Utils.generateLink("self", HttpMethod.DELETE, Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), urlSuffix));
		}
	}
	
	@GET
	@Path("{id}")
	public Response getServerJob(@PathParam("id") @DefaultValue("0") String id) throws PubServerException {
		Response response = null;
		try {
			ServerJob serverJob = service.getServerJob(id);
			// Links are added before the entity is built, so they are serialised together with the
			// job.
			generateLinks(serverJob);
			response = Response.status(Status.OK).entity(serverJob).build();
		} catch (ServiceException e) {
			// Clients must read the error code from the PlannerApiResource body, because every
			// service failure shares the same 500 status.
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
		return response;
	}
	
	@GET
	public Response getServerJobs(@QueryParam("type") @DefaultValue("") String type, @QueryParam("status") @DefaultValue("") String status)
			throws PubServerException {
		Response response = null;
		try {
			// Missing query values default to empty strings, not null, so the filter always gets
			// non-null type and status. How an empty value narrows the search is left to the
			// service.
			ServerJobsFilter filter = new ServerJobsFilter().setType(type).setWorkerStatus(status);
			List<ServerJob> result = service.getServerJobs(filter);
			// Only non-empty results are linked; an empty list is still returned as 200 with an
			// empty collection.
			if(!result.isEmpty()) {
				for(ServerJob sj : result) {
					generateLinks(sj);
				}
			}
			// The anonymous GenericEntity subclass keeps the List<ServerJob> element type, which
			// erasure would otherwise drop, so the JSON or XML writer can serialise the list.
			GenericEntity<List<ServerJob>> entity = new GenericEntity<List<ServerJob>>(result) {};
			response = Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
		return response;
	}

	@PUT
	@Path("{id}")
	public Response setServerJob(@PathParam("id") @DefaultValue("0") String id, ServerJob job) throws PubServerException {
		Response response = null;
		try {
			// Only the request body is sent to the service; the id from the path is not passed on,
			// so the job's own fields decide which record is updated.
			ServerJob serverJob = service.setServerJob(job);
			generateLinks(serverJob);
			response = Response.status(Status.OK).entity(serverJob).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}

		return response;
	}
	
	@PUT
	public Response setServerJobs(List<ServerJob> jobs) throws PubServerException {
		Response response = null;
		try {
			// Bulk update in one service call; each job returned is linked the same way as in the
			// single update.
			List<ServerJob> result = service.setServerJobs(jobs);
			for(ServerJob res : result) {
				generateLinks(res);
			}
			GenericEntity<List<ServerJob>> entity = new GenericEntity<List<ServerJob>>(result) {};
			response = Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
		return response;		
	}

	@DELETE
	@Path("{id}")
	public Response deleteServerJob(@PathParam("id") String id) throws PubServerException {
		Response response = null;
		try {
			// The string returned by the service becomes the 200 body unchanged, and no links are
			// generated here.
			String serverJob = service.deleteServerJob(id);
			response = Response.status(Status.OK).entity(serverJob).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}

		return response;
	}

	@POST
	@Path("{id}")
	public Response  addServerJob(@PathParam("id") String id, ServerJob job) throws PubServerException {
		Response response = null;
		try {
			// The service call returns nothing to send back, so success is an empty 200. As with
			// setServerJob, the path id is not passed on.
			service.addServerJob(job);
			
			response = Response.status(Status.OK).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
		return response;
	}

	@POST
	public Response  addServerJobs(List<ServerJob> jobs) throws PubServerException {
		Response response = null;
		try {
			// A null or empty list gets 406 Not Acceptable before the service is called; this
			// early return bypasses both the service and the catch block.
			if (jobs == null || jobs.isEmpty()) {
				return Response.status(Status.NOT_ACCEPTABLE).build();
			}
			// The jobs returned here are sent without links, unlike in the read and update
			// handlers.
			List<ServerJob> result =  service.addServerJobs(jobs);
			GenericEntity<List<ServerJob>> entities = new GenericEntity<List<ServerJob>>(result) {};
			response = Response.status(Status.OK).entity(entities).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
		return response;
	}
}
