/*
 * Exposes planner tasks over REST: reading one task by id, replacing a task from a request body,
 * and searching tasks with a set of query parameters. Each handler calls the injected
 * TasksServiceLocal. It then passes every Task the service returns through generateLinks, which
 * adds a self link built from the current request URL, and answers 200 with the task or the list.
 * A ServiceException is logged and turned into a 500 whose body is a PlannerApiResource holding
 * the exception's code and message; any other exception leaves the method.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.TasksServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Task;
import com.velvilia.pubserver.plannerapi.searchfilter.TasksFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.xml.bind.JAXBElement;

@Stateless
@Path("/{db}/{locale}/v1/tasks")
@Consumes({ "application/json", "application/xml" })
@Produces({ "application/json", "application/xml" })
@PlannerSecured
public class TasksResource extends AbstractResource
{
   // Container-injected business service; every handler delegates the read, save or search to it.
   @EJB
   TasksServiceLocal service;

   // Appends a GET link named "self" to the task's link list. It reads httpServletRequest,
   // inherited from AbstractResource, so it only works while a request is being served. Handlers
   // call it on the service's result, before the entity is serialised, so the link appears in the
   // response.
   public void generateLinks( Task t )
   {

      String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
      // For a task with id 17 the suffix is "/tasks/17", which Utils.generateLink joins to the
      // prefix taken from the request URL.
      String urlSuffix = "/tasks/" + t.getId();

      t.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
   }

   /**
    * Get the requested Task
    * @param id
    * @return Response object
    * @throws PubServerException
    */
   @GET
   @Path("{id}")
   public Response getTaskById( @PathParam("id") @DefaultValue("") String id ) throws PubServerException
   {
      try
      {
         // The id defaults to an empty string when absent and reaches the service unchanged; this
         // layer does no format check.
         Task res = service.getTask(id);
         this.generateLinks(res);
         return Response.status(Status.OK).entity(res).build();
      }
      catch( ServiceException e )
      {
         // Only ServiceException is mapped here, to a 500 carrying the service's code and message;
         // a PubServerException or an unchecked exception propagates to the container.
         logger.error("PlannerRestService internal error", e);
         return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
      }
   }

   /**
    * Update the requested task
    * @param task
    * @return Response object
    * @throws PubServerException
    */
   @PUT
   @Path("{id}")
   public Response setTask( JAXBElement<Task> task ) throws PubServerException
   {
      try
      {
         // getValue unwraps the JAXB wrapper, so only the Task object reaches the service. The
         // task the service returns, not the one that was sent, gets links and is written back.
         Task res = service.setTask(task.getValue());
         this.generateLinks(res);
         return Response.status(Status.OK).entity(res).build();
      }
      catch( ServiceException e )
      {
         logger.error("PlannerRestService internal error", e);
         return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
      }
   }

   /**
    * Get the list of tasks which fits to the provided filter
    * GET /v1/tasks
    * @return Response object
    * @throws PubServerException
    */
   @GET
   public Response getTasks( @QueryParam("login") @DefaultValue("") String login ,
                             @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
                             @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
                             @QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
                             @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
                             @QueryParam("startdatefrom") @DefaultValue("") String startdatefrom,
                             @QueryParam("startdateto") @DefaultValue("") String startdateto,
                             @QueryParam("enddatefrom") @DefaultValue("") String enddatefrom,
                             @QueryParam("endateto") @DefaultValue("") String enddateto,
                             @QueryParam("finisheddatefrom") @DefaultValue("") String finisheddatefrom,
                             @QueryParam("finisheddateto") @DefaultValue("") String finisheddateto,
                             @QueryParam("createdby") @DefaultValue("") String createdby,
                             @QueryParam("updatedby") @DefaultValue("") String updatedby,
                             @QueryParam("showcompleted") @DefaultValue("0") String showcompleted,
                             @QueryParam("objecttype") @DefaultValue("") String objecttype,
                             @QueryParam("objectid") @DefaultValue("") String objectid
                             ) throws PubServerException
   {
      try
      {
         // Every criterion defaults to an empty string, so the filter receives "" rather than null
         // for anything not given. showcompleted is read as false only when it equals "0", which
         // is also its default: omitting it gives false, while "1", "yes" or an explicitly empty
         // value all give true.
         TasksFilter filter = new TasksFilter()
                                 .setLogin( login )
                                 .setCreatedBy( createdby )
                                 .setCreatedOnFrom( createdOnFrom )
                                 .setCreatedOnTo( createdOnTo )
                                 .setEndDateFrom( enddatefrom )
                                 .setEndDateTo( enddateto )
                                 .setFinishedDateFrom( finisheddatefrom )
                                 .setFinishedDateTo( finisheddateto )
                                 .setObjectId( objectid )
                                 .setObjectType( objecttype )
                                 .setShowCompleted( ( "0".equals( showcompleted ) ? Boolean.FALSE : Boolean.TRUE ) )
                                 .setStartDateFrom( startdatefrom )
                                 .setStartDateTo( startdateto )
                                 .setUpdatedBy( updatedby )
                                 .setUpdatedOnFrom( updatedOnFrom )
                                 .setUpdatedOnTo( updatedOnTo );

         // Links are added to each found task in place before the list is wrapped; an empty result
         // still answers 200 with an empty list.
         List<Task> foundTasks = service.getTasks(filter);
         for(Task t : foundTasks) generateLinks(t);

         // The anonymous GenericEntity subclass keeps the List<Task> element type at runtime
         // despite erasure, so the JAX-RS writer can serialise the list as tasks.
         GenericEntity<List<Task>> res = new GenericEntity<List<Task>>(foundTasks){};
         return Response.status(Status.OK).entity( res ).build();

      }
      catch( ServiceException e )
      {
         logger.error("PlannerRestService internal error", e);
         return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
      }
   }
}
