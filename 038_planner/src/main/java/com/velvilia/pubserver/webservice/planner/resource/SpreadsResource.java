/*
 * Serves read-only spread data under /{db}/{locale}/v1/spreads: listing by document, lookup by
 * numeric id, and preview retrieval, all through SpreadsServiceLocal. Each spread returned gets
 * two links from createLinks, one to the current request URL and one to a file-download URL on the
 * same host and port. The preview path is bound twice, and JAX-RS picks between the entity variant
 * and the octet-stream variant by the media type the client accepts. ServiceException is logged
 * and returned as a 500 with a PlannerApiResource body.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.SpreadsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Link;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Spread;
import com.velvilia.pubserver.plannerapi.resource.SpreadPreview;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;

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
import javax.ws.rs.core.Response.Status;

@Stateless
@Path("/{db}/{locale}/v1/spreads")
@Consumes({ "application/json", "application/xml" })
@Produces({ "application/json", "application/xml" })
@PlannerSecured
public class SpreadsResource extends AbstractResource {

	// Shared by both preview handlers, which differ only in the media type they produce and the
	// default for type.
	private static final String PATH_ID_PREVIEW_TYPE 					= "{id}/preview/{type}";
	
	private static final String GET = "GET";
	

	@EJB
	SpreadsServiceLocal service;
	
	// The first link copies the requested URL, so in a list response every spread carries the same
	// collection URL. The second link is assembled from the request's scheme, server name and port
	// plus the spread id and document id. For spread 12 in document 5, it ends with
	// spreadID=12&documentID=5&type=db. The type in that URL is fixed and does not follow any
	// request parameter.
	public void createLinks(Spread spread) {
		Link link = new Link();
		link.setRel("self");
		link.setMethod(GET);
		link.setHref(httpServletRequest.getRequestURL().toString());
		
		spread.getLinks().add(link);
		
		String previewUrl = httpServletRequest.getScheme() + "://" + httpServletRequest.getServerName() + ":" + httpServletRequest.getServerPort() + "/CometServer/FileDownload?operationName=getSpreadPreview&spreadID="+spread.getId()+"&documentID="+spread.getDocumentId()+"&type=db";
		
		Link previewLink = new Link();
		previewLink.setRel("self");
		previewLink.setMethod(GET);
		previewLink.setHref(previewUrl);
		
		spread.getLinks().add(previewLink);
	}
	

	// Changes each spread in place by adding two links; an empty list adds nothing.
	public void createLinks(List<Spread> spreads) {
		for (Spread spread : spreads) {
			createLinks(spread);
		}
	}

	@GET
	public Response getSpreads(@QueryParam("documentid") @DefaultValue("") String documentId) throws PubServerException {
		Response response = null;
		try {
			List<Spread> spreads = service.getSpreads(documentId);
			// A null or empty list is answered with 404 and code 2002 instead of an empty
			// collection, unlike the server job listings.
			if (null != spreads && !spreads.isEmpty()) {
				createLinks(spreads);
				GenericEntity<List<Spread>> entity = new GenericEntity<List<Spread>>(spreads) {};
				response = Response.status(Status.OK).entity(entity).build();
			} else {
				response = Response.status(Status.NOT_FOUND).entity(new PlannerApiResource(2002, "Speads not found")).build();
			}
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
		return response;
	}
	
	@GET
	@Path("{id}")
	public Response getSpreadById(@PathParam("id") String id) throws PubServerException {
		Response response = null;
		try {
			// The id is converted by the inherited checkNumericParam before the service call; what
			// happens to non-numeric input is decided there.
			Integer spreadId = checkNumericParam(id, "id");
			Spread spread = service.getSpreadById(spreadId);
			createLinks(spread);
			response = Response.status(Status.OK).entity(spread).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}

		return response;
	}
	
	@GET
	@Path(PATH_ID_PREVIEW_TYPE)
	public Response getPreviewById(@PathParam("id") String id, @PathParam("type") @DefaultValue("db") String type)
			throws PubServerException {
		Response response = null;
		try {
			// The type path segment is passed to the service unchanged.
			Integer spreadId = checkNumericParam(id, "id");
			SpreadPreview spreadPreview = service.getSpreadPreview(spreadId, type);

			response = Response.status(Status.OK).entity(spreadPreview).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}

		return response;
	}

	@GET
	@Path(PATH_ID_PREVIEW_TYPE)
	@Produces("application/octet-stream")
	public Response getPreviewByIdAsFile(@PathParam("id") String id, @PathParam("type") @DefaultValue("") String type)
			throws PubServerException {
		Response response = null;
		try {
			Integer spreadId = checkNumericParam(id, "id");
			SpreadPreview spreadPreview = service.getSpreadPreview(spreadId, type);

			// Sends the raw preview bytes as an attachment. The header value is built as
			// "attachment; filename = " followed by the file name the service reported.
			response = Response.ok(spreadPreview.getContent(), "application/octet-stream").header("content-disposition", "attachment; filename = " + spreadPreview.getFilename()).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			response = Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}

		return response;
	}
	
}
