package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.FilesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.File;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.searchfilter.FilesFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.GenericEntity;
import javax.ws.rs.core.Response;

/**
 * REST web service to handle requests to the URI {@code /files}.
 */
@Stateless
@Path("/{db}/{locale}/v1/files")
@Consumes({"application/json", "application/xml"})
@Produces({"application/json", "application/xml"})
@PlannerSecured
public class FilesResource extends AbstractResource {

    // Injected by the container.
    @EJB
    FilesServiceLocal filesService;

    /**
     * Generates the HATEOAS links for the given file
     *
     * @param file to create HATEOAS links
     */
    public void generateLinks(File file) {
        // The self link points at "/files/{id}" under the prefix of the URL the client called.
        file.getLinks().add(Utils.generateLink("self", "GET", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), "/files/" + file.getId()));
    }

    /**
     * Handles a  REST GET request to the URI {@code /files/:id}
     * <p>
     * Expects the file id to return
     *
     * @param id id of the file
     * @return Response whether the {!@link File} was found or not
     * @throws PubServerException occurs when there is an error retrieving the file information
     */
    @GET
    @Path("{id}")
    public Response getFileById(@PathParam("id") @DefaultValue("") String id) throws PubServerException {
        try {
            // An empty id is passed straight to the service; a null result would fail inside
            // generateLinks.
            File file = filesService.getFile(id);
            generateLinks(file);
            return Response.status(Response.Status.OK).entity(file).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }

    /**
     * Handles a  REST GET request to the URI {@code /files}
     * <p>
     * Returns all files that match the filter criteria
     *
     * @param documentid    id of the document
     * @param createdOnFrom to filter by created on
     * @param createdOnTo   to filter by created on
     * @param updatedOnFrom to filter by updated on
     * @param updatedOnTo   the to filter by updated on
     * @param createdBy     ot filter by created by
     * @param updatedBy     to filter by updated by
     * @param fileType      to filter by file types using ",": e.g: svg,xmp
     * @return Response a list of {@link File}
     * @throws PubServerException occurs when there is an error retrieving the file information
     */
    @GET
    public Response getFiles(@QueryParam("documentid") @DefaultValue("") String documentid,
                             @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
                             @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
                             @QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
                             @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
                             @QueryParam("createdby") @DefaultValue("") String createdBy,
                             @QueryParam("updatedby") @DefaultValue("") String updatedBy,
                             @QueryParam("filetype") @DefaultValue("") String fileType) throws PubServerException {
        try {
            // fileType is passed through as one comma-separated string, e.g. "svg,xmp"; splitting
            // it is left to the filter or the service.
            FilesFilter filter = new FilesFilter()
                    .setDocumentId(documentid)
                    .setCreatedBy(createdBy)
                    .setCreatedOnFrom(createdOnFrom)
                    .setCreatedOnTo(createdOnTo)
                    .setFileType(fileType)
                    .setUpdatedBy(updatedBy)
                    .setUpdatedOnFrom(updatedOnFrom)
                    .setUpdatedOnTo(updatedOnTo);

            // The loop assumes a non-null list; an empty list yields 200 with an empty array.
            List<File> files = filesService.getFiles(filter);
            for (File file : files) {
                generateLinks(file);
            }
            // The anonymous subclass keeps List<File> reified for serialization.
            GenericEntity<List<File>> entity = new GenericEntity<List<File>>(files) {
            };
            return Response.status(Response.Status.OK).entity(entity).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }
}
