/*
 * Serves statuses over REST under /{db}/{locale}/v1/statuses, plus read-only views of the
 * documents, publications and master documents tied to one status. Each handler calls an injected
 * service bean, adds hypermedia links to what comes back, and maps a ServiceException to a 500
 * response holding the exception's code and message. Status links come from generateLinks in this
 * class, which StatusGroupsResource also calls. Document, publication and master document links
 * come from the injected resource beans for those types. The query parameters of the
 * sub-collection handlers are collected into a DocumentsFilter or PublicationsFilter before the
 * service call.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.StatusesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.resource.Status;
import com.velvilia.pubserver.plannerapi.searchfilter.DocumentsFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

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
@Path("/{db}/{locale}/v1/statuses")
@Consumes({ "application/json", "application/xml" })
@Produces({ "application/json", "application/xml" })
@PlannerSecured
public class StatusesResources extends AbstractResource
{
    // Status service behind the handlers on /statuses and /statuses/{id}.
    @EJB
    StatusesServiceLocal service;

    // Document service behind both the documents and the masterdocuments views of a status; each
    // view calls its own service method.
    @EJB
    DocumentsServiceLocal documentService;

    // Injected only for its generateLinks, so documents listed here get the same links as on the
    // documents endpoint.
    @EJB
    DocumentsResource documentResource;

    // Publication service, used only by the publications view of a status.
    @EJB
    PublicationsServiceLocal publicationService;

    // Injected only for its generateLinks on publications.
    @EJB
    PublicationsResource publicationResource;

    // Injected only for its generateLinks on master documents, used in place of the documents
    // resource in getMasterdocuments.
    @EJB
    MasterDocumentsResource masterDocumentResource;

    // Appends four GET links: self, plus one for each sub-collection handler in this class. For
    // status id 3 the suffixes are "/statuses/3", "/statuses/3/documents",
    // "/statuses/3/publications" and "/statuses/3/masterdocuments", each joined to the prefix that
    // Utils.getURLPrefix derives from the request URL. It is public so that StatusGroupsResource
    // can add links to the statuses it returns.
    public void generateLinks(Status status)
    {
        String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
        String urlSuffix = "/statuses/" + status.getId();

        status.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
        status.getLinks().add(Utils.generateLink("documents", "GET", urlPreffix, urlSuffix + "/documents"));
        status.getLinks().add(Utils.generateLink("publications", "GET", urlPreffix, urlSuffix + "/publications"));
        status.getLinks().add(Utils.generateLink("masterdocuments", "GET", urlPreffix, urlSuffix + "/masterdocuments"));
    }


    // GET /statuses/{id}
    @GET
    @Path("{id}")
    public Response getStatusById(@PathParam("id") String id) throws PubServerException
    {
        try
        {
            // The check runs before the service is reached; the service then receives the id as
            // the original string.
            checkNumericParam(id, "id");

            Status status = service.getStatus(id);

            generateLinks(status);

            return Response.status(Response.Status.OK).entity(status).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // PUT /statuses/{id}
    @PUT
    @Path("{id}")
    public Response setStatus(JAXBElement<Status> status) throws PubServerException
    {
        try
        {
            // No parameter binds the {id} path segment. The status in the body is sent to the
            // service, and the status the service returns is the one that gets the links.
            Status result = service.setStatus( status.getValue() ) ;

            generateLinks(result);

            return Response.status(Response.Status.OK).entity(result).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // DELETE /statuses/{id}
    @DELETE
    @Path("{id}")
    public Response deleteStatus(@PathParam("id") String id) throws PubServerException
    {
        try
        {
            // Unlike setStatus, deletion checks the id before calling the service. Success returns
            // 200 with no body.
            checkNumericParam(id, "id");

            service.deleteStatus(id);

            return Response.status(Response.Status.OK).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // GET /statuses
    @GET
    public Response getStatuses(
            @QueryParam("type")
            @DefaultValue("")
            String type)
            throws PubServerException
    {
        try
        {
            // When the type query parameter is absent it arrives as an empty string, and every
            // status in the returned list gets its links.
            List<Status> result = service.getStatuses(type);

            for(Status status : result)
                generateLinks(status);

            GenericEntity<List<Status>> entity = new GenericEntity<List<Status>>(result) {};

            return Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // POST /statuses
    @POST
    public Response addStatuses(List<Status> statuses) throws PubServerException
    {
        try
        {
            // Created statuses come back with 200, not 201, each decorated by generateLinks.
            List<Status> result = service.addStatuses(statuses);

            for(Status res : result)
                generateLinks(res);

            GenericEntity<List<Status>> entity = new GenericEntity<List<Status>>(result) {};

            return Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // PUT /statuses
    @PUT
    public Response setStatuses(List<Status> statuses) throws PubServerException
    {
        try
        {
            // The stored statuses are returned in the service's order, each with its four links.
            List<Status> result = service.setStatuses(statuses);

            for(Status res : result)
                generateLinks(res);

            GenericEntity<List<Status>> entity = new GenericEntity<List<Status>>(result) {};

            return Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // GET /statuses/{id}/documents
    @GET
    @Path("{statusid}/documents")
    public Response getDocuments(@PathParam("statusid") String statusid,
                                 @QueryParam("publicationid")
                                 @DefaultValue("")
                                 String publicationid,

                                 @QueryParam("deleted")
                                 @DefaultValue("0")
                                 String deleted,

                                 @QueryParam("createdonfrom")
                                 @DefaultValue("")
                                 String createdOnFrom,

                                 @QueryParam("createdonto")
                                 @DefaultValue("")
                                 String createdOnTo,

                                 @QueryParam("updatedonfrom")
                                 @DefaultValue("")
                                 String updatedOnFrom,

                                 @QueryParam("updatedonto")
                                 @DefaultValue("")
                                 String updatedOnTo,

                                 @QueryParam("createdby")
                                 @DefaultValue("")
                                 String createdBy,

                                 @QueryParam("updatedby")
                                 @DefaultValue("")
                                 String updatedBy,

                                 @QueryParam("foreignsystemkey")
                                 @DefaultValue("")
                                 String foreignSystemKey)
            throws PubServerException
    {
        try
        {

            // The setters chain on one filter object. For the deleted flag, "0" and "" give false
            // and any other value gives true, so "1", "true" and even "false" select deleted
            // documents. The master flag is FALSE here and TRUE in getMasterdocuments; otherwise
            // the two handlers build the same filter.
            DocumentsFilter filter = new DocumentsFilter()
                    .setPublicationId(publicationid)
                    .setDeleted("0".equals(deleted) ||  "".equals(deleted) ? Boolean.FALSE :  Boolean.TRUE)
                    .setMaster(Boolean.FALSE)
                    .setCreatedBy(createdBy)
                    .setUpdatedBy(updatedBy)
                    .setCreatedOnFrom(createdOnFrom)
                    .setCreatedOnTo(createdOnTo)
                    .setUpdatedOnFrom(updatedOnFrom)
                    .setUpdatedOnTo(updatedOnTo)
                    .setForeignSystemKey(foreignSystemKey);

            // Date bounds and user names reach the service as the raw query strings; this layer
            // does not parse them.
            List<Document> result = documentService.getDocumentsByStatusID(statusid, filter);

            // Links come from the documents resource, so each document matches its representation
            // on its own endpoint.
            for(Document doc : result)
                documentResource.generateLinks(doc);

            GenericEntity<List<Document>> entity = new GenericEntity<List<Document>>(result) {};

            return Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // GET /statuses/{id}/publications
    @GET
    @Path("{statusid}/publications")
    public Response getPublications(@PathParam("statusid") String statusid,
                                    @QueryParam("label")
                                    @DefaultValue("")
                                    String label,

                                    @QueryParam("publicationid")
                                    @DefaultValue("")
                                    String publicationId,

                                    @QueryParam("publicationtypeid")
                                    @DefaultValue("")
                                    String publicationTypeId,

                                    @QueryParam("deleted")
                                    @DefaultValue("0")
                                    String deleted,

                                    @QueryParam("createdonfrom")
                                    @DefaultValue("")
                                    String createdOnFrom,

                                    @QueryParam("createdonto")
                                    @DefaultValue("")
                                    String createdOnTo,

                                    @QueryParam("updatedonfrom")
                                    @DefaultValue("")
                                    String updatedOnFrom,

                                    @QueryParam("updatedonto")
                                    @DefaultValue("")
                                    String updatedOnTo,

                                    @QueryParam("createdby")
                                    @DefaultValue("")
                                    String createdBy,

                                    @QueryParam("updatedby")
                                    @DefaultValue("")
                                    String updatedBy,

                                    @QueryParam("foreignsystemkey")
                                    @DefaultValue("")
                                    String foreignSystemKey)
            throws PubServerException
    {
        try
        {
            // The publicationtypeid parameter is optional: the default "" skips the numeric check,
            // and any other value must pass it.
            if(!"".equals(publicationTypeId)) checkNumericParam(publicationTypeId, "publicationtypeid");

            PublicationsFilter searchFilter = new PublicationsFilter();
            searchFilter.setLabel(label);
            // The publicationid query value goes to the filter's parent id, not to a separate
            // publication id field.
            searchFilter.setParentId(publicationId);
            searchFilter.setPublicationTypeId(publicationTypeId);
            // The deleted flag is stricter here than for documents: only "1" gives true, so "true"
            // or "yes" gives false, as do "0" and "".
            searchFilter.setDeleted("1".equals(deleted) ? Boolean.TRUE : Boolean.FALSE);
            searchFilter.setCreatedOnFrom(createdOnFrom);
            searchFilter.setCreatedOnTo(createdOnTo);
            searchFilter.setUpdatedOnFrom(updatedOnFrom);
            searchFilter.setUpdatedOnTo(updatedOnTo);
            searchFilter.setCreatedBy(createdBy);
            searchFilter.setUpdatedBy(updatedBy);
            searchFilter.setForeignSystemKey(foreignSystemKey);

            // The status id goes to the service unvalidated, together with the filter built above.
            List<Publication> result = publicationService.getPublicationsByStausID(statusid, searchFilter);

            // Publication links are built by the publications resource bean.
            for(Publication pub : result)
                publicationResource.generateLinks(pub);

            GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(result) {};

            return Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException e)
        {
            logger.error("PlannerRestService internal error", e);

            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    // GET /statuses/{id}/masterdocuments
    @GET
    @Path("{statusid}/masterdocuments")
    public Response getMasterdocuments(
                                 @PathParam("statusid") String statusid,

                                 @QueryParam("publicationid")
                                 @DefaultValue("")
                                 String publicationid,

                                 @QueryParam("deleted")
                                 @DefaultValue("0")
                                 String deleted,

                                 @QueryParam("createdonfrom")
                                 @DefaultValue("")
                                 String createdOnFrom,

                                 @QueryParam("createdonto")
                                 @DefaultValue("")
                                 String createdOnTo,

                                 @QueryParam("updatedonfrom")
                                 @DefaultValue("")
                                 String updatedOnFrom,

                                 @QueryParam("updatedonto")
                                 @DefaultValue("")
                                 String updatedOnTo,

                                 @QueryParam("createdby")
                                 @DefaultValue("")
                                 String createdBy,

                                 @QueryParam("updatedby")
                                 @DefaultValue("")
                                 String updatedBy,

                                 @QueryParam("foreignsystemkey")
                                 @DefaultValue("")
                                 String foreignSystemKey)
            throws PubServerException
    {
        try
        {

            // Builds the same filter as getDocuments except that master is TRUE. The deleted rule
            // is the same: "0" or "" gives false, anything else gives true.
            DocumentsFilter filter = new DocumentsFilter()
                    .setPublicationId(publicationid)
                    .setDeleted("0".equals(deleted) ||  "".equals(deleted) ? Boolean.FALSE :  Boolean.TRUE)
                    .setMaster(Boolean.TRUE)
                    .setCreatedBy(createdBy)
                    .setUpdatedBy(updatedBy)
                    .setCreatedOnFrom(createdOnFrom)
                    .setCreatedOnTo(createdOnTo)
                    .setUpdatedOnFrom(updatedOnFrom)
                    .setUpdatedOnTo(updatedOnTo)
                    .setForeignSystemKey(foreignSystemKey);

            // Calls the service's master-document method, and the links are built by the master
            // documents resource rather than the documents one.
            List<Document> result = documentService.getMasterDocumentsByStatusID(statusid, filter);

            for(Document doc : result)
                masterDocumentResource.generateLinks(doc);

            GenericEntity<List<Document>> entity = new GenericEntity<List<Document>>(result) {};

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
