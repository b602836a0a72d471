package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.CheckedoutDocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.CheckedoutDocument;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.searchfilter.CheckedoutDocumentsFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;

/**
 * REST web service to handle requests to the URI {@code /checkedoutdocuments}.
 */
@Stateless
@Path("/{db}/{locale}/v1/checkedoutdocuments")
@Consumes({"application/json", "application/xml"})
@Produces({"application/json", "application/xml"})
@PlannerSecured
public class CheckedoutDocumentsResource extends AbstractResource {

    // Injected by the container; this bean is stateless, so all request state stays in parameters
    // and locals, never in fields.
    @EJB
    CheckedoutDocumentsServiceLocal service;


    /**
     * Handles a  REST GET request to the URI {@code /checkedoutdocuments/:id}
     * <p>
     * Expects the document id to return
     *
     * @param documentID id of the document
     * @return Response whether the {!@link CheckedoutDocument} was found or not
     */
    @GET
    @Path("{documentid}")
    public Response getCheckedoutDocument(@PathParam("documentid") String documentID) {
        try {

            // A null result is treated as "no such document" rather than as an error, so it maps
            // to 404, not 500.
            CheckedoutDocument doc = service.getCheckedoutDocument(documentID);
            if (doc != null) {
                return Response.status(Response.Status.OK).entity(doc).build();
            }
            // The -1 code marks a failure decided here in the resource rather than one carried by
            // a ServiceException.
            return Response.status(Response.Status.NOT_FOUND).entity(new PlannerApiResource(-1, "Document not found.")).build();
        } catch (ServiceException e) {
            // Only ServiceException is caught; any other runtime exception escapes to the
            // container's default handling.
            logger.error("PlannerRestService internal error", e);
            // The service's own error code and message are passed through to the client unchanged.
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * Handles a  REST DELETE request to the URI {@code /checkedoutdocuments/:id} to unlock a check-out document.
     * <p>
     * Expects the document id to be unlocked.
     *
     * @param documentId to unlock
     * @return Response whether the {!@link CheckedoutDocument} was unlocked or not
     */
    @DELETE
    @Path("{documentid}")
    public Response unlockDocument(@PathParam("documentid") String documentId) {
        try {

            // False means the service declined to unlock without failing; exceptions are reserved
            // for real errors.
            boolean isUnlockedDocument = service.unlockCheckedoutDocument(documentId);
            if (!isUnlockedDocument) {
                // A refused unlock is reported as 304 with a body, even though clients may ignore
                // bodies on that status.
                return Response.status(Response.Status.NOT_MODIFIED).entity(new PlannerApiResource(-1, "Document could not be unlocked")).build();
            }
            // A successful unlock returns no entity, only the status.
            return Response.status(Response.Status.OK).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * Returns the checked-out document information. ({@code GET /checkedoutdocuments})
     *
     * @param documentID   to search by
     * @param openedBy     to search by
     * @param openedSinceFrom  to search by
     * @param openedSinceTo to search by
     * @param filename     to search by
     * @param path         to search by
     * @param status       to search by
     * @param cometProjectId      to search by
     * @param repositoryId       to search by
     * @return Response list of checked-out documents
     */
    @GET
    public Response getCheckedoutDocuments(@QueryParam("documentid") @DefaultValue("") String documentID,
                                           @QueryParam("openedby") @DefaultValue("") String openedBy,
                                           @QueryParam("opendedsincefrom") @DefaultValue("") String openedSinceFrom,
                                           @QueryParam("opendedsinceto") @DefaultValue("") String openedSinceTo, @QueryParam("filename") @DefaultValue("") String filename,
                                           @QueryParam("path") @DefaultValue("") String path, @QueryParam("status") @DefaultValue("") String status,
                                           @QueryParam("cometprojectid") @DefaultValue("") String cometProjectId,
                                           @QueryParam("repositoryid") @DefaultValue("") final String repositoryId) {

        // Every query parameter defaults to an empty string, so the filter never receives null;
        // each empty value must mean "no restriction" for that field. The query keys
        // "opendedsincefrom" and "opendedsinceto" are the names clients must actually send.
        CheckedoutDocumentsFilter filter = new CheckedoutDocumentsFilter()
                .setDocumentID(documentID)
                .setOpenedBy(openedBy)
                .setOpenedSinceFrom(openedSinceFrom)
                .setOpenedSinceTo(openedSinceTo)
                .setFilename(filename)
                .setPath(path)
                .setStatus(status)
                .setCometProjectID(cometProjectId)
                .setRepositoryID(repositoryId);
        try {

            // No links are added to these entries, unlike the other list endpoints.
            List<CheckedoutDocument> checkedoutDocuments = service.getCheckedoutDocuments(filter);
            // The anonymous GenericEntity subclass keeps the List element type, which erasure
            // would otherwise lose, so JSON and XML writers can serialize it.
            GenericEntity<List<CheckedoutDocument>> entity = new GenericEntity<List<CheckedoutDocument>>(checkedoutDocuments) {
            };
            return Response.status(Response.Status.OK).entity(entity).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }
}
