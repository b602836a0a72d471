/*
 * Serves status groups over REST under /{db}/{locale}/v1/statusgroups, reading and writing JSON or
 * XML. Every handler hands the work to an injected service bean, adds hypermedia links to the
 * entities it gets back, and turns a ServiceException into a 500 response that carries the
 * exception's code and message. Group entities get their links from createLinks. Statuses listed
 * under a group get theirs from the injected StatusesResources bean, so a status carries the same
 * links whether it is fetched here or from /statuses. Lists are wrapped in GenericEntity so the
 * element type survives erasure when the JSON or XML writer is chosen.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.StatusGroupsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.StatusesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Status;
import com.velvilia.pubserver.plannerapi.resource.StatusGroup;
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
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBElement;

@Stateless
@Path("/{db}/{locale}/v1/statusgroups")
@Consumes({ "application/json", "application/xml" })
@Produces({ "application/json", "application/xml" })
@PlannerSecured
public class StatusGroupsResource extends AbstractResource
{
    // Relative path template shared by the three handlers that read, replace and add the statuses
    // of one group; each binds {statusgroupid} with @PathParam.
    private final static String PATH_STATUSGROUPID_STATUSES = "{statusgroupid}/statuses";

    // Container-injected group service; every handler on the group itself goes through it.
    @EJB
    StatusGroupsServiceLocal service;

    // Status service, used only by the three handlers under {statusgroupid}/statuses.
    @EJB
    StatusesServiceLocal statusService;

    // Injected only to reuse its generateLinks, so that statuses returned here get the same links
    // as statuses returned by the /statuses endpoint.
    @EJB
    StatusesResources statusResource;

    // Appends two GET links to the group, "self" and "statuses". The prefix comes from the current
    // request URL through Utils.getURLPrefix; for a group with id 12 the suffixes are
    // "/statusgroups/12" and "/statusgroups/12/statuses".
    public void createLinks(StatusGroup statusGroup)
    {
        String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
        String urlSuffix = "/statusgroups/" + statusGroup.getId();

        statusGroup.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
        statusGroup.getLinks().add(Utils.generateLink("statuses", "GET", urlPreffix, urlSuffix + "/statuses"));
    }

    // GET /statusgroups/{id}
    @GET
    @Path("{id}")
    public Response getStatusGroupById(@PathParam("id") String id) throws PubServerException
    {
        try
        {
            int idInt = 0;
            // The id is parsed first, so a non-numeric id gets 406 and never reaches the service.
            // Integer.parseInt also rejects values outside the int range, such as "3000000000",
            // and it accepts a sign, so "-4" gets through.
            try
            {
                idInt = Integer.parseInt(id);
            }
            catch(NumberFormatException nfe) {
                logger.error("Planner Rest Service NumberFormatException", nfe);

                return Response.status(Response.Status.NOT_ACCEPTABLE)
                        .entity(new PlannerApiResource(2003,
                                "StatusGroup [id = "+id+"] is not accetable, because id should be numeric value")).build();
            }

            // The id is passed on in its parsed form, so "007" is looked up as "7" and "+5" as
            // "5".
            StatusGroup statusGroup = service.getStatusGroupById(Integer.toString(idInt));
            // A null result becomes 404 with code 2002, and the message quotes the id exactly as
            // the client sent it.
            if(null == statusGroup) {
                return Response.status(Response.Status.NOT_FOUND)
                        .entity(new PlannerApiResource(2002,
                                "StatusGroup [id = "+id+"] not found")).build();
            }

            createLinks(statusGroup);

            return Response.status(Response.Status.OK).entity(statusGroup).build();
        }
        catch(ServiceException e)
        {
            // This handler and every other one here catch only ServiceException, which becomes a
            // 500. A PubServerException is not caught and leaves the method.
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // PUT /statusgroups/{id}
    @PUT
    @Path("{id}")
    public Response setStatusGroup(JAXBElement<StatusGroup> statusGroup) throws PubServerException
    {
        try
        {
            // No parameter binds the {id} path segment. The service receives the body entity as
            // sent, and the links go on the entity it returns, not on the input.
            StatusGroup result = service.setStatusGroup( statusGroup.getValue() ) ;

            createLinks(result);

            return Response.status(Response.Status.OK).entity(result).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // DELETE /statusgroups/{id}
    @DELETE
    @Path("{id}")
    public Response deleteStatusGroup(@PathParam("id") String id) throws PubServerException
    {
        try
        {
            // The raw id text goes straight to the service with no numeric check, unlike the GET
            // handler above. Success returns 200 with no body.
            service.deleteStatusGroup(id);

            return Response.status(Response.Status.OK).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // GET /statusgroups
    @GET
    public Response getStatusGroups(
            @QueryParam("name")
            @DefaultValue("")
            String name)
            throws PubServerException
    {
        try
        {
            // When the name query parameter is absent, it reaches the service as an empty string,
            // not as null.
            List<StatusGroup> resList = service.getStatusGroups(name);

            // The loop is skipped for a null or empty list; a null list is still wrapped and sent
            // in the next step.
            if(null!=resList && !resList.isEmpty()) {
                for (StatusGroup statusGroup : resList) {
                    createLinks(statusGroup);
                }
            }

            // The anonymous subclass keeps List<StatusGroup> as the runtime generic type, which
            // the entity writer needs.
            GenericEntity<List<StatusGroup>> entity = new GenericEntity<List<StatusGroup>>(resList) {};
            return Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }

    }

    // PUT /statusgroups
    @PUT
    public Response setStatusGroups(List<StatusGroup> statusGroups) throws PubServerException
    {
        try
        {
            // Each group the service returns gets one createLinks call, so the response holds the
            // stored groups with their links.
            List<StatusGroup> resList = service.setStatusGroups(statusGroups) ;

            for(StatusGroup res : resList)
                createLinks(res);

            GenericEntity<List<StatusGroup>> entity = new GenericEntity<List<StatusGroup>>(resList) {};

            return Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // POST /statusgroups
    @POST
    public Response addStatusGroups(List<StatusGroup> statusGroups) throws PubServerException
    {
        try
        {
            // Creation also answers 200 with the list the service returns, each element decorated
            // with createLinks.
            List<StatusGroup> resList = service.addStatusGroups(statusGroups);

            for(StatusGroup res : resList)
                createLinks(res);

            GenericEntity<List<StatusGroup>> entity = new GenericEntity<List<StatusGroup>>(resList) {};

            return Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }

    }


    // GET /statusgroups/{statusgroupid}/statuses
    @GET
    @Path(PATH_STATUSGROUPID_STATUSES)
    public Response getStatusByStatusGroup(
            @PathParam("statusgroupid")
            String statusgroupid,

            @QueryParam("type")
            @DefaultValue("")
            String statusType)
            throws PubServerException
    {
        try
        {
            // When the type query parameter is absent, it reaches the service as an empty string.
            List<Status> resList = statusService.getStatusesByStatusGroupID(statusgroupid, statusType);
            // A null result is replaced by an empty list, so the client receives an empty
            // collection instead of no entity.
            if(null == resList) {
                resList = new ArrayList<Status>();
            }
            if(null!=resList && !resList.isEmpty())
            {
                // Each status gets its self, documents, publications and masterdocuments links
                // from StatusesResources.generateLinks.
                for(Status res : resList)
                    statusResource.generateLinks(res);
            }

            GenericEntity<List<Status>> entity = new GenericEntity<List<Status>>(resList) {};
            return Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // PUT /statusgroups/{statusgroupid}/statuses
    @PUT
    @Path(PATH_STATUSGROUPID_STATUSES)
    public Response setStatusGroups(
            @PathParam("statusgroupid")
            String statusgroupid,

            List<Status> statuses)
            throws PubServerException
    {
        try
        {
            // This overload of setStatusGroups differs from the list PUT above by its path
            // parameter and its Status element type. The group id and the statuses go to the
            // status service together.
            List<Status> resList = statusService.setStatusesForStatusGroup(statusgroupid, statuses);

            for(Status res : resList)
                statusResource.generateLinks(res);

            GenericEntity<List<Status>> entity = new GenericEntity<List<Status>>(resList) {};

            return Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }

    }

    // POST /statusgroups/{statusgroupid}/statuses
    @POST
    @Path(PATH_STATUSGROUPID_STATUSES)
    public Response addStatusGroups(
            @PathParam("statusgroupid")
            String statusgroupid,

            List<Status> statuses)
            throws PubServerException
    {
        try
        {
            // This overload of addStatusGroups adds statuses to the group given in the path. The
            // returned statuses are decorated the same way as in the GET handler above.
            List<Status> resList = statusService.addStatusesToStatusGroup(statusgroupid, statuses);

            for(Status res : resList)
                statusResource.generateLinks(res);

            GenericEntity<List<Status>> entity = new GenericEntity<List<Status>>(resList) {};

            return Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }

    }

}
