/*
 * Serves publications over REST at /{db}/{locale}/v1/publications, reading and writing JSON or
 * XML. It also serves the collections that belong to one publication: documents, master documents,
 * child publications, parameters, server jobs, tasks, templates, page templates, rights, workflows
 * and workflow steps. Each endpoint turns its path and query strings into a filter or argument
 * list, calls an injected service bean, and passes each returned item to the matching resource
 * bean's link method so the response carries navigation links. List results are then wrapped in a
 * GenericEntity and returned with 200. When a method catches ServiceException, it logs it and
 * answers 500 with the exception's code and message in a PlannerApiResource body;
 * getMasterDocuments has no such handler, so whatever its service throws propagates out of that
 * method.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.ParametersServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.ServerJobsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.WorkflowsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.PageTemplate;
import com.velvilia.pubserver.plannerapi.resource.Parameter;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.resource.PublicationRight;
import com.velvilia.pubserver.plannerapi.resource.ServerJob;
import com.velvilia.pubserver.plannerapi.resource.Task;
import com.velvilia.pubserver.plannerapi.resource.Workflow;
import com.velvilia.pubserver.plannerapi.resource.WorkflowStep;
import com.velvilia.pubserver.plannerapi.resource.pageitem.Template;
import com.velvilia.pubserver.plannerapi.searchfilter.DocumentsFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.ParametersFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.ServerJobsFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.TasksFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velvilia.pubserver.webservice.planner.service.PageTemplatesService;
import com.velvilia.pubserver.webservice.planner.service.PublicationRightsService;
import com.velvilia.pubserver.webservice.planner.service.TasksService;
import com.velvilia.pubserver.webservice.planner.service.TemplatesService;

import java.util.ArrayList;
import java.util.Collections;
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.xml.bind.JAXBElement;

@Stateless
@Path("/{db}/{locale}/v1/publications")
@Consumes({"application/json", "application/xml"})
@Produces({"application/json", "application/xml"})
@PlannerSecured
public class PublicationsResource extends AbstractResource {

	// Every publication read, write, delete and child lookup in this class goes through this
	// service.
	@EJB
	PublicationsServiceLocal publicationService;

	// Each resource bean injected here (documents, master documents, parameters, server jobs,
	// tasks, page templates, templates, rights) is called only for its link-building method, so
	// every item returned by a nested route gets links built by the resource that owns its type.
	@EJB
	DocumentsResource documentResource;

	@EJB
	MasterDocumentsResource masterDocumentResource;

	@EJB
	ParametersResource parameterResource;

	// The service beans here do the actual reads and writes; TasksService serves both the task
	// listing and the workflow step change further down.
	@EJB
	ParametersServiceLocal parameterService;

	@EJB
	DocumentsServiceLocal documentService;

	@EJB
	ServerJobsServiceLocal serverJobService;

	@EJB
	ServerJobsResource serverJobsResource;

	@EJB
	TasksService tasksService;

	@EJB
	TasksResource tasksResource;

	@EJB
	PageTemplatesResource pageTemplatesResource;

	@EJB
	TemplatesService templatesService;

	@EJB
	TemplatesResource templatesResource;

	@EJB
	PublicationRightsService publicationRightsService;

	@EJB
	PublicationRightsResource publicationRightsResource;

	@EJB
	PageTemplatesService pageTemplatesService;

	@EJB
	WorkflowsServiceLocal workflowsService;

	// Appends nine links, all with method GET, to the publication's link list: self plus one for
	// each sub-collection route. Routes other than these nine are not linked. It needs the current
	// request to build the prefix, so callers in this class use it only inside request handling.
	public void generateLinks(Publication publication) {
		
		// The prefix is derived from the URL of the request being served, so the links follow the
		// address the caller used rather than a fixed base.
		String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());		
		// Every link shares this suffix. For id 42, self ends in /publications/42 and the tasks
		// link ends in /publications/42/tasks.
		String urlSuffix = "/publications/" + publication.getId();

		publication.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
		publication.getLinks().add(Utils.generateLink("documents", "GET", urlPreffix, urlSuffix + "/documents"));
		publication.getLinks().add(Utils.generateLink("publications", "GET", urlPreffix, urlSuffix + "/publications"));
		publication.getLinks().add(Utils.generateLink("parameters", "GET", urlPreffix, urlSuffix + "/parameters"));
		publication.getLinks().add(Utils.generateLink("tasks", "GET", urlPreffix, urlSuffix + "/tasks"));
		publication.getLinks().add(Utils.generateLink("masterdocuments", "GET", urlPreffix, urlSuffix + "/masterdocuments"));
		publication.getLinks().add(Utils.generateLink("templates", "GET", urlPreffix, urlSuffix + "/templates"));
		publication.getLinks().add(Utils.generateLink("pagetemplates", "GET", urlPreffix, urlSuffix + "/pagetemplates"));		
		publication.getLinks().add(Utils.generateLink("serverjobs", "GET", urlPreffix, urlSuffix + "/serverjobs"));
		
	}

	// Returns one publication by its path id with its links and status 200.
	@GET()
	@Path("{id}")
	public Response getPublicationById(
			@PathParam("id")		@DefaultValue("")	String id ) throws PubServerException {
		try {
			// The check comes first so the id is examined before the service sees it.
			checkNumericParam(id, "id");
			Publication publication = publicationService.getPublication(id);
			generateLinks(publication);
			return Response.status(Status.OK).entity(publication).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	/**
	 * Set a single publication
	 * @param publication
	 * @return the saved publication with links
	 * @throws PubServerException
	 */
	@PUT()
	@Consumes(MediaType.APPLICATION_XML)
	@Path("{id}")
	public Response setPublication(
			JAXBElement<Publication> publication) throws PubServerException {
		try {
			// The {id} path segment is not read. The service returns the id it saved under, and
			// reloading by that id makes the response show the stored record rather than echo the
			// request body.
			String resultID 			= publicationService.setPublication(publication.getValue());
			Publication publicationRes 	= publicationService.getPublication(resultID);
			generateLinks(publicationRes);
			return Response.status(Status.OK).entity(publicationRes).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	// Deletes by path id and answers 200 with no body; the id is checked before the service call,
	// as in the lookup above.
	@DELETE()
	@Path("{id}")
	public Response deletePublication(
			@PathParam("id")		String id ) throws PubServerException {
		try {
			checkNumericParam(id, "id");
			publicationService.deletePublication(id);
			return Response.status(Status.OK).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	// Searches all publications. Every query parameter is optional and defaults to an empty
	// string, except deleted and recursive, which default to 0.
	@GET()
	public Response getPublications(
			@QueryParam(value="label")				@DefaultValue("") 	String label,
			@QueryParam(value="publicationid")		@DefaultValue("") 	String publicationId,
			@QueryParam(value="publicationtypeid")	@DefaultValue("") 	String publicationTypeId,
			@QueryParam(value="deleted")			@DefaultValue("0") 	String deleted,
			@QueryParam(value="createdonfrom")		@DefaultValue("") 	String createdOnFrom,
			@QueryParam(value="createdonto")		@DefaultValue("") 	String createdOnTo,
			@QueryParam(value="updatedonfrom")		@DefaultValue("") 	String updatedOnFrom,
			@QueryParam(value="updatedonto")		@DefaultValue("") 	String updatedOnTo,
			@QueryParam(value="createdby")			@DefaultValue("") 	String createdBy,
			@QueryParam(value="updatedby")			@DefaultValue("") 	String updatedBy,
			@QueryParam(value="foreignsystemkey")	@DefaultValue("") 	String foreignSystemKey,
			@QueryParam(value="recursive")			@DefaultValue("0") 	String recursive ) throws PubServerException {
		try {
			// publicationtypeid is checked only when supplied, so an empty value passes through to
			// the filter as an empty string.
			if (publicationTypeId != null && !publicationTypeId.isEmpty())
				checkNumericParam(publicationTypeId, "publicationtypeid");

			PublicationsFilter searchFilter = new PublicationsFilter();

			searchFilter.setLabel(label);
			// Here the publicationid query parameter is the parent filter: it selects publications
			// under that id, not the publication with that id.
			searchFilter.setParentId(publicationId);
			searchFilter.setPublicationTypeId(publicationTypeId);
			// Only the exact string 1 turns a flag on. For example, deleted=1 gives TRUE, while 0,
			// true, yes or an empty value all give FALSE; recursive below follows the same rule.
			searchFilter.setDeleted("1".equals(deleted) ? Boolean.TRUE : Boolean.FALSE);
			searchFilter.setCreatedOnFrom(createdOnFrom);
			searchFilter.setCreatedOnTo(createdOnTo);
			searchFilter.setUpdatedOnFrom(updatedOnFrom);
			searchFilter.setUpdatedOnTo(updatedOnTo);
			searchFilter.setCreatedBy(createdBy);
			searchFilter.setUpdatedBy(updatedBy);
			searchFilter.setForeignSystemKey(foreignSystemKey);
			searchFilter.setRecursive("1".equals(recursive) ? Boolean.TRUE : Boolean.FALSE);

			// The filter's empty strings reach the service as they are; how an empty value narrows
			// the search is up to the service.
			List<Publication> publications = publicationService.getPublications(searchFilter);
			// A null result from the service becomes an empty list, so the loop and the entity
			// never see null and the client gets 200 with an empty list.
			publications = publications != null ? publications : Collections.emptyList();
			for (Publication publication : publications) {
				generateLinks(publication);
			}
			// The anonymous GenericEntity subclass keeps the List<Publication> type argument at
			// runtime, which erasure would otherwise drop; JAX-RS needs it to choose a JSON or XML
			// writer for the list.
			GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(publications){};
			return Response.status(Status.OK).entity(entity).build();

		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}

	}

	// Creates a batch of publications and returns the service's result list, each item with links.
	// The method-level @Consumes narrows this route to XML only, overriding the class-level
	// JSON/XML setting.
	@POST()
	@Consumes(MediaType.APPLICATION_XML)
	public Response addPublications(List<Publication> publications) throws PubServerException {
		try {
			List<Publication> result = publicationService.addPublications(publications);
			for (Publication pub : result) {
				generateLinks(pub);
			}
			GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(result){};
			return Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	// Batch update on the same collection path: PUT here updates while POST above creates. Like
	// POST, it accepts only XML and returns the service's result list with links.
	@PUT()
	@Consumes(MediaType.APPLICATION_XML)
	public Response setPublications(List<Publication> publications) throws PubServerException {
		try {
			List<Publication> result = publicationService.setPublications(publications);
			for (Publication pub : result) {
				generateLinks(pub);
			}
			GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(result){};
			return Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	/**
	 * Returns list of all document in the publication
	 *
	 * @param publicationidpath - publication id
	 * @param publicationid - publication id
	 * @param deleted - value : 0 determines if the record is marked as deleted or not
	 * @param createdOnFrom - gets records created on this date as from value
	 * @param createdOnTo - gets records created on this date to value
	 * @param updatedOnFrom - gets records updated on this date as from value
	 * @param updatedOnTo - gets records updated on this date to value
	 * @param createdBy - login ID of the person who created the record
	 * @param updatedBy - login ID of the person who last update the record
	 * @param foreignSystemKey - foreign system key
	 * @param recursive - value : 1 determinates whether the subpublication's documents will be displayed 
	 * @return list of document entities
	 * @throws PubServerException
	 *
	 */
	@GET()
	@Path("{publicationid}/documents")
	public Response getDocuments(
			@PathParam(value="publicationid") 		 			     	String  publicationidpath,
			@QueryParam(value="publicationid")                   		@DefaultValue("") String 	publicationid,
			@QueryParam(value="deleted")                         		@DefaultValue("0") String 	deleted,
			@QueryParam(value="createdonfrom")                   		@DefaultValue("") String 	createdOnFrom,
			@QueryParam(value="createdonto")                     		@DefaultValue("") String 	createdOnTo,
			@QueryParam(value="updatedonfrom")                   		@DefaultValue("") String 	updatedOnFrom,
			@QueryParam(value="updatedonto")                     		@DefaultValue("") String 	updatedOnTo,
			@QueryParam(value="createdby")                       		@DefaultValue("") String 	createdBy,
			@QueryParam(value="updatedby")                       		@DefaultValue("") String 	updatedBy,
			@QueryParam(value="foreignsystemkey")                		@DefaultValue("") String 	foreignSystemKey,
			@QueryParam(value="recursive")		 			     		@DefaultValue("") String 	recursive
	) throws PubServerException {

		try {
			boolean subpublications = false;
	
			// The value is trimmed and compared to 1, so both 1 and " 1 " include documents of
			// sub-publications, while an empty or any other value leaves them out. The default is
			// empty here rather than 0, with the same effect.
			if (recursive != null && !recursive.isEmpty() && recursive.trim().equals("1")) {
				subpublications = true;			
			}
	
			// deleted is read the other way round from the publication search: only the exact
			// string 0 gives FALSE, so deleted=1, deleted=yes or any other value asks for deleted
			// records. setMaster(false) leaves master documents to their own route below.
			DocumentsFilter filter = new DocumentsFilter().
					setPublicationId(publicationidpath).setDeleted("0".equals(deleted) ? Boolean.FALSE : Boolean.TRUE).
					setCreatedOnFrom(createdOnFrom).setCreatedOnTo(createdOnTo).
					setUpdatedOnFrom(updatedOnFrom).setUpdatedOnTo(updatedOnTo).
					setCreatedBy(createdBy).setUpdatedBy(updatedBy).
					setForeignSystemKey(foreignSystemKey).setMaster(false).
					setRecursive(subpublications);
	
			// The path id goes to the service both as an argument and inside the filter.
			List<Document> result = documentService.getDocumentsForPublication(publicationidpath, filter);
			for (Document doc : result) {
				// Document links are built by DocumentsResource because generateLinks in this
				// class only accepts a Publication.
				documentResource.generateLinks(doc);
			}
			GenericEntity<List<Document>> entity = new GenericEntity<List<Document>>(result){};
			return Response.status(Status.OK).entity(entity).build();
	
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}

	}

	// Lists child publications of the publication named in the path. The parent id comes from the
	// path, so the publicationid query parameter, which the top-level search uses as parent, does
	// not affect this route.
	@GET()
	@Path("{publicationid}/publications")
	public Response getPublications(
			@PathParam("publicationid")		String  publicationid,
			@QueryParam(value="label")				@DefaultValue("") 	String  label,
			@QueryParam(value="publicationid")		@DefaultValue("") 	String  publicationId,
			@QueryParam(value="publicationtypeid")	@DefaultValue("") 	String  publicationTypeId,
			@QueryParam(value="deleted")			@DefaultValue("0") 	String deleted,
			@QueryParam(value="createdonfrom")		@DefaultValue("") 	String createdOnFrom,
			@QueryParam(value="createdonto")		@DefaultValue("") 	String createdOnTo,
			@QueryParam(value="updatedonfrom")		@DefaultValue("") 	String updatedOnFrom,
			@QueryParam(value="updatedonto")		@DefaultValue("") 	String updatedOnTo,
			@QueryParam(value="createdby")			@DefaultValue("") 	String createdBy,
			@QueryParam(value="updatedby")			@DefaultValue("") 	String updatedBy,
			@QueryParam(value="foreignsystemkey")	@DefaultValue("") 	String foreignSystemKey,
			@QueryParam(value="recursive")			@DefaultValue("0") 	String recursive ) throws PubServerException {
		try {
			PublicationsFilter searchFilter = new PublicationsFilter();

			searchFilter.setLabel(label);
			searchFilter.setParentId(publicationid);
			searchFilter.setPublicationTypeId(publicationTypeId);
			searchFilter.setDeleted("1".equals(deleted) ? Boolean.TRUE : Boolean.FALSE);
			searchFilter.setCreatedOnFrom(createdOnFrom);
			searchFilter.setCreatedOnTo(createdOnTo);
			searchFilter.setUpdatedOnFrom(updatedOnFrom);
			searchFilter.setUpdatedOnTo(updatedOnTo);
			searchFilter.setCreatedBy(createdBy);
			searchFilter.setUpdatedBy(updatedBy);
			searchFilter.setForeignSystemKey(foreignSystemKey);
			searchFilter.setRecursive("1".equals(recursive) ? Boolean.TRUE : Boolean.FALSE);

			// The parent id goes to the service directly as well as in the filter. deleted and
			// recursive follow the same rule as the top-level search: only 1 turns them on.
			List<Publication> publications = publicationService.getPublicationsForPublication(publicationid, searchFilter);
			for (Publication publication : publications) {
				generateLinks(publication);
			}
			GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(publications){};
			return Response.status(Status.OK).entity(entity).build();

		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	//ParametersResource
	@GET()
	@Path("{publicationid}/parameters")
	public Response getParameters(
			@PathParam(value="publicationid")      					String  publicationid,
			@QueryParam(value="objecttype")         @DefaultValue("") String  objectType,
			@QueryParam(value="objectidentifier")   @DefaultValue("") String  objectIdentifier,
			@QueryParam(value="parameteridentifier")@DefaultValue("") String  parameterIdentifier,
			@QueryParam(value="createdonfrom")      @DefaultValue("") String  createdOnFrom,
			@QueryParam(value="createdonto")        @DefaultValue("") String  createdOnTo,
			@QueryParam(value="updatedonfrom")      @DefaultValue("") String  updatedOnFrom,
			@QueryParam(value="updatedonto")        @DefaultValue("") String  updatedOnTo,
			@QueryParam(value="createdby")          @DefaultValue("") String  createdBy,
			@QueryParam(value="updatedby")          @DefaultValue("") String  updatedBy) throws PubServerException {
		
		try {
			
			// This empty list only gives result a value; the service call below replaces it.
			List <Parameter> result = new ArrayList<>();

			ParametersFilter filter = new ParametersFilter().setObjectType("publication").setObjectIdentifier(publicationid).
					setParameterIdentifier(parameterIdentifier).
					setCreatedOnFrom(createdOnFrom).setCreatedOnTo(createdOnTo).setCreatedBy(createdBy).
					setUpdatedBy(updatedBy).setUpdatedOnFrom(updatedOnFrom).setUpdatedOnTo(updatedOnTo);

			// Every returned parameter is linked through ParametersResource, so nested parameters
			// carry that resource's links.
			result = parameterService.getParameters(filter);
			
			for (Parameter res : result) {
				parameterResource.generateLinks(res);
			}
			
			GenericEntity<List<Parameter>> entity = new GenericEntity<List<Parameter>>(result){};
			return Response.status(Status.OK).entity(entity).build();
			
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	// Stores the body's parameters for the path publication through the service and returns the
	// service's resulting list, each item linked by ParametersResource. With no method-level
	// @Consumes, the class-level setting applies and the body may be JSON or XML.
	@PUT()
	@Path("{publicationid}/parameters")
	public Response setParameters (
			@PathParam(value="publicationid") 			String  publicationid,
			List<Parameter> parameters) throws PubServerException {
		try {
			List<Parameter> result = parameterService.setPublicationParameters(publicationid, parameters);
			for (Parameter res : result) {
				parameterResource.generateLinks(res);
			}
			GenericEntity<List<Parameter>> entity = new GenericEntity<List<Parameter>>(result){};
			return Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}

	}
	
	//End ParametersResource


	@GET()
	@Path("{publicationid}/masterdocuments")
	public Response getMasterDocuments(
			@PathParam(value="publicationid") 		 			     String  publicationidPath,
			@QueryParam(value="publicationid")                   		@DefaultValue("") String publicationid,
			@QueryParam(value="deleted")                         		@DefaultValue("0") String 	deleted,
			@QueryParam(value="createdonfrom")                   		@DefaultValue("") String 	createdOnFrom,
			@QueryParam(value="createdonto")                     		@DefaultValue("") String 	createdOnTo,
			@QueryParam(value="updatedonfrom")                   		@DefaultValue("") String 	updatedOnFrom,
			@QueryParam(value="updatedonto")                     		@DefaultValue("") String 	updatedOnTo,
			@QueryParam(value="createdby")                       		@DefaultValue("") String 	createdBy,
			@QueryParam(value="updatedby")                       		@DefaultValue("") String 	updatedBy,
			@QueryParam(value="foreignsystemkey")                		@DefaultValue("") String 	foreignSystemKey
	) throws PubServerException {

		DocumentsFilter filter = new DocumentsFilter().
				setPublicationId(publicationidPath).setDeleted("0".equals(deleted) ? Boolean.FALSE : Boolean.TRUE).
				setCreatedOnFrom(createdOnFrom).setCreatedOnTo(createdOnTo).
				setUpdatedOnFrom(updatedOnFrom).setUpdatedOnTo(updatedOnTo).
				setCreatedBy(createdBy).setUpdatedBy(updatedBy).
				setForeignSystemKey(foreignSystemKey).setMaster(Boolean.TRUE);

		// The path id is passed both directly and in the filter, as in getDocuments.
		List<Document> result = documentService.getDocumentsForPublication(publicationidPath, filter);
		for (Document doc : result) {
			// Master documents use MasterDocumentsResource's link builder rather than
			// DocumentsResource's.
			masterDocumentResource.generateLinks(doc);
		}
		GenericEntity<List<Document>> entity = new GenericEntity<List<Document>>(result){};
		return Response.status(Status.OK).entity(entity).build();
		
	}
	
	@PUT()
	@Path("{publicationid}/masterdocuments")
	public Response setMasterDocuments (
			@PathParam(value="publicationid") 		 			     String publicationid,
			List<Document> masterDocuments) throws PubServerException {

		try {
			// The list goes to the service together with the flags TRUE and FALSE in that order,
			// and the service returns the documents as stored.
			List<Document> resList = documentService.setPublicationXMasterDocuments(publicationid, masterDocuments, Boolean.TRUE, Boolean.FALSE);
			// Results are copied into a new list while links are added, so the response holds the
			// same items in the service's order.
			List<Document> result = new ArrayList<Document>();
			for (Document doc : resList) {
				masterDocumentResource.generateLinks(doc);
				result.add(doc);
			}
			GenericEntity<List<Document>> entity = new GenericEntity<List<Document>>(result){};
			return Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}	

	//ServerJobsResource
	/**
	 * Gets all Serverjobs for publication ID 
	 *
	 * @param publicationid - Publication Id
	 * @param type - type of the job
	 * @param documentpath - path of the document
	 * @param documentname - name of the document
	 * @param action - Id of the action
	 * @param actionname - name of the action
	 * @param timeSheduleFrom - scheduled to date from
	 * @param timeSheduleTo - scheduled to date to
	 * @param createdby - who started the job
	 * @return Serverjobs entities with links to other resources
	 * @throws PubServerException
	 */
	@GET()
	@Path("{publicationid}/serverjobs")
	public Response getServerJobs(
			@PathParam("publicationid")						String publicationid,
			@QueryParam(value="type")      					@DefaultValue("") String type,
			@QueryParam(value="documentpath") 				@DefaultValue("") String documentpath,
			@QueryParam(value="documentname") 				@DefaultValue("") String documentname,
			@QueryParam(value="action")		 				@DefaultValue("") String action,
			@QueryParam(value="actionname")		 			@DefaultValue("") String actionname,
			@QueryParam(value="timeshedulefrom")            @DefaultValue("") String timeSheduleFrom,
			@QueryParam(value="timesheduleto")              @DefaultValue("") String timeSheduleTo,
			@QueryParam(value="createdby")                  @DefaultValue("") String createdby) throws PubServerException {
		
		try {
			
			// Each query value goes straight into the filter, empty strings included. The schedule
			// bounds are read from the query keys timeshedulefrom and timesheduleto, spelled
			// exactly as in the annotations, so clients must use those keys.
			ServerJobsFilter filter = new ServerJobsFilter().setType(type).setDocumentName(documentname).
					setDocumentPath(documentpath).setTimeScheduleTo(timeSheduleTo).
					setTimeScheduleFrom(timeSheduleFrom).setAction(action).setActionName(actionname).setCreatedBy(createdby);

			// The publication is selected by the path id, passed beside the filter rather than
			// inside it.
			List<ServerJob> result = serverJobService.getServerJobsForPublicationID(publicationid, filter);
			
			for (ServerJob res : result) {
				serverJobsResource.generateLinks(res);
			}
			
			GenericEntity<List<ServerJob>> entity = new GenericEntity<List<ServerJob>>(result){};
			return Response.status(Status.OK).entity(entity).build();
			
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	// Stores the given server jobs for the path publication and returns the service's result list,
	// each item linked through ServerJobsResource; JSON or XML bodies are accepted.
	@PUT()
	@Path("{publicationid}/serverjobs")
	public Response setServerJobs (
			@PathParam(value="publicationid") 				String publicationid,
			List<ServerJob> serverJobs) throws PubServerException {

		try {

			List<ServerJob> result = serverJobService.setServerJobsForPublicationID(publicationid, serverJobs);
			for (ServerJob serverJob : result) {
				serverJobsResource.generateLinks(serverJob);
			}
			GenericEntity<List<ServerJob>> entity = new GenericEntity<List<ServerJob>>(result){};
			return Response.status(Status.OK).entity(entity).build();

		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}

	}
	//End ServerJobsResource

	//TasksResource

	/**
	 * Returns list of all tasks related to the given publication
	 * @param publicationid - ID of the publication
	 * @param login - login ID of the user (used for personal list)
	 * @param createdOnFrom - gets records created on this date as from value
	 * @param createdOnTo - gets records created on this date to value
	 * @param updatedOnFrom - gets records updated on this date as from value
	 * @param updatedOnTo - gets records updated on this date to value
	 * @param startdatefrom - start date from
	 * @param startdateto - start date to
	 * @param enddatefrom - end date from
	 * @param enddateto - end date to
	 * @param finisheddatefrom - finished date from
	 * @param finisheddateto - finished date to
	 * @param createdby - login ID of the person who created the record
	 * @param updatedby - login ID of the person who last updated the record
	 * @param showcompleted - value : 0 hides completed tasks
	 * @return client representation of the list of tasks with links to other resources
	 */
	@GET()
	@Path("{publicationid}/tasks")
	public Response getTasks(
			@PathParam(value="publicationid")	String publicationid,
			@QueryParam(value="login")      	@DefaultValue("") String login,
			@QueryParam(value="createdonfrom")	@DefaultValue("") String createdOnFrom,
			@QueryParam(value="createdonto") 	@DefaultValue("") String createdOnTo,
			@QueryParam(value="updatedonfrom") 	@DefaultValue("") String updatedOnFrom,
			@QueryParam(value="updatedonto") 	@DefaultValue("") String updatedOnTo,
			@QueryParam(value="startdatefrom") 	@DefaultValue("") String startdatefrom,
			@QueryParam(value="startdateto")	@DefaultValue("") String startdateto,
			@QueryParam(value="enddatefrom") 	@DefaultValue("") String enddatefrom,
			@QueryParam(value="endateto") 		@DefaultValue("") String enddateto,
			@QueryParam(value="finisheddatefrom")@DefaultValue("") String finisheddatefrom,
			@QueryParam(value="finisheddateto") @DefaultValue("") String finisheddateto,
			@QueryParam(value="createdby") 		@DefaultValue("") String createdby,
			@QueryParam(value="updatedby") 		@DefaultValue("") String updatedby,
			@QueryParam(value="showcompleted") 	@DefaultValue("0") String showcompleted,
			@QueryParam(value="objecttype") 	@DefaultValue("") String objecttype,
			@QueryParam(value="objectid")   	@DefaultValue("") String objectid ) throws PubServerException {

		try {
			List<Task> result = new ArrayList <Task>(); 

			// Object type is fixed to publication and object id to the path id, so the objecttype
			// and objectid query parameters do not affect the result. showcompleted is on unless
			// it is exactly 0: 0 or absent hides completed tasks, while 1 or true shows them. The
			// end-date upper bound is read from the query key endateto, as written in the
			// annotation.
			TasksFilter filter = new TasksFilter().setLogin(login).setCreatedBy(createdby).
					setCreatedOnFrom(createdOnFrom).setCreatedOnTo(createdOnTo).setEndDateFrom(enddatefrom).
					setEndDateTo(enddateto).setFinishedDateFrom(finisheddatefrom).
					setFinishedDateTo(finisheddateto).setObjectId(publicationid).
					setObjectType("publication").setShowCompleted("0".equals(showcompleted) ? Boolean.FALSE : Boolean.TRUE).
					setStartDateFrom(startdatefrom).setStartDateTo(startdateto).
					setUpdatedBy(updatedby).setUpdatedOnFrom(updatedOnFrom).setUpdatedOnTo(updatedOnTo);

			// The empty list built above is only a placeholder; this call replaces it.
			result = tasksService.getTasks(filter);

			for (Task task : result) {
				tasksResource.generateLinks(task);
			}

			GenericEntity<List<Task>> entity = new GenericEntity<List<Task>>(result){};
			return Response.status(Status.OK).entity(entity).build();

		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}

	}	
	//End tasksResource

	@GET()
	@Path("{publicationid}/pagetemplates")
	public Response getPageTemplates(
			@PathParam(value="publicationid") 		String publicationid) throws PubServerException {
		try {
			// Page templates are looked up by the path id alone; there are no query filters on
			// this route.
			List<PageTemplate> result = pageTemplatesService.getPageTemplatesForPublication(publicationid);
			// Unlike the other listings, a null or empty result answers 404 with no body rather
			// than 200 with an empty list, so a publication without page templates gets 404.
			if (null != result && !result.isEmpty()) {
				for (PageTemplate pt : result) {
					pageTemplatesResource.createLinks(pt);
				}

				GenericEntity<List<PageTemplate>> entity = new GenericEntity<List<PageTemplate>>(result){};
				return Response.status(Status.OK).entity(entity).build();
			} else {
				return Response.status(Status.NOT_FOUND).build();
			}
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	// Stores page templates for the path publication and returns the service's list with links. An
	// empty result still answers 200 here, unlike the GET above.
	@PUT()
	@Path("{publicationid}/pagetemplates")
	public Response setPageTemplates (
			@PathParam(value="publicationid") 		String publicationid,
			List<PageTemplate> pageTemplates) throws PubServerException {
		try {
			List<PageTemplate> result = pageTemplatesService.setPageTemplatesForPublication(publicationid, pageTemplates);
			for (PageTemplate pt : result) {
				pageTemplatesResource.createLinks(pt);
			}
			GenericEntity<List<PageTemplate>> entity = new GenericEntity<List<PageTemplate>>(result){};
			return Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	// Lists templates for the path publication, optionally narrowed by domain. Only the path id
	// and domain reach the service; the publicationid query parameter is not passed on.
	@GET()
	@Path("{publicationid}/templates")
	public Response getTemplates(
			@PathParam(value="publicationid") 		String publicationidPath,
			@QueryParam(value="publicationid")      @DefaultValue("") String publicationid,
			@QueryParam(value="domain")     		@DefaultValue("") String domain) throws PubServerException {
		
		try {

			List<Template> result = new ArrayList<Template>();

			// The service result replaces the empty list created just above, so that list is never
			// returned.
			result = templatesService.getTemplates(publicationidPath, domain);

			for (Template t : result) {
				templatesResource.generateLinks(t);
			}
			
			GenericEntity<List<Template>> entity = new GenericEntity<List<Template>>(result){};
			return Response.status(Status.OK).entity(entity).build();

		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
		
	}
	
	@PUT()
	@Path("{publicationid}/templates")
	public Response setTemplates (
			@PathParam(value="publicationid") 		String publicationid,
			List<Template> templates) throws PubServerException {
		
		try {
			
			// The templates and the path publication id go to the service together, and the
			// response holds whatever list it returns, each item with links.
			List<Template> result = templatesService.setTemplatesXPublication(publicationid, templates);

			for (Template t : result) {
				templatesResource.generateLinks(t);
			}

			GenericEntity<List<Template>> entity = new GenericEntity<List<Template>>(result){};
			return Response.status(Status.OK).entity(entity).build();

		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}
	
	//PublicationRightsResource
	@GET()
	@Path("{publicationid}/publicationrights")
	public Response getPublicationRights(
			@PathParam(value="publicationid")  String publicationid,
			@QueryParam(value="teamid")      @DefaultValue("") String teamid,
			@QueryParam(value="person")      @DefaultValue("") String person ) throws PubServerException {
		
		try {

			List<PublicationRight> result = publicationRightsService.getPublicationRights(publicationid, person, teamid);

			for (PublicationRight pr : result) {
				publicationRightsResource.generateLinks(pr);
			}
			
			GenericEntity<List<PublicationRight>> entity = new GenericEntity<List<PublicationRight>>(result){};
			return Response.status(Status.OK).entity(entity).build();

		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}

	}	
	
	// Stores publication rights and returns the service's result with links; JSON or XML bodies
	// are accepted.
	@PUT()
	@Path("{publicationid}/publicationrights")
	public Response setPublicationRights(
			@PathParam(value="publicationid")  String publicationid,
			List<PublicationRight> publicationRights ) throws PubServerException {
		
		try {

			// Only the body reaches the service; the path publicationid is not passed, so the
			// publication each right applies to comes from the body itself.
			List<PublicationRight> result = publicationRightsService.setPublicationRights(publicationRights);

			for (PublicationRight pr : result) {
				publicationRightsResource.generateLinks(pr);
			}
			
			GenericEntity<List<PublicationRight>> entity = new GenericEntity<List<PublicationRight>>(result){};
			return Response.status(Status.OK).entity(entity).build();

		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	//End PublicationRightsResource
	
	//Workflows Resource 
	@PUT()
	@Path("{publicationid}/workflows")
	public Response setWorkflow (
			@PathParam(value="publicationid")		String publicationid,
			List<Workflow> workflows) throws PubServerException {
		try {

			//exactly one workflow is accepted in the "workflows" list
			if (workflows != null && workflows.size() == 1) {
				Workflow workflow = workflows.get(0);
				workflowsService.setWorkflowProcessForPublication(publicationid, workflow);
				GenericEntity<List<Workflow>> entity = new GenericEntity<List<Workflow>>(workflows){};
				// On success the request list itself is echoed back; nothing is reloaded from the
				// service.
				return Response.status(Status.OK).entity(entity).build();
			} else {
				return Response.status(Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2002, "Workflow list should contain only one element")).build();
			}
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}

	}

	// Changes the workflow step of the path publication to the single step in the body. The same
	// one-element rule applies: any other list size answers 406 with code 2002 before the service
	// is called.
	@PUT()
	@Path("{publicationid}/workflowsteps")
	public Response setWorkflowStep (
			@PathParam(value="publicationid")		String id,
			List<WorkflowStep> workflows) throws PubServerException {
		try {

			if (workflows != null && workflows.size()==1) {

				WorkflowStep workflowStep = workflows.get(0); 
				// The service returns a string instead of throwing: an empty string means success
				// and any other value is the error text.
				String result = tasksService.changeWorkflowStepForPublication(id, workflowStep);
				// A non-empty result is wrapped in a ServiceException that the catch below turns
				// into the same 500 response a service failure produces. A null result also takes
				// this path, because "".equals(null) is false.
				if ("".equals(result)) { 
					// On success the submitted step list is echoed unchanged.
					GenericEntity<List<WorkflowStep>> entity = new GenericEntity<List<WorkflowStep>>(workflows){};
					return Response.status(Status.OK).entity(entity).build();
				} else {
					throw new ServiceException(result, null);
				}

			} else {
				return Response.status(Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2002, "Workflow step list should contain only one element")).build();
			}
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
	    	return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	//End Workflows Resource
}
