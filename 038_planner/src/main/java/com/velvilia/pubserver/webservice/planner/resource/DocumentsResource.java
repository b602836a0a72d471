/*
 * Serves the planner's document endpoints under /{db}/{locale}/v1/documents as a stateless EJB,
 * accepting and returning JSON or XML. Each handler turns path and query values into a search
 * filter or direct arguments and calls an injected service bean. It then adds hypermedia links to
 * the returned objects, using generateLinks for documents and the injected sibling resource beans
 * for notes, plannings, tasks, parameters, files, business rules, server jobs and spreads. Every
 * handler catches ServiceException, logs it and answers 500 with the exception's code and message
 * in a PlannerApiResource, while any other exception leaves the method. The isMasterdocument flag
 * is the only state the handlers share, and it is the master flag passed to document lookups and
 * listings.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.BusinessRulesServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.DocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.FilesServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.NotesServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.ParametersServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PlanningsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.ServerJobsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.SpreadsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.TasksServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.WorkflowsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.BusinessRule;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.File;
import com.velvilia.pubserver.plannerapi.resource.Note;
import com.velvilia.pubserver.plannerapi.resource.Parameter;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.ServerJob;
import com.velvilia.pubserver.plannerapi.resource.Spread;
import com.velvilia.pubserver.plannerapi.resource.Task;
import com.velvilia.pubserver.plannerapi.resource.Workflow;
import com.velvilia.pubserver.plannerapi.resource.WorkflowStep;
import com.velvilia.pubserver.plannerapi.resource.planning.Planning;
import com.velvilia.pubserver.plannerapi.searchfilter.BusinessRulesFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.DocumentsFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.FilesFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.NotesFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.ParametersFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.PlanningsFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.ServerJobsFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.TasksFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;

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
import javax.xml.bind.JAXBElement;

/**
 * No handler in this class binds the {db} or {locale} segments as parameters; every path below is
 * relative to this class-level template.
 */
@Stateless
@Path("/{db}/{locale}/v1/documents")
@Consumes({ "application/json", "application/xml" })
@Produces({ "application/json", "application/xml" })
@PlannerSecured
public class DocumentsResource extends AbstractResource {

	// The placeholder in each template must match the @PathParam name of the handler that uses it:
	// the first four bind documentid, the rest bind id. Renaming only one side breaks the binding.
	private static final String PATH_DOCUMENTID_SERVERJOBS = "{documentid}/serverjobs";
	private static final String PATH_DOCUMENTID_BUSINESSRULES = "{documentid}/businessrules";
	private static final String PATH_DOCUMENTID_FILES = "{documentid}/files";
	private static final String PATH_DOCUMENTID_PARAMETERS = "{documentid}/parameters";
	private static final String PATH_ID_TASKS = "{id}/tasks";
	private static final String PATH_ID_NOTES = "{id}/notes";
	private static final String PATH_ID_WORKFLOWS = "{id}/workflows";
	private static final String PATH_ID_WORKFLOW_STEPS = "{id}/workflowsteps";

	// Shared by getPlannings, addPlannings and setPlannings, which all bind the segment as id.
	private static final String PATH_ID_PLANNINGS = "{id}/plannings";
	
	// The service beans do the reading and writing. Every call this class makes on an injected
	// *Resource bean is a createLinks or generateLinks call that decorates results before they are
	// serialised.
	@EJB
	protected DocumentsServiceLocal service;
	@EJB
	ParametersServiceLocal parametersService;
	@EJB
	FilesServiceLocal filesService;
	@EJB
	ServerJobsServiceLocal serverJobService;
	@EJB
	ServerJobsResource serverJobsResource;
	@EJB
	BusinessRulesServiceLocal businessRulesService;
	@EJB
	ParametersResource parameterResource;
	@EJB
	FilesResource fileResource;
	@EJB
	BusinessRulesResource rulesResource;
	@EJB
	SpreadsServiceLocal spreadsService;
	@EJB
	SpreadsResource spreadsResource;
	@EJB
	NotesServiceLocal notesService;
	@EJB
	NotesResource notesResource;
	@EJB
	PlanningsServiceLocal planningsService;
	@EJB
	PlanningsResource planningsResource;

    // Used both for document-scoped task searches and, in setWorkflowStep, for changing a
    // document's workflow step.
    @EJB
    TasksServiceLocal tasksService;

    // Called only by setWorkflow; workflow step changes go through tasksService instead.
    @EJB
    WorkflowsServiceLocal workflowsService;

    @EJB
    TasksResource tasksResource;

    @EJB
    WorkflowsResource workflowsResource;
    
	// Passed to getDocument in getDocumentById and setDocument and to the DocumentsFilter in
	// getDocuments. Nothing in this class assigns it, so those calls get false as the master flag.
	protected boolean isMasterdocument = false;

	// Appends nine GET links to the document's existing link list: self at /documents/{id}, plus
	// one per sub-collection, e.g. id 42 gives a link ending /documents/42/spreads. The prefix is
	// recomputed from the current request's URL for every link, so this depends on being called
	// while a request is served. The list is not cleared first, so running it twice on one
	// document duplicates every link.
	public void generateLinks(Document document) {
		// The id is concatenated as-is; Java string concatenation turns a null id into the text
		// null in every link.
		String urlSuffix = "/documents/" + document.getId();
		document.getLinks().add(Utils.generateLink("self", "GET", Utils.getURLPrefix(this.httpServletRequest.getRequestURL().toString()), urlSuffix));
		document.getLinks().add(Utils.generateLink("parameters", "GET", Utils.getURLPrefix(this.httpServletRequest.getRequestURL().toString()), urlSuffix + "/parameters"));
		document.getLinks().add(Utils.generateLink("files", "GET", Utils.getURLPrefix(this.httpServletRequest.getRequestURL().toString()), urlSuffix + "/files"));
		document.getLinks().add(Utils.generateLink("spreads", "GET", Utils.getURLPrefix(this.httpServletRequest.getRequestURL().toString()), urlSuffix + "/spreads"));
		document.getLinks().add(Utils.generateLink("tasks", "GET", Utils.getURLPrefix(this.httpServletRequest.getRequestURL().toString()), urlSuffix + "/tasks"));
		document.getLinks().add(Utils.generateLink("notes", "GET", Utils.getURLPrefix(this.httpServletRequest.getRequestURL().toString()), urlSuffix + "/notes"));
		document.getLinks().add(Utils.generateLink("plannings", "GET", Utils.getURLPrefix(this.httpServletRequest.getRequestURL().toString()), urlSuffix + "/plannings"));
		document.getLinks().add(Utils.generateLink("businessrules", "GET", Utils.getURLPrefix(this.httpServletRequest.getRequestURL().toString()), urlSuffix + "/businessrules"));
		document.getLinks().add(Utils.generateLink("serverjobs", "GET", Utils.getURLPrefix(this.httpServletRequest.getRequestURL().toString()), urlSuffix + "/serverjobs"));
	}

	// Validates id, fetches the document with this resource's master flag, and answers 404 with
	// code 2002 when the service returns null, otherwise 200 with the linked document.
	@GET
	@Path("{id}")
	public Response getDocumentById(@PathParam("id") String id) throws PubServerException  {

		Response response = null;
		try {
			this.checkNumericParam(id, "id");
			Document doc;
			doc = this.service.getDocument(id, this.isMasterdocument);
			// A document of the other kind (master or not) is not found here.
			if (null == doc) {
				// The 404 carries code 2002, the same code the 406 input checks further down use,
				// with the requested id in the message.
				return Response.status(Response.Status.NOT_FOUND).entity(new PlannerApiResource(2002, "Document not found for id = " + id)).build();
			}
			// Links are added only after the null check, because generateLinks dereferences the
			// document to read its id.
			this.generateLinks(doc);
			response = Response.status(Response.Status.OK).entity(doc).build();
		} catch (ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			// Only the service's error code and message reach the client in the 500 body; the
			// exception itself, with its stack trace, goes to the log.
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}
		return response;
	}

	// Every query value defaults to an empty string, so each criterion left out reaches the filter
	// as "" rather than null. The path id is both the filter's document id and a separate argument
	// to the service.
	@GET
	@Path(PATH_ID_NOTES)
	public Response getNotes(@PathParam("id") String id,
			@QueryParam("spreadid") @DefaultValue("") String spreadId,
			@QueryParam("type") @DefaultValue("") String type,
			@QueryParam("status") @DefaultValue("") String status,
			@QueryParam("role") @DefaultValue("") String role,
			@QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
			@QueryParam("createdonto") @DefaultValue("") String createdOnTo,
			@QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
			@QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
			@QueryParam("createdby") @DefaultValue("") String createdBy,
			@QueryParam("updatedby") @DefaultValue("") String updatedBy,
			@QueryParam("assignedto") @DefaultValue("") String assignedTo) throws PubServerException  {

		Response response = null;
		try {
			NotesFilter filter = new NotesFilter().setDocumentId(id)
												  .setSpreadId(spreadId)
												  .setType(type)
												  .setStatus(status)
												  .setRole(role)
												  .setCreatedOnFrom(createdOnFrom)
												  .setCreatedOnTo(createdOnTo)
												  .setUpdatedOnFrom(updatedOnFrom)
												  .setUpdatedOnTo(updatedOnTo)
												  .setCreatedBy(createdBy)
												  .setUpdatedBy(updatedBy)
												  .setAssignedTo(assignedTo);
			List<Note> notes = this.notesService.getNotesByDocumentId(id, filter);
			this.notesResource.createLinks(id, notes);
			// The anonymous GenericEntity subclass keeps the List<Note> element type available at
			// runtime, which the JSON and XML writers need to serialise a generic list that
			// erasure would otherwise leave untyped.
			GenericEntity<List<Note>> entity = new GenericEntity<List<Note>>(notes) {};
			response = Response.status(Response.Status.OK).entity(entity).build();
			
		} catch (ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}
		return response;
	}	
	
	// Unlike the planning handlers, this passes the request list to the service without any null
	// or empty check here. It answers 200 with the list the service returns.
	@POST
	@Path(PATH_ID_NOTES)
	public Response addNotes(@PathParam("id") String id, List<Note> notes) throws PubServerException  {
		
		Response response = null;
		try {
			List<Note> result = this.notesService.addNotes(id, notes);
			this.notesResource.createLinks(id, notes);
			GenericEntity<List<Note>> entity = new GenericEntity<List<Note>>(result) {};
			response = Response.status(Response.Status.OK).entity(entity).build();
			
		} catch (ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}
		return response;
	}
	
	// Same flow as addNotes but through setNotes; the response body is again the list the service
	// returns, not the request list.
	@PUT
	@Path(PATH_ID_NOTES)
	public Response setNotes(@PathParam("id") String id, List<Note> notes) throws PubServerException  {
		
		Response response = null;
		try {
			List<Note> result = this.notesService.setNotes(id, notes);
			this.notesResource.createLinks(id, notes);
			GenericEntity<List<Note>> entity = new GenericEntity<List<Note>>(result) {};
			response = Response.status(Response.Status.OK).entity(entity).build();
			
		} catch (ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}
		return response;
	}

	// The documentid query value only acts as a guard, because the filter always uses the path id.
	// With path id 7, ?documentid=8 skips the query and answers 200 with an empty list, while
	// ?documentid=7 or no value runs it.
	@GET
	@Path(PATH_ID_PLANNINGS)
	public Response getPlannings(@PathParam("id") String id,
			@QueryParam("documentid") @DefaultValue("") String documentId,
			@QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
			@QueryParam("createdonto") @DefaultValue("") String createdOnTo,
			@QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
			@QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
			@QueryParam("createdby") @DefaultValue("") String createdBy,
			@QueryParam("updatedby") @DefaultValue("") String updatedBy)  throws PubServerException  {

		Response response = null;
		try {
			// Starts as an empty list so the guarded-out case still serialises as an empty list
			// rather than null.
			List<Planning> planningsByDocument = new ArrayList<>();
			// only query when the documentid parameter is absent or matches the path id
			if(documentId.equals(id) || null == documentId || documentId.isEmpty()) {
				// The remaining query strings pass through unparsed; interpreting the date ranges
				// is left to the service and filter.
				PlanningsFilter filter = new PlanningsFilter().setDocumentId(id)
															  .setCreatedOnFrom(createdOnFrom)
															  .setCreatedOnTo(createdOnTo)
															  .setCreatedBy(createdBy)
															  .setUpdatedOnFrom(updatedOnFrom)
															  .setUpdatedOnTo(updatedOnTo)
															  .setUpdatedBy(updatedBy);
				planningsByDocument = this.planningsService.getPlanningsByDocument(filter);
				this.planningsResource.createLinks(planningsByDocument);
			}
			GenericEntity<List<Planning>> entity = new GenericEntity<List<Planning>>(planningsByDocument) {};
			response = Response.status(Response.Status.OK).entity(entity).build();

		} catch (ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}
		return response;	}

	// Checks the whole list before anything is stored. A null or empty list gives 406, and so does
	// any planning whose document id differs from the path id. Ids are compared as exact strings,
	// so a planning with "07" fails against path id "7".
	@POST
	@Path(PATH_ID_PLANNINGS)
	public Response addPlannings(@PathParam("id")String id, List<Planning> plannings) throws PubServerException {

	    Response response = null;

        try {
	        if (null == plannings || plannings.isEmpty()) {
                return Response.status(Response.Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2002, "Planning list is null or empty")).build();
            }

            // Returns at the first mismatch, so nothing from the list reaches the service, and the
            // message does not say which planning failed.
            for (Planning p : plannings) {
                if (!p.getDocumentId().equals(id)) {
                    return Response.status(Response.Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2002, "One of the planning not assigned to the document from the path.")).build();
                }
            }

            this.planningsService.addPlannings(plannings);
            // The response is built from the request objects after the service call, not re-read
            // from storage, unlike setPlannings.
            this.planningsResource.createLinks(plannings);
			GenericEntity<List<Planning>> entity = new GenericEntity<List<Planning>>(plannings) {};
			response = Response.status(Response.Status.OK).entity(entity).build();

		} catch (ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}

		return response;
	}

	// Applies the same null, empty and document-id checks as addPlannings before any update, so a
	// rejected list changes nothing.
	@PUT
	@Path(PATH_ID_PLANNINGS)
	public Response setPlannings(@PathParam("id")String id, List<Planning> plannings)  throws PubServerException {

		Response response = null;
		try {
            if (null == plannings || plannings.isEmpty() ) {
                return Response.status(Response.Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2002, "Planning list is null or empty")).build();
            }

            for (Planning p : plannings) {
                if (!p.getDocumentId().equals(id)) {
                    return Response.status(Response.Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2002, "One of the planning not assigned to the document from the path.")).build();
                }
            }

            this.planningsService.setPlannings(plannings);
            // After the update, it re-reads the document's plannings through a filter holding only
            // the document id. The response therefore shows what the service reports as stored for
            // the document, not the request list.
            List<Planning> planningsByDocument = this.planningsService.getPlanningsByDocument(new PlanningsFilter().setDocumentId(id));
			this.planningsResource.createLinks(planningsByDocument);
            GenericEntity<List<Planning>> entity = new GenericEntity<List<Planning>>(planningsByDocument) {};
			response = Response.status(Response.Status.OK).entity(entity).build();

		} catch (ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}

		return response;
	}

	// Task lookup is always scoped to this document: the filter's object type is fixed to document
	// and its object id to the path id. For showcompleted, only "0" means false: absent gives "0"
	// and FALSE, while "1", "true" or even "false" give TRUE.
	@GET
    @Path(PATH_ID_TASKS)
	public Response getTasks(@PathParam("id") String id,
			@QueryParam("login") @DefaultValue("") String login,
            @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
            @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
            @QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
            @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
			@QueryParam("startdatefrom") @DefaultValue("") String startdatefrom,
			@QueryParam("startdateto") @DefaultValue("") String startdateto,
			@QueryParam("enddatefrom") @DefaultValue("") String enddatefrom,
			@QueryParam("endateto") @DefaultValue("") String enddateto,
			@QueryParam("finisheddatefrom") @DefaultValue("") String finisheddatefrom,
			@QueryParam("finisheddateto") @DefaultValue("") String finisheddateto,
			@QueryParam("createdby") @DefaultValue("") String createdby,
			@QueryParam("updatedby") @DefaultValue("") String updatedby,
			@QueryParam("showcompleted") @DefaultValue("0") String showcompleted,
            @QueryParam("objecttype") @DefaultValue("") String objecttype,
            @QueryParam("objectid") @DefaultValue("") String objectid)  throws PubServerException {

		Response response = null;

		try {
			// The initial empty list is replaced by the service result before use.
			List<Task> result = new ArrayList<Task>();
				TasksFilter filter = new TasksFilter().setLogin(login)
                                                      .setCreatedBy(createdby)
                                                      .setCreatedOnFrom(createdOnFrom)
                                                      .setCreatedOnTo(createdOnTo)
                                                      .setEndDateFrom(enddatefrom)
                                                      .setEndDateTo(enddateto)
                                                      .setFinishedDateFrom(finisheddatefrom)
                                                      .setFinishedDateTo(finisheddateto)
                                                      .setObjectId(id)
                                                      .setObjectType("document")
                                                      .setShowCompleted("0".equals(showcompleted) ? Boolean.FALSE : Boolean.TRUE)
                                                      .setStartDateFrom(startdatefrom)
                                                      .setStartDateTo(startdateto)
                                                      .setUpdatedBy(updatedby)
                                                      .setUpdatedOnFrom(updatedOnFrom)
                                                      .setUpdatedOnTo(updatedOnTo);
				
			    result = this.tasksService.getTasks(filter);
				// Links are added to each task in place before the list is wrapped for
				// serialisation.
				for(Task task: result){
				    this.tasksResource.generateLinks(task);
				}
			
			GenericEntity<List<Task>> entity = new GenericEntity<List<Task>>(result) {};
			response = Response.status(Response.Status.OK).entity(entity).build();
			
		} catch (ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}
		return response;
	}
	
	// Lists documents with this resource's master flag. deleted maps to FALSE for "0" or an empty
	// value and to TRUE for anything else, so ?deleted=no still sets the filter's deleted flag to
	// TRUE.
	@GET
	public Response getDocuments(	@QueryParam("publicationid") @DefaultValue("") String publicationid,
                                    @QueryParam("deleted") @DefaultValue("0") String deleted,
                                    @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
                                    @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
                                    @QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
                                    @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
                                    @QueryParam("createdby") @DefaultValue("") String createdBy,
                                    @QueryParam("updatedby") @DefaultValue("") String updatedBy,
                                    @QueryParam("foreignsystemkey") @DefaultValue("") String foreignSystemKey
                                ) throws PubServerException{

		Response response = null;
		try {
            // The publication id and foreign system key pass through as raw strings; an omitted
            // one reaches the filter as "".
            DocumentsFilter filter = new DocumentsFilter().setPublicationId(publicationid)
                                                          .setDeleted(("0".equals(deleted) || "".equals(deleted)) ? Boolean.FALSE : Boolean.TRUE)
                                                          .setMaster(this.isMasterdocument)
                                                          .setCreatedBy(createdBy)
                                                          .setUpdatedBy(updatedBy)
                                                          .setCreatedOnFrom(createdOnFrom)
                                                          .setCreatedOnTo(createdOnTo)
                                                          .setUpdatedOnFrom(updatedOnFrom)
                                                          .setUpdatedOnTo(updatedOnTo)
                                                          .setForeignSystemKey(foreignSystemKey);
			List<Document> documents = this.service.getDocuments(filter);
			for (Document document : documents) {
                this.generateLinks(document);
            }
            GenericEntity<List<Document>> entity = new GenericEntity<List<Document>>(documents) {};
            response = Response.status(Response.Status.OK).entity(entity).build();

		} catch (ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
	    }
		return response;
	}
	
	// The document written is whichever one the body describes. setDocument returns its id, and
	// that id is used to re-read the document with this resource's master flag. The body sent back
	// is the re-read, linked document rather than the request object.
	@PUT
	@Path("{id}")
	public Response setDocument(final JAXBElement<Document> doc) throws PubServerException {
	    Response resp = null;
	    try{
	    	// getValue unwraps the JAXB-bound body into the Document handed to the service.
	    	String id = this.service.setDocument(doc.getValue());
			
			// The re-read uses the same master flag as lookups, so it goes through the same
			// getDocument path that getDocumentById uses.
			Document docRes = this.service.getDocument(id, this.isMasterdocument);
			this.generateLinks(docRes);		
					
		    resp = Response.status(Response.Status.OK).entity(docRes).build();
		    return resp;
	    }
	    catch(ServiceException x){
	    	this.logger.error("PlannerRestService internal error", x);
	    	resp = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
	    }
	    return resp;
	}
	
	// Validates id, deletes through the service and answers 200 with no entity body, so a client
	// cannot read back what was removed.
	@DELETE
	@Path("{id}")
	public Response deleteDocument(@PathParam("id") String id) throws PubServerException {
		Response resp = null;
		try {
			this.checkNumericParam(id, "id");
			this.service.deleteDocument(id);
			resp = Response.status(Response.Status.OK).build();
		} catch (ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			resp = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}
		return resp;		
	}
	
	// Bulk update at the collection root. The response body is the list returned by setDocuments.
	@PUT
    public Response setDocuments(final List<Document> documents) throws PubServerException {
        Response resp = null;
        try{
        	List<Document> result = this.service.setDocuments(documents);
			for(Document doc : documents) {
				this.generateLinks(doc);
			}
			GenericEntity<List<Document>> entity = new GenericEntity<List<Document>>(result) {};
			resp = Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException x){
            this.logger.error("PlannerRestService internal error", x);
            resp = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
        }
        return resp;
    }
	
	// Bulk create at the collection root. Links are generated on the documents the service
	// returns, so the link URLs use the ids of those returned objects.
	@POST
    public Response addDocuments(final List<Document> documents) throws PubServerException {
        Response resp = null;
        try{
        	List<Document> result = this.service.addDocuments(documents);
			for(Document doc : result) {
				this.generateLinks(doc);
			}
			GenericEntity<List<Document>> entity = new GenericEntity<List<Document>>(result) {};
			resp = Response.status(Response.Status.OK).entity(entity).build();
        }
        catch(ServiceException x){
            this.logger.error("PlannerRestService internal error", x);
            resp = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
        }
        return resp;
    }

	// Filters parameters with the object type fixed to document and the object identifier set to
	// the path's documentid. The parameter identifier and the creation and update criteria narrow
	// the search further.
	@GET
	@Path(PATH_DOCUMENTID_PARAMETERS)
	public Response getParameters(@PathParam("documentid") String documentid,
			@QueryParam("objecttype") @DefaultValue("") String objectType,
			@QueryParam("objectidentifier") @DefaultValue("") String objectIdentifier,
			@QueryParam("parameteridentifier") @DefaultValue("") String parameterIdentifier,
            @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
            @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
            @QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
            @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
			@QueryParam("createdby") @DefaultValue("") String createdBy,
			@QueryParam("updatedby") @DefaultValue("") String updatedBy) throws PubServerException  {

		Response response = null;		
		
		try {
			List<Parameter> result = new ArrayList<Parameter>();			
			ParametersFilter filter =
					new ParametersFilter()									
											.setObjectType("document")
											.setObjectIdentifier(documentid)
											.setParameterIdentifier(parameterIdentifier)
											.setCreatedOnFrom(createdOnFrom)
											.setCreatedOnTo(createdOnTo)
											.setCreatedBy(createdBy)
											.setUpdatedBy(updatedBy)
											.setUpdatedOnFrom(updatedOnFrom)
											.setUpdatedOnTo(updatedOnTo);
			
            // Each returned parameter is linked through the parameters resource before the list is
            // wrapped.
            result = this.parametersService.getParameters(filter);
            for (Parameter param : result) {
                this.parameterResource.generateLinks(param);
            }
			
			GenericEntity<List<Parameter>> entity = new GenericEntity<List<Parameter>>(result) {};
			response = Response.status(Response.Status.OK).entity(entity).build();
		}
		catch(ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}
		
		return response;
	}
	
	// Writes the document's parameters through setDocumentParameters with the path's documentid,
	// then links and returns the list the service hands back.
	@PUT
	@Path(PATH_DOCUMENTID_PARAMETERS)
	public Response setParameters(@PathParam("documentid") String documentid,
	                              List<Parameter> parameters) throws PubServerException  {

			Response response = null;

			try {
			    List<Parameter> result = this.parametersService.setDocumentParameters(documentid, parameters);
				
				for(Parameter param: result){
				    this.parameterResource.generateLinks(param);
				}
				
				GenericEntity<List<Parameter>> entity = new GenericEntity<List<Parameter>>(result) {};
				response = Response.status(Response.Status.OK).entity(entity).build();
			}
			catch(ServiceException x) {
				this.logger.error("PlannerRestService internal error", x);
				response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
			}

			return response;
		}
	
	// The filter's document id comes from the path segment. Filetype and the creation and update
	// criteria pass through as strings.
	@GET
	@Path(PATH_DOCUMENTID_FILES)
	public Response getFiles(   @PathParam("documentid") String documentidpath,
			                    @QueryParam("documentid") @DefaultValue("") String documentid,
								@QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
								@QueryParam("createdonto") @DefaultValue("") String createdOnTo,
								@QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
								@QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
								@QueryParam("createdby") @DefaultValue("") String createdBy,
								@QueryParam("updatedby") @DefaultValue("") String updatedBy,
                                @QueryParam("filetype") @DefaultValue("") String fileType
	                        ) throws PubServerException {

		Response response = null;		
		
		try {
			List<File> result = new ArrayList<File>();			
			FilesFilter filter = new FilesFilter().setDocumentId(documentidpath)
													.setCreatedBy(createdBy)
													.setCreatedOnFrom(createdOnFrom)
                                                    .setCreatedOnTo(createdOnTo)
                                                    .setFileType(fileType)
													.setUpdatedBy(updatedBy)
													.setUpdatedOnFrom(updatedOnFrom)
													.setUpdatedOnTo(updatedOnTo);
											
            result = this.filesService.getFiles(filter);
            // add links to result filtered files
            for (File file : result) {
                // Each file is linked in place before the list is wrapped for the response.
                this.fileResource.generateLinks(file);
            }
            GenericEntity<List<File>> entity = new GenericEntity<List<File>>(result) {};
            response = Response.status(Response.Status.OK).entity(entity).build();
		}
		catch(ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
        }
		return response;
	}
	
	// ruleid and spreadid arrive as text and are parsed here. An absent ruleid becomes 0 and an
	// empty one null; an absent or empty spreadid becomes -1. A non-numeric value such as
	// spreadid=abc makes Integer.parseInt throw NumberFormatException, which the ServiceException
	// handler below does not catch.
	@GET
	@Path(PATH_DOCUMENTID_BUSINESSRULES)
	public Response getBusinessRules(   @PathParam("documentid") String documentidpath,
			                            @QueryParam("documentid") @DefaultValue("") String documentid,
										@QueryParam("ruleid") @DefaultValue("0") String ruleid,
										@QueryParam("spreadid") @DefaultValue("-1") String spreadID,
										@QueryParam("status") @DefaultValue("") String status
										) throws PubServerException {

		Response response = null;		
		
		try {
			List<BusinessRule> result = new ArrayList<BusinessRule>();			
			Integer intRuleID = null;
			if(!"".equals(ruleid))
			    intRuleID = Integer.parseInt(ruleid);
            // Starts at -1 so an empty spreadid ends up with the same value as an absent one,
            // whose default text is also -1.
            Integer intSpreadID = -1;
            if(!"".equals(spreadID))
                intSpreadID = Integer.parseInt(spreadID);
			// The document id comes from the path segment; status passes through as text.
			BusinessRulesFilter filter = new BusinessRulesFilter().setDocumentId(documentidpath)
																	.setRuleId(intRuleID)
																	.setSpreadId(intSpreadID)
																	.setStatus(status);
											
			result = this.businessRulesService.getBusinessRules(filter);									
			// add links to result filtered Business Rules
			for(BusinessRule rule : result) {
				this.rulesResource.generateLinks(rule);
			}
			
			GenericEntity<List<BusinessRule>> entity = 
					new GenericEntity<List<BusinessRule>>(result) {};
			response = Response.status(Response.Status.OK).entity(entity).build();
		}
		catch(ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}
		return response;
	}
	
	// The path's document id goes to the service as its own argument, beside a filter built from
	// the remaining query values: type, document name and path, action, action name, schedule
	// range and creator.
	@GET
	@Path(PATH_DOCUMENTID_SERVERJOBS)
	public Response getServerJobs(  @PathParam("documentid") String documentid,
			                        @QueryParam("type") @DefaultValue("") String type,
									@QueryParam("documentpath") @DefaultValue("") String documentpath,
									@QueryParam("documentname") @DefaultValue("") String documentname ,
									@QueryParam("action") @DefaultValue("") String action,
									@QueryParam("actionname") @DefaultValue("") String actionname,
									@QueryParam("timeshedulefrom") @DefaultValue("") String timeSheduleFrom,
									@QueryParam("timesheduleto") @DefaultValue("") String timeSheduleTo,
									@QueryParam("createdby") @DefaultValue("") String createdby
									) throws PubServerException {

		Response response = null;
		
		try {
		    ServerJobsFilter filter = new ServerJobsFilter().setType(type)
		                                                    .setDocumentName(documentname)
													            .setDocumentPath(documentpath)
													            .setTimeScheduleTo(timeSheduleTo)
													            .setTimeScheduleFrom(timeSheduleFrom)
                                                                .setAction(action)
                                                                .setActionName(actionname)
													            .setCreatedBy(createdby);
            List<ServerJob> result = this.serverJobService.getServerJobsForDocumentID(documentid, filter);			
			// add links
			for(ServerJob res : result) {
				this.serverJobsResource.generateLinks(res);
			}
			
			GenericEntity<List<ServerJob>> entity = new GenericEntity<List<ServerJob>>(result) {};
			response = Response.status(Response.Status.OK).entity(entity).build();
		} 
		catch(ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}
		
		return response;
	}
	
	// Reports per item instead of failing the whole request. The answer is 200 unless the service
	// throws, and it holds one entry per null or mismatched job plus whatever the service returns
	// for each matching job, in input order.
	@PUT
	@Path(PATH_DOCUMENTID_SERVERJOBS)
	public Response setServerJobs(@PathParam("documentid") String documentid,
	                              List<ServerJob> serverJobs) throws PubServerException {

		Response response = null;
		
		try {
			
			List<ServerJob> result = new ArrayList<ServerJob>();		

			for(ServerJob serverJob : serverJobs){
			    
			    if(null != serverJob) {
			        
			        // Document ids are compared as exact strings. A job for document 8 sent to
			        // path 7 is returned with status 406 and its name in the message, and never
			        // reaches the service.
			        if(serverJob.getDocumentID().equals(documentid)) {
			            // Each matching job goes to the service alone in a single-element list. A
			            // ServiceException on one job ends the loop with a 500 after earlier jobs
			            // have already been sent.
			            List<ServerJob> inputList = new ArrayList<ServerJob>();
			            inputList.add(serverJob);
                        List<ServerJob> resList = this.serverJobService.setServerJobScheduleTime(inputList);
    			        for(ServerJob resJob: resList) {
    			            this.serverJobsResource.generateLinks(resJob);
    			            result.add(resJob);
    			        }
			        }
			        else {
			            // set status code and description
			            serverJob.setStatuscode(406);
			            serverJob.setStatusmessage("ServerJob [name='" + 
			                    serverJob.getName() + 
			                    "'] is not acceptable in this context, because it is joined with another documentID");
			            result.add(serverJob);
			        }
			    }
			    else {
			        // A null element is answered with a new ServerJob carrying status 404, so the
			        // response still has an entry in that position.
			        ServerJob job = new ServerJob();
			        job.setStatuscode(404);
			        job.setStatusmessage("Cannot found scheduled ServerJob, because it has value NULL");
			        result.add(job);
			    }
			}
			
			GenericEntity<List<ServerJob>> entity = new GenericEntity<List<ServerJob>>(result) {};
			response = Response.status(Response.Status.OK).entity(entity).build();
		} 
		catch(ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}
		
		return response;
	}
	
	// Fetches spreads by the path id alone after the numeric check, then links them through the
	// spreads resource.
	@GET
	@Path("{id}/spreads")
	public Response getSpreads(@PathParam("id") String id,
	        @QueryParam("documentid") @DefaultValue("") String documentId) throws PubServerException {

		Response response = null;		
		
		try {
			List<Spread> spreads = new ArrayList<Spread>();			
			this.checkNumericParam(id, "id");
			spreads = this.spreadsService.getSpreads(id);
			this.spreadsResource.createLinks(spreads);
			GenericEntity<List<Spread>> entity = new GenericEntity<List<Spread>>(spreads) {};
			response = Response.status(Response.Status.OK).entity(entity).build();
		}
		catch(ServiceException x) {
			this.logger.error("PlannerRestService internal error", x);
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
		}
		return response;
	}

	// Requires exactly one workflow: null, empty or two-element lists give 406 with code 2002. The
	// single workflow is applied to the document through the workflows service, and the request
	// list is echoed back with 200.
	@PUT
    @Path(PATH_ID_WORKFLOWS)
	public Response setWorkflow (@PathParam("id")String id, List<Workflow> workflows) throws PubServerException {

	    Response response = null ;

	    try {
	        if (null != workflows && workflows.size() == 1) {
	            Workflow workflow = workflows.get(0);
	            workflowsService.setWorkflowProcessForDocument(id, workflow);
                GenericEntity<List<Workflow>> entity = new GenericEntity<List<Workflow>>(workflows) {};
                response = Response.status(Response.Status.OK).entity(entity).build();

            } else {
                response = Response.status(Response.Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2002, "Workflow list should contain only one element")).build();
            }
        } catch (ServiceException x) {
            this.logger.error("PlannerRestService internal error", x);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
        }

        return response;
    }

    // Follows the same one-element rule. changeWorkflowStepForDocument reports failure as text: an
    // empty string means success and echoes the request with 200. Any other value, null included,
    // is rethrown as a ServiceException.
    @PUT
    @Path(PATH_ID_WORKFLOW_STEPS)
    public Response setWorkflowStep(@PathParam("id")String id, List<WorkflowStep> workflows) throws PubServerException {

        Response response = null;

        try {
            if (null != workflows && workflows.size() == 1) {
                WorkflowStep workflowStep = workflows.get(0);
                String result = this.tasksService.changeWorkflowStepForDocument(id, workflowStep);
                if ("".equals(result)) {
                    GenericEntity<List<WorkflowStep>> entity = new GenericEntity<List<WorkflowStep>>(workflows) {};
                    response = Response.status(Response.Status.OK).entity(entity).build();
                } else {
                    // Throwing inside the try sends this failure through the same logging and 500
                    // response as a service-raised ServiceException, using the code and message
                    // that constructor gives the exception.
                    throw new ServiceException(result, null);
                }
            }  else {
                response = Response.status(Response.Status.NOT_ACCEPTABLE).entity(new PlannerApiResource(2002, "Workflow step list should contain only one element")).build();
            }
        } catch (ServiceException x) {
            this.logger.error("PlannerRestService internal error", x);
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(x.getCode(), x.getMessage())).build();
        }

        return response;
    }
}
