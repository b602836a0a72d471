package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.resource.Spread;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

import java.util.ArrayList;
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

/**
 * REST web service to handle requests to the URI {@code /masterdocuments}.
 */
@Stateless
@Path("/{db}/{locale}/v1/masterdocuments")
@Consumes({"application/json", "application/xml"})
@Produces({"application/json", "application/xml"})
@PlannerSecured
public class MasterDocumentsResource extends DocumentsResource {

    // Used only to query publications by master document; document access goes through the
    // inherited service.
    @EJB
    PublicationsServiceLocal publicationService;
    // The publications resource is injected so that publication links match those from its own
    // endpoints.
    @EJB
    PublicationsResource      publicationsResource;

    /**
     * Generates the HATEOAS links for a Document
     *
     * @param masterDocument to create HATEOAS links
     */
    @Override
    public void generateLinks(Document masterDocument) {
        // Three links share one prefix and suffix, e.g. for id 7: ".../masterdocuments/7",
        // ".../masterdocuments/7/files" and ".../masterdocuments/7/spreads".
        String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
        String urlSuffix = "/masterdocuments/" + masterDocument.getId();
        masterDocument.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
        masterDocument.getLinks().add(Utils.generateLink("files", "GET", urlPreffix, urlSuffix + "/files"));
        masterDocument.getLinks().add(Utils.generateLink("spreads", "GET", urlPreffix, urlSuffix + "/spreads"));
    }

    /**
     * public Constructor
     */
    public MasterDocumentsResource() {
        // Inherited behaviour from DocumentsResource branches on this flag, so it must be set
        // before any request is handled.
        isMasterdocument = true;
    }


    /**
     * Handles a  REST GET request to the URI {@code /masterdocuments/{id}/spreads}
     * <p>
     * Expects the document id
     * Returns a list of {@link Spread}
     *
     * @param id         id of the document
     * @param documentId (Optional) used to check if the request id is the document id - otherwise an empty list is returned
     * @return Response {@link Spread} or error
     * @throws PubServerException occurs when there is an error retrieving the spread information
     */
    @GET
    @Path("{id}/spreads")
    @Override
    public Response getSpreads(@PathParam("id") String id, @QueryParam("documentid") @DefaultValue("") String documentId) throws PubServerException {
        try {
            // When documentId names some other document, this stays empty and the response is 200
            // with no spreads, not an error.
            List<Spread> spreads = new ArrayList<>();
            // An empty documentId means no cross-check. A non-empty one must equal the path id
            // exactly, as a string.
            if (documentId.equals(id) || "".equals(documentId)) {
                // Validated only on the path that actually queries, so a mismatching non-numeric
                // id still returns an empty list.
                checkNumericParam(id, "id");
                spreads = spreadsService.getSpreads(id);
                spreadsResource.createLinks(spreads);
            }
            GenericEntity<List<Spread>> entity = new GenericEntity<List<Spread>>(spreads) {
            };
            return Response.status(Response.Status.OK).entity(entity).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * Handles a  REST GET request to the URI {@code /masterdocuments/{id}/publications}
     * <p>
     * Returns a list of {@link Publication} associated to the given master document
     *
     * @param id        of the document
     * @param label     to filter by
     * @param publicationId to filter by publicationId
     * @param typeId    filter by publication type id
     * @param deleted   to filter by deleted
     * @return Response {@code List<Publication>}
     * @throws PubServerException occurs when there is an error retrieving the publication information
     */
    @GET
    @Path("{id}/publications")
    public Response getPublications(@PathParam("id") String id,
                                    @QueryParam("label") @DefaultValue("") String label,
                                    @QueryParam("publicationid") @DefaultValue("") String publicationId,
                                    @QueryParam("publicationtypeid") @DefaultValue("") String typeId,
                                    @QueryParam("deleted") @DefaultValue("0") String deleted,
                                    @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
                                    @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
                                    @QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
                                    @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
                                    @QueryParam("createdby") @DefaultValue("") String createdBy,
                                    @QueryParam("updatedby") @DefaultValue("") String updatedBy,
                                    @QueryParam("foreignsystemkey") @DefaultValue("") String foreignSystemKey

    ) throws PubServerException {
        try {
            // Empty means "any type", so only a supplied value is checked to be numeric.
            if (!"".equals(typeId))
                checkNumericParam(typeId, "publicationtypeid");

            PublicationsFilter searchFilter = new PublicationsFilter();
            searchFilter.setLabel(label);
            // The publicationid query value is used as the parent id of the filter.
            searchFilter.setParentId(publicationId);
            searchFilter.setPublicationTypeId(typeId);
            // Only the exact string "1" selects deleted publications; any other value, including
            // the default "0", selects non-deleted ones.
            searchFilter.setDeleted("1".equals(deleted) ? Boolean.TRUE : Boolean.FALSE);
            searchFilter.setCreatedOnFrom(createdOnFrom);
            searchFilter.setCreatedOnTo(createdOnTo);
            searchFilter.setUpdatedOnFrom(updatedOnFrom);
            searchFilter.setUpdatedOnTo(updatedOnTo);
            searchFilter.setCreatedBy(createdBy);
            searchFilter.setUpdatedBy(updatedBy);
            searchFilter.setForeignSystemKey(foreignSystemKey);

            // Each returned publication gets the same links that PublicationsResource would give
            // it.
            List<Publication> publications = publicationService.getPublicationsByMasterDocument(id, searchFilter);
            for (Publication publication : publications) {
                publicationsResource.generateLinks(publication);
            }
            GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(publications) {
            };
            return Response.status(Response.Status.OK).entity(entity).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }


    /**
     * Handles a REST PUT request to the URI {@code /masterdocuments/{id}/publications}
     * <p>
     * Expects several {@link Publication}s as request body and the master document id as parameter
     * <p>
     * Returns the result from assigning the master document to the publications
     *
     * @param id   of the master document
     * @param pubs publications to assign the master document to
     * @return {@code List<Publication>} the publications updated
     * @throws PubServerException occurs when there is an error retrieving the information
     */
    @PUT
    @Path("{id}/publications")
    public Response setPublications(@PathParam("id") String id, List<Publication> pubs) throws PubServerException {
        try {
            List<Publication> publications = new ArrayList<>();
            // Boolean.TRUE asks for the document as a master document; a null result stops the
            // request before any publication is touched.
            Document masterDocument = service.getDocument(id, Boolean.TRUE);
            if (null == masterDocument)
                return Response.status(Response.Status.NOT_FOUND).entity(new PlannerApiResource(2002, "MasterDocument not found")).build();

            // The service takes a list, so the single master document is wrapped in one.
            List<Document> masterlist = new ArrayList<>();
            masterlist.add(masterDocument);

            // The assignments run one by one and are not rolled back here: if one fails, earlier
            // publications stay assigned while the response is 500. A null request body fails
            // here.
            for (Publication pub : pubs) {
                service.setPublicationXMasterDocuments(pub.getId(), masterlist, Boolean.TRUE, Boolean.FALSE);
                // The request objects are echoed back and are not reloaded after assignment.
                publications.add(pub);
            }
            for (Publication publication : publications) {
                publicationsResource.generateLinks(publication);
            }
            GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(publications) {
            };
            return Response.status(Response.Status.OK).entity(entity).build();
        } catch (com.velvilia.pubserver.plannerapi.exceptions.ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(),
                    e.getMessage())).build();
        }
    }

}
