/*
 * Serves /{db}/{locale}/v1/pagetemplates: it lists all page templates, fetches one by numeric id,
 * and reads or replaces the publications attached to a template. Templates come from
 * PageTemplatesService, and publications from PublicationService. Before any service call, each
 * path id goes through checkNumericParam. A ServiceException is logged and turned into a 500
 * carrying its code and message.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static javax.ws.rs.core.MediaType.APPLICATION_JSON;
import static javax.ws.rs.core.MediaType.APPLICATION_XML;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.resource.PageTemplate;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velvilia.pubserver.webservice.planner.service.PageTemplatesService;
import com.velvilia.pubserver.webservice.planner.service.PublicationService;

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

@Stateless
@Path("/{db}/{locale}/v1/pagetemplates")
@Consumes({ APPLICATION_JSON, APPLICATION_XML })
@Produces({ APPLICATION_JSON, APPLICATION_XML })
@PlannerSecured
public class PageTemplatesResource extends AbstractResource {

    // Container-injected source of page templates for the two template endpoints.
    @EJB
    PageTemplatesService pageTemplatesService;

    // Container-injected service that both publication endpoints use to read and replace
    // publications by template id.
    @EJB
    PublicationService publicationService;

    public void createLinks(PageTemplate pageTemplate) {

        //pageTemplate list

        String urlSuffix = "/pagetemplates/";

        pageTemplate.getLinks().add(Utils.generateLink("self", "GET", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), urlSuffix));
        pageTemplate.getLinks().add(Utils.generateLink("self", "PUT", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), urlSuffix));

    }


    // Returns the service's list as-is with 200; no links are added here.
    @GET
    public Response getPageTemplates() throws PubServerException {

        try {

            List<PageTemplate> pageTemplates = pageTemplatesService.getPageTemplates();

            // The anonymous GenericEntity subclass keeps the List<PageTemplate> element type
            // available for serialization.
            GenericEntity<List<PageTemplate>> entity = new GenericEntity<List<PageTemplate>>(pageTemplates) {
            };

            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException ex) {
            logger.error("PlannerRestService internal error", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(ex.getCode(), ex.getMessage())).build();
        }

    }

    @GET
    @Path("{id}")
    public Response getPageTemplate(@PathParam("id") String id) throws PubServerException {

        // Runs before the try block, so anything checkNumericParam throws is not handled by the
        // ServiceException catch below.
        Integer intID = checkNumericParam(id, "id");

        try {

            PageTemplate pageTemplate = pageTemplatesService.getPageTemplatesById(intID);

            // A null from the service becomes 404 with code 2002, and the message echoes the raw
            // path id.
            if (pageTemplate == null) {
                return Response.status(Status.NOT_FOUND).entity(new PlannerApiResource(2002, "PageTemplate not found for id = " + id)).build();
            }
            else
            {
                return Response.status(Status.OK).entity(pageTemplate).build();
            }

        } catch (ServiceException ex) {
            logger.error("PlannerRestService internal error", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(ex.getCode(), ex.getMessage())).build();
        }

    }

    @GET
    @Path("{id}/publications")
    public Response getPublications(
        @PathParam("id") String id,
        @QueryParam("label") @DefaultValue("") String label,
        @QueryParam("publicationid") @DefaultValue("") String publicationId,
        @QueryParam("publicationtypeid") @DefaultValue("") String publicationTypeId,
        @QueryParam("deleted") @DefaultValue("0") String deleted,
        @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
        @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
        @QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
        @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
        @QueryParam("createdby") @DefaultValue("") String createdBy,
        @QueryParam("updatedby") @DefaultValue("") String updatedBy,
        @QueryParam("foreignsystemkey") @DefaultValue("") String foreignSystemKey) throws PubServerException {

        // The id is checked before the filter is built, so a rejected id never reaches the
        // service.
        Integer intID = checkNumericParam(id, "id");

        try {

            PublicationsFilter searchFilter = new PublicationsFilter();

            // Absent query parameters arrive as empty strings, except deleted, which defaults to
            // "0".
            searchFilter.setLabel(label);
            // The publicationid query parameter is stored as the filter's parent id, not as a
            // publication id.
            searchFilter.setParentId(publicationId);
            searchFilter.setPublicationTypeId(publicationTypeId);
            // Only the exact text "1" selects deleted publications: "1" gives TRUE, while the
            // default "0", "true" or any other value gives FALSE.
            searchFilter.setDeleted("1".equals(deleted) ? TRUE : FALSE);
            searchFilter.setCreatedOnFrom(createdOnFrom);
            searchFilter.setCreatedOnTo(createdOnTo);
            searchFilter.setUpdatedOnFrom(updatedOnFrom);
            searchFilter.setUpdatedOnTo(updatedOnTo);
            searchFilter.setCreatedBy(createdBy);
            searchFilter.setUpdatedBy(updatedBy);
            searchFilter.setForeignSystemKey(foreignSystemKey);

            // The service receives the checked id turned back into a string, together with the
            // filter.
            List<Publication> publicationsByTemplate = publicationService.getPublicationsByPageTemplate(Integer.toString(intID), searchFilter);

            GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(publicationsByTemplate) {
            };

            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException ex) {
            logger.error("PlannerRestService internal error", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(ex.getCode(), ex.getMessage())).build();
        }

    }


    // Sends the given publications list for the page template with this id to the service and returns
    // the list the service sends back.
    @PUT
    @Path("{id}/publications")
    public Response setPublications(
        @PathParam("id") String id,
        List<Publication> pubs) throws PubServerException {

        // As with the other endpoints, the id check runs outside the try block.
        Integer intID = checkNumericParam(id, "id");

        try {

            // The publications are passed through unchanged, and the response is built from the
            // list the service returns, not from the request body.
            List<Publication> setPublicationsXPageTemplate = publicationService.setPublicationsXPageTemplate(Integer.toString(intID), pubs);

            GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(setPublicationsXPageTemplate) {
            };

            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException ex) {
            logger.error("PlannerRestService internal error", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(ex.getCode(), ex.getMessage())).build();
        }

    }

}
