/*
 * Serves planner templates over REST: one template by id, a template list filtered by publication
 * and domain, and the publications attached to a template, which can be read with a filter or
 * replaced from a body. Template handlers call TemplatesServiceLocal and add template links
 * through generateLinks. The publication sub-route calls PublicationsServiceLocal and borrows the
 * injected PublicationsResource's generateLinks, so those results carry publication links instead.
 * Every handler answers 200 with the decorated entity. A ServiceException becomes a logged 500
 * with a PlannerApiResource built from its code and message.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.TemplatesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Template;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter;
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

@Stateless
@Path("/{db}/{locale}/v1/templates")
@Consumes({ "application/json", "application/xml" })
@Produces({ "application/json", "application/xml" })
@PlannerSecured
public class TemplatesResource extends AbstractResource {

	// Shared by the GET and PUT handlers so both bind the same {id}/publications sub-route.
	private final static String PATH_ID_PUBLICATIONS = "{id}/publications";

	@EJB
	TemplatesServiceLocal service;
	@EJB
	PublicationsServiceLocal publicationService;
	// Injected only to reuse its generateLinks on Publication objects, so publications listed
	// under a template are decorated by the same code as elsewhere.
	@EJB
	PublicationsResource publicationResource;

	// Appends two GET links. For a template with id 42, "self" ends in /templates/42, and
	// "publications" ends in /templates/42/publications, the sub-route handled by getPublications
	// below.
	public void generateLinks(Template t) {
		String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
		String urlSuffix = "/templates/" + t.getId();

		t.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
		t.getLinks().add(Utils.generateLink("publications", "GET", urlPreffix, urlSuffix + "/publications"));
	}

	/**
	 * Get the requested Template
	 * @param id
	 * @return Response object
	 * @throws PubServerException
	 */
	@GET
	@Path("{id}")
	public Response getTemplateById( @PathParam("id") @DefaultValue("") String id) throws PubServerException {
		
		try {
            // The id defaults to "" when absent and is passed to the service without any check at
            // this layer.
            Template res = service.getTemplate( id );
            generateLinks(res);
            return Response.status(Status.OK).entity( res ).build();
		} catch( ServiceException e ) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	/**
	 * Returns the list of templates. It can be filtered by publication and/or domainId.
	 * GET /v1/templates
	 * @param publicationid
	 * @param domain
	 * @return Response object
	 * @throws PubServerException
	 */
	@GET
	public Response getTemplates( @QueryParam("publicationid") @DefaultValue("") String publicationid,
			                      @QueryParam("domain") @DefaultValue("") String domain) throws PubServerException {
		try {
			// Both filters default to "" and are passed through unchanged, so how an empty
			// publicationid or domain narrows the result is decided by the service.
			List<Template> foundTemplates = service.getTemplates( publicationid, domain );
			for(Template t : foundTemplates) generateLinks(t);

			// Wrapping in an anonymous GenericEntity keeps the List<Template> element type visible
			// to the JAX-RS writer after erasure.
			GenericEntity<List<Template>> res = new GenericEntity<List<Template>>(foundTemplates){};
			return Response.status(Status.OK).entity( res ).build();
		} catch( ServiceException e ) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	   /**
	    * Get the list of publications of the template which fit the provided filter
	    * GET /v1/templates/id/publications
	    * @param id 
	    * @return Response object
	    * @throws PubServerException 
	    */
	   @GET
	   @Path(PATH_ID_PUBLICATIONS)
	   public Response getPublications(  @PathParam("id") @DefaultValue("") String id,
		    @QueryParam("label") @DefaultValue("") String label ,
            @QueryParam("publicationid") @DefaultValue("") String publicationId,
            @QueryParam("publicationtypeid") @DefaultValue("") String publicationTypeId,
            @QueryParam("deleted") @DefaultValue("0") String deleted,
            @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
            @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
			@QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
			@QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,				                               
            @QueryParam("createdby") @DefaultValue("") String createdBy,
            @QueryParam("updatedby") @DefaultValue("") String updatedBy,
            @QueryParam("foreignsystemkey") @DefaultValue("") String foreignSystemKey) throws PubServerException 
	   {
	      try
	      {
	    	  // The numeric check runs only when publicationtypeid was supplied, so the default
	    	  // empty string skips it. checkNumericParam is inherited from AbstractResource.
	    	  if( !"".equals( publicationTypeId ) ) checkNumericParam( publicationTypeId, "publicationtypeid");
	         
	    	  PublicationsFilter searchFilter = new PublicationsFilter();
	  		  searchFilter.setLabel(label);   
	  		  // The publicationid query parameter becomes the filter's parent id. The template id
	  		  // from the path is not put in the filter; it goes to the service as a separate
	  		  // argument.
	  		  searchFilter.setParentId( publicationId );
              searchFilter.setPublicationTypeId( publicationTypeId );
              // deleted becomes true only for exactly "1": the default "0", "true" or any other
              // text all give false.
              searchFilter.setDeleted( ( "1".equals( deleted ) ? Boolean.TRUE : Boolean.FALSE ) );
              searchFilter.setCreatedOnFrom( createdOnFrom );
              searchFilter.setCreatedOnTo( createdOnTo );
              searchFilter.setUpdatedOnFrom( updatedOnFrom );
              searchFilter.setUpdatedOnTo( updatedOnTo );
              searchFilter.setCreatedBy( createdBy );
              searchFilter.setUpdatedBy( updatedBy );
              searchFilter.setForeignSystemKey( foreignSystemKey );
	         
			// Each publication the service returns for this template and filter gets its links
			// from the publications resource, not from this class's generateLinks.
			List<Publication> foundPubs = publicationService.getPublicationsByTemplate( id, searchFilter );
	         for(Publication t : foundPubs) publicationResource.generateLinks(t);
	
	         GenericEntity<List<Publication>> res = new GenericEntity<List<Publication>>(foundPubs){};
	
	         return Response.status(Status.OK).entity( res ).build();
         
	      }
	      catch( ServiceException e )
	      {
	         logger.error("PlannerRestService internal error", e);
	         return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
	      }
	   }
	   
	   /**
	    * create new publication link to the template
	    * PUT /v1/templates/id/publications
	    * @param id 
	    * @param publicationList
	    * @return Response object
	    * @throws PubServerException
	    */
	   @PUT
	   @Path(PATH_ID_PUBLICATIONS)
	   public Response setPublications( @PathParam("id") @DefaultValue("") String id, List<Publication> publicationList  ) throws PubServerException 
	   {
	      try
	      {
	         // The path id and the body list go to the service together. The list the service
	         // returns, not the request list, is decorated and sent back.
	         List<Publication> foundPubs = publicationService.setPublicationsXTemplate( id, publicationList );
	         for(Publication t : foundPubs) publicationResource.generateLinks(t);
	
	         GenericEntity<List<Publication>> res = new GenericEntity<List<Publication>>(foundPubs){};
	         return Response.status(Status.OK).entity( res ).build();
	      }
	      catch( ServiceException e )
	      {
	         logger.error("PlannerRestService internal error", e);
	         return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
	      }
	   }

}
