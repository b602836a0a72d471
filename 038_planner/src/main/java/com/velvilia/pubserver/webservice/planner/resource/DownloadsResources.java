package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DownloadsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Download;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.searchfilter.DownloadsFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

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
 * REST web service to handle requests to the URI {@code /downloads}.
 */
@Stateless
@Path("/{db}/{locale}/v1/downloads")
@Consumes({"application/json", "application/xml"})
@Produces({"application/json", "application/xml"})
@PlannerSecured
public class DownloadsResources extends AbstractResource {

    // Container-injected service; this stateless bean keeps no per-request fields.
    @EJB
    DownloadsServiceLocal service;

    /**
     * Generates the HATEOAS links for the given download
     *
     * @param download to create HATEOAS links
     */
    public void generateLinks(Download download) {
        // A single "self" link built from the current request's URL prefix and the download id,
        // e.g. ".../downloads/42" for id 42.
        download.getLinks().add(Utils.generateLink("self", "GET", Utils.getURLPrefix(httpServletRequest.getRequestURL().toString()), "/downloads/" + download.getId()));
    }


    /**
     * Handles a REST GET request to the URI {@code /downloads/{id}}.
     * <p>
     * Expects the ID from a managed {@link Download}.
     * Returns the download itself or an error if not found
     *
     * @param sId id of the managed download
     * @return {@link Download} or an error
     * @throws PubServerException occurs when there is an error retrieving the download information
     */
    @GET
    @Path("{id}")
    public Response getDownloadById(@PathParam("id") String sId) throws PubServerException {
        try {
            // No null check: generateLinks calls getLinks on the result, so an unknown id has to
            // surface as a ServiceException.
            Download download = service.getDownload(sId);
            generateLinks(download);
            return Response.status(Response.Status.OK).entity(download).build();
        } catch (com.velvilia.pubserver.plannerapi.exceptions.ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(
                    new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }


    /**
     * Handles a REST GET request to the URI {@code /downloads}.
     * <p>
     * Returns all managed downloads in the server.
     *
     * @param jobname        filter by jobname - default all records
     * @param createdonfrom  filter by created on date - default all records
     * @param createdonto    filter by created on date - default all records
     * @param jobstatus      filter by job status - default all records
     * @param jobstartdatefrom filter by job start date- default all records
     * @param jobstartdateto  filter by job start date- default all records
     * @param jobenddatefrom   filter by job end date- default all records
     * @param jobenddateto     filter by job end date- default all records
     * @return {@code List<Download>}
     * @throws PubServerException occurs when there is an error retrieving the downloads
     */
    @GET
    public Response getDownloads(@QueryParam("jobname") @DefaultValue("") String jobname,
                                 @QueryParam("createdonfrom") @DefaultValue("") String createdonfrom,
                                 @QueryParam("createdonto") @DefaultValue("") String createdonto,
                                 @QueryParam("jobstatus") @DefaultValue("") String jobstatus,
                                 @QueryParam("jobstartdatefrom") @DefaultValue("") String jobstartdatefrom,
                                 @QueryParam("jobstartdateto") @DefaultValue("") String jobstartdateto,
                                 @QueryParam("jobenddatefrom") @DefaultValue("") String jobenddatefrom,
                                 @QueryParam("jobenddateto") @DefaultValue("") String jobenddateto) throws PubServerException {
        try {

            // Empty strings mean "no restriction" for each field; the filter receives them as is.
            DownloadsFilter filter = new DownloadsFilter()
                    .setJobName(jobname)
                    .setJobStatus(jobstatus)
                    .setCreatedOnFrom(createdonfrom)
                    .setCreatedOnTo(createdonto)
                    .setJobStartDateFrom(jobstartdatefrom)
                    .setJobStartDateTo(jobstartdateto)
                    .setJobEndDateFrom(jobenddatefrom)
                    .setJobEndDateTo(jobenddateto);

            List<Download> downloads = service.getDownloads(filter);

            // An empty result gives 404 with code 2002, unlike the other list endpoints, which
            // return 200 with an empty list. Clients must handle both statuses for "nothing
            // matched".
            if (null == downloads || downloads.isEmpty()) {
                return Response.status(Response.Status.NOT_FOUND).entity(new PlannerApiResource(2002, "downloads not found.")).build();
            }

            // Links are added only after the empty check, so they never run on a null list.
            for (Download d : downloads)
                generateLinks(d);

            // A type-capturing subclass is needed so the List<Download> element type reaches the
            // JSON/XML writer.
            GenericEntity<List<Download>> entity = new GenericEntity<List<Download>>(downloads) {
            };
            return Response.status(Response.Status.OK).entity(entity).build();
        } catch (com.velvilia.pubserver.plannerapi.exceptions.ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }


    /**
     * Handles a REST DELETE request to the URI {@code /downloads/{id}}.
     * <p>
     * Expects the ID from a managed {@link Download}.
     * Delete the download provided
     *
     * @param sId id of the managed download to delete
     * @return operation status
     * @throws PubServerException occurs when there is an error deleting the download
     */
    @DELETE
    @Path("{id}")
    public Response deleteDownload(@PathParam("id") String sId) throws PubServerException {
        try {
            // No distinction is made for an unknown id here; only a ServiceException changes the
            // outcome.
            service.deleteDownload(sId);
            // A successful delete returns 200 with no entity.
            return Response.status(Response.Status.OK).build();
        } catch (com.velvilia.pubserver.plannerapi.exceptions.ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
    }
}
