package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.PlanningsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Link;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.planning.Planning;
import com.velvilia.pubserver.plannerapi.searchfilter.PlanningsFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;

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

@Stateless
@Path("/{db}/{locale}/v1/plannings")
@Consumes({"application/json", "application/xml"})
@Produces({"application/json", "application/xml"})
@PlannerSecured
public class PlanningsResource extends AbstractResource {

    // The constant is the HTTP method name written into generated links; inside this class it
    // hides the GET annotation's simple name, so the annotation is written through its import.
    private static final String GET = "GET";
    // EJB via which this resource accesses data layer
    @EJB
    PlanningsServiceLocal service;

    /**
     * Generates links for the given resource.
     *
     * @param planning Input resource for which the links are generated
     */
    public void createLinks(Planning planning) {
        // The href is the full URL of the current request, not a per-planning URL, so in a list
        // response every planning gets the same self link.
        Link link = new Link();
        link.setRel("self");
        link.setMethod(GET);
        link.setHref(httpServletRequest.getRequestURL().toString());
        planning.getLinks().add(link);
    }

    /**
     * Generates links for the given list of resources.
     *
     * @param plannings Input resources for which the links are to be generated
     */
    public void createLinks(List<Planning> plannings) {
        // A null list raises a NullPointerException here; callers must pass a list.
        for (Planning p : plannings) {
            createLinks(p);
        }
    }

    /**
     * HTTP GET method, which is responsible for returning planning with given
     * id.
     *
     * @param id Id of the planning which is to be returned
     * @return Planning, which id is given as parameter id
     */
    @GET
    @Path("{id}")
    public Response getPlanningById(@PathParam("id") String id) throws PubServerException {
        try {
            // The id is passed to the service as a string without a numeric check, unlike the
            // parameter resource.
            Planning planning = service.getPlanningById(id);

            // No links are added to the returned planning.
            if (planning != null) {
                return Response.status(Response.Status.OK).entity(planning).build();
            }

            return Response.status(Response.Status.NOT_FOUND).entity(new PlannerApiResource(2002, "Planning for id  = '" + id + " not found.")).build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * HTTP PUT method, which is used to updata planning.
     *
     * @param id Id of planning which should be updated
     * @param planning Planning with updated values, which should be applied for
     * planning with given id
     * @return Updated planning
     */
    @PUT
    @Path("{id}")
    public Response setPlanning(@PathParam("id") String id, Planning planning) throws PubServerException {
        try {
            if (planning != null) {
                // The body's identifier must be non-null, because equals is called on it; a body
                // with a null identifier raises a NullPointerException instead of a 406.
                if (planning.getIdentifier().equals(id)) {
                    List<Planning> planningList = new ArrayList<>();
                    planningList.add(planning);
                    // The single planning is wrapped in a list so that the same bulk service call
                    // serves both PUT endpoints; the request body, not the service result, is
                    // returned.
                    service.setPlannings(planningList);
                    return Response.status(Response.Status.OK).entity(planning).build();
                } else {
                    // A mismatch between body and path id is answered with 406 and code 2008
                    // instead of updating either record.
                    return Response.status(Response.Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2008, "Planning id is not equal path id")).build();
                }
            } else {
                return Response.status(Response.Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2009, "Planning is null")).build();
            }

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * HTTP DELETE method, which deletes planning with given id.
     *
     * @param id Id of planning which should be deleted
     * @return Planning which was deleted
     */
    @DELETE
    @Path("{id}")
    public Response deletePlanning(@PathParam("id") String id) throws PubServerException {
        try {
            // The planning is loaded first, so that a missing id yields a 404 and the deleted
            // planning can be returned in the response body.
            Planning planning = service.getPlanningById(id);
            if (planning != null) {
                service.deletePlanning(planning);
                return Response.status(Response.Status.OK).entity(planning).build();
            }
            return Response.status(Response.Status.NOT_FOUND).entity(new PlannerApiResource(2002, "Planning for id  = '" + id + " not found.")).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * HTTP PUT method, which is used to update all plannings.
     *
     * @param plannings All plannings with updated values. If plannings are new,
     * they will be added.
     * @return Updated plannings
     */
    @PUT
    public Response setPlannings(List<Planning> plannings) throws PubServerException {
        try {
            // A null or empty list is rejected with 406 and code 2009 before the service is
            // called.
            if (plannings != null && !plannings.isEmpty()) {
                service.setPlannings(plannings);
                // The response echoes the request list; any changes the service makes are
                // reflected only if it modifies these objects.
                GenericEntity<List<Planning>> entity = new GenericEntity<List<Planning>>(plannings) {
                };
                return Response.status(Response.Status.OK).entity(entity).build();
            }
            return Response.status(Response.Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2009, "Planning is null or is empty")).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }

    }

    /**
     * HTTP POST method, which is used to add all plannings to the server.
     *
     * @param plannings List of new planning, which is to be added
     * @return List of plannings, which were saved
     */
    @POST
    public Response addPlannings(List<Planning> plannings) throws PubServerException {
        try {
            if (plannings != null && !plannings.isEmpty()) {
                // The service result is not read; the response echoes the submitted list.
                service.addPlannings(plannings);
                GenericEntity<List<Planning>> entity = new GenericEntity<List<Planning>>(plannings) {
                };
                return Response.status(Response.Status.OK).entity(entity).build();
            }
            return Response.status(Response.Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2009, "Planning is null")).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }

    }

    /**
     * HTTP GET method, which returns all planning by document id.
     *
     * @param documentId Id of the document the plannings belong to
     * @param createdOnFrom Lower bound of the creation date
     * @param createdOnTo Upper bound of the creation date
     * @param updatedOnFrom Lower bound of the update date
     * @param updatedOnTo Upper bound of the update date
     * @param createdBy User who created the plannings
     * @param updatedBy User who last updated the plannings
     * @return List of all plannings, which matches query params
     */
    @GET
    public Response getPlannings(
            @QueryParam("documentid") @DefaultValue("") String documentId,
            @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
            @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
            @QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
            @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
            @QueryParam("createdby") @DefaultValue("") String createdBy,
            @QueryParam("updatedby") @DefaultValue("") String updatedBy) {
        try {
            PlanningsFilter filter = new PlanningsFilter()
                    .setDocumentId(documentId)
                    .setCreatedOnFrom(createdOnFrom)
                    .setCreatedOnTo(createdOnTo)
                    .setCreatedBy(createdBy)
                    .setUpdatedOnFrom(updatedOnFrom)
                    .setUpdatedOnTo(updatedOnTo)
                    .setUpdatedBy(updatedBy);

            // Unlike the parameter listing, an empty result is returned as 200 with an empty list,
            // not as a 404.
            List<Planning> planningsByDocument = service.getPlanningsByDocument(filter);
            GenericEntity<List<Planning>> entity = new GenericEntity<List<Planning>>(planningsByDocument) {
            };
            return Response.status(Response.Status.OK).entity(entity).build();
        } catch (PubServerException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

}
