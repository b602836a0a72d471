/*
 * Serves workflow steps over REST as JSON or XML, and lets a step's next steps, documents and
 * publications be read and reassigned. Each handler calls an injected EJB service, adds hypermedia
 * links to the objects that come back, and wraps them in a Response. Step links are built by
 * generateLinks here. Document and publication links come from the generateLinks methods of the
 * injected DocumentsResource and PublicationsResource. A ServiceException from any service call is
 * logged and turned into a 500 response whose PlannerApiResource body carries the exception's code
 * and message, while a PubServerException propagates to the caller.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.WorkflowStepsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.resource.WorkflowStep;
import com.velvilia.pubserver.plannerapi.searchfilter.DocumentsFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.PublicationsFilter;
import com.velvilia.pubserver.webservice.planner.filter.PlannerSecured;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velvilia.pubserver.webservice.planner.service.TasksService;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HttpMethod;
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
@Path("/{db}/{locale}/v1/workflowsteps")
@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@PlannerSecured
public class WorkflowStepsResource extends AbstractResource {

	// Resolved relative to the class path, so a GET on this template matches a URL such as
	// /{db}/{locale}/v1/workflowsteps/7/workflowsteps; the read and replace handlers for a step's
	// next steps share it.
	private static final String PATH_WORKFLOWSTEPID_WORKFLOWSTEPS = "{workflowstepid}/workflowsteps";

	// Shared by the GET that lists a step's documents and the PUT that moves documents onto the
	// step.
	private static final String PATH_WORKFLOWSTEPID_DOCUMENTS = "{workflowstepid}/documents";

	// Shared by the GET that lists a step's publications and the PUT that moves publications onto
	// the step.
	private static final String PATH_WORKFLOWSTEPID_PUBLICATIONS = "{workflowstepid}/publications";

	// Handles step lookup, update, creation, deletion and the next-step relation for every handler
	// except the four that work on documents and publications.
	@EJB
	WorkflowStepsServiceLocal service;

	@EJB
    PublicationsServiceLocal publicationService;

	// Used only for its generateLinks, to add links to publications returned by the two
	// publications routes.
	@EJB
    PublicationsResource publicationResource;

	@EJB
    DocumentsServiceLocal documentService;


	@EJB
	DocumentsResource documentResource;

	// Does the actual reassignment of documents and publications to a step in the two PUT handlers
	// for those sub-paths.
	@EJB
	TasksService tasksService;

	// Appends four GET links to the step's own link list in place: self, documents, publications
	// and workflowsteps. For id 42 the suffixes are /workflowsteps/42,
	// /workflowsteps/42/documents, /workflowsteps/42/publications and
	// /workflowsteps/42/workflowsteps. Each is joined with the prefix that Utils.getURLPrefix
	// derives from the URL of the current request, read through the inherited httpServletRequest.
	// Existing links are kept, so calling it twice on one object adds the set twice.
	public void generateLinks(WorkflowStep workflowStep) {
		String urlPreffix = Utils.getURLPrefix(httpServletRequest.getRequestURL().toString());
		String urlSuffix = "/workflowsteps/" + workflowStep.getId();
		workflowStep.getLinks().add(Utils.generateLink("self", HttpMethod.GET, urlPreffix, urlSuffix));
		workflowStep.getLinks().add(Utils.generateLink("documents", HttpMethod.GET, urlPreffix, urlSuffix + "/documents"));
		workflowStep.getLinks().add(Utils.generateLink("publications", HttpMethod.GET, urlPreffix, urlSuffix + "/publications"));
		workflowStep.getLinks().add(Utils.generateLink("workflowsteps", HttpMethod.GET, urlPreffix, urlSuffix + "/workflowsteps"));
	}

	// Fetches one step through the service and returns it with 200 after its links are added.
	@GET
	@Path("{id}")
	public Response getWorkflowStepById(@PathParam("id") String id) throws PubServerException {
		try {
			WorkflowStep workflowStep = service.getWorkflowStep(id);
			generateLinks(workflowStep);
			return Response.status(Status.OK).entity(workflowStep).build();

		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	// The processid query parameter defaults to the empty string rather than null, and that value
	// goes to the service unchanged.
	@GET
	public Response getWorkflowSteps(@QueryParam("processid") @DefaultValue("") String processId)
			throws PubServerException {
		try {
			List<WorkflowStep> result = service.getWorkflowSteps(processId);
			for (WorkflowStep wfmStep : result) {
				// Null entries stay in the returned list but get no links, since generateLinks
				// would dereference them.
				if (null != wfmStep) {
					generateLinks(wfmStep);
				}
			}
			// The empty anonymous subclass keeps the List<WorkflowStep> type argument available at
			// runtime, which JAX-RS needs to pick a JSON or XML writer for a generic list; every
			// list response below uses the same pattern.
			GenericEntity<List<WorkflowStep>> entity = new GenericEntity<List<WorkflowStep>>(result) {
			};
			return Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	@PUT
	@Path("{id}")
	public Response setWorkflowStepById(JAXBElement<WorkflowStep> workflowStep) throws PubServerException {
		try {
			// The step unwrapped from the JAXBElement body goes to the service. The object the
			// service returns, not the input, gets links and is sent back with 200.
			WorkflowStep workflowStepResult = service.setWorkflowStep(workflowStep.getValue());
			generateLinks(workflowStepResult);
			return Response.status(Status.OK).entity(workflowStepResult).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}


	// A PUT on the collection itself updates a whole list in one service call and returns the
	// service's result list with links.
	@PUT
	public Response setWorkflowSteps(List<WorkflowStep> workflowSteps) throws PubServerException {
		try {
			List<WorkflowStep> result = service.setWorkflowSteps(workflowSteps);
			for (WorkflowStep wfmStep : result) {
				generateLinks(wfmStep);
			}
			GenericEntity<List<WorkflowStep>> entity = new GenericEntity<List<WorkflowStep>>(result) {
			};
			return Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}


	// Answers 201 Created rather than 200, and the body lists the steps the service returned,
	// which are the ones given links.
	@POST
	public Response addWorkflowSteps(List<WorkflowStep> workflowSteps) throws PubServerException {
		try {
			List<WorkflowStep> result = service.addWorkflowSteps(workflowSteps);
			for (WorkflowStep wfmStep : result) {
				generateLinks(wfmStep);
			}
			GenericEntity<List<WorkflowStep>> entity = new GenericEntity<List<WorkflowStep>>(result) {
			};
			return Response.status(Status.CREATED).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	// Responds 200 with no body on success, so no links are built for the deleted step.
	@DELETE
	@Path("{id}")
	public Response deleteWorkflowStep(@PathParam("id") String id) throws PubServerException {
		try {
			service.deleteWorkflowStep(id);
			return Response.status(Status.OK).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	/**
	 * Returns the next workflow steps of the given step, limited to the given process if one is set.
	 */
	@GET
	@Path(PATH_WORKFLOWSTEPID_WORKFLOWSTEPS)
	public Response getWokflowStepsByWorkflowStepID(@PathParam("workflowstepid") String workflowstepid,
			@QueryParam("processid") @DefaultValue("") String processId)
					throws PubServerException {
		try {
			// The service returns all next steps of the path step and the process filter is
			// applied here. For example, with processid=P1 and next steps in P1, P2 and P1, only
			// the two P1 steps get links and are returned, in their original order.
			List<WorkflowStep> result = service.getNextWorkflowSteps(workflowstepid);
			// Matches are collected in a new list, so the filter removes nothing from the
			// service's list.
			List<WorkflowStep> res = new ArrayList<WorkflowStep>();
			for (WorkflowStep wfmStep : result) {
				// A returned step with a null processId is kept only when processid is empty.
				// An empty processid keeps every next step, any other value keeps only steps
				// of that exact process.
				if ("".equals(processId) || processId.equals(wfmStep.getProcessId())) {
					generateLinks(wfmStep);
					res.add(wfmStep);
				}
			}
			GenericEntity<List<WorkflowStep>> entity = new GenericEntity<List<WorkflowStep>>(res) {
			};
			return Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	// Hands the body list to the service as the new next steps of the path step and returns the
	// service's result with links. Unlike the GET on this path, no processid filter is applied.
	@PUT
	@Path(PATH_WORKFLOWSTEPID_WORKFLOWSTEPS)
	public Response setWokflowStepsForWorkflowStep(@PathParam("workflowstepid") String workflowstepid,
			List<WorkflowStep> children) throws PubServerException {
		try {
			List<WorkflowStep> result = service.setNextWorkflowSteps(workflowstepid, children);
			for (WorkflowStep wfmStep : result) {
				generateLinks(wfmStep);
			}
			GenericEntity<List<WorkflowStep>> entity = new GenericEntity<List<WorkflowStep>>(result) {
			};
			return Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	// Turns the query parameters into a DocumentsFilter and asks the documents service for the
	// documents of this step.
	@GET
	@Path(PATH_WORKFLOWSTEPID_DOCUMENTS)
	public Response getDocumentsByWorkflowStep(
			@PathParam("workflowstepid") String workflowstepid,
			@QueryParam("publicationid") @DefaultValue("") String publicationid,
			@QueryParam("deleted") @DefaultValue("0") String deleted,
			@QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
			@QueryParam("createdonto") @DefaultValue("") String createdOnTo,
			@QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
			@QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
			@QueryParam("createdby") @DefaultValue("") String createdBy,
			@QueryParam("updatedby") @DefaultValue("") String updatedBy,
			@QueryParam("foreignsystemkey") @DefaultValue("") String foreignSystemKey)
					throws PubServerException {
		try {
			// Any deleted value other than "0" or the empty string sets the flag to TRUE, so
			// deleted=1 and deleted=false both do. The master flag is always FALSE and has no
			// query parameter.
			DocumentsFilter filter = new DocumentsFilter()
				.setPublicationId(publicationid)
				.setDeleted(!"0".equals(deleted) && !"".equals(deleted) ? Boolean.TRUE : Boolean.FALSE)
				.setMaster(Boolean.FALSE)
				.setCreatedBy(createdBy)
				.setUpdatedBy(updatedBy)
				.setCreatedOnFrom(createdOnFrom)
				.setCreatedOnTo(createdOnTo)
				.setUpdatedOnFrom(updatedOnFrom)
				.setUpdatedOnTo(updatedOnTo)
				.setForeignSystemKey(foreignSystemKey);


			List<Document> result = documentService.getDocumentsByTodoID(workflowstepid, filter);
			for (Document doc : result){
	            // Documents listed under a step get DocumentsResource links, not step links.
	            documentResource.generateLinks(doc);
	        }
			GenericEntity<List<Document>> entity = new GenericEntity<List<Document>>(result) {};
			return Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	// Turns the query parameters into a PublicationsFilter and asks the publications service for
	// the publications of this step, each linked by PublicationsResource.
	@GET
	@Path(PATH_WORKFLOWSTEPID_PUBLICATIONS)
	public Response getPublicationsByWorkflowStep(
	        @PathParam("workflowstepid") String workflowstepid,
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
            @QueryParam("foreignsystemkey") @DefaultValue("") String foreignSystemKey)
                    throws PubServerException {
        try {
            // The numeric check runs only when publicationtypeid was given, so the empty default
            // skips it.
            if (!"".equals(publicationTypeId)) {
                checkNumericParam(publicationTypeId, "publicationtypeid");
            }

            PublicationsFilter searchFilter = new PublicationsFilter();
            searchFilter.setLabel(label);
            // The publicationid query parameter fills the filter's parent id.
            searchFilter.setParentId(publicationId);
            searchFilter.setPublicationTypeId(publicationTypeId);
            // Unlike the documents route, only the exact value "1" sets deleted to TRUE; "true" or
            // "2" leave it FALSE.
            searchFilter.setDeleted("1".equals(deleted) ? Boolean.TRUE : Boolean.FALSE);
            searchFilter.setCreatedOnFrom(createdOnFrom);
            searchFilter.setCreatedOnTo(createdOnTo);
            searchFilter.setUpdatedOnFrom(updatedOnFrom);
            searchFilter.setUpdatedOnTo(updatedOnTo);
            searchFilter.setCreatedBy(createdBy);
            searchFilter.setUpdatedBy(updatedBy);
            searchFilter.setForeignSystemKey(foreignSystemKey);

            List<Publication> result = publicationService.getPublicationsByTodoID(workflowstepid, searchFilter);
            for (Publication pub : result){
                publicationResource.generateLinks(pub);
            }

            GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(result) {};
            return Response.status(Status.OK).entity(entity).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
        }
	}


	// Moves the body's documents onto the path step through TasksService and returns the documents
	// it reports back, each linked by DocumentsResource.
	@PUT
	@Path(PATH_WORKFLOWSTEPID_DOCUMENTS)
	public Response changeWorkflowStepForDocument(@PathParam("workflowstepid") String workflowstepid,
			List<Document> documents) throws PubServerException {
		try {
			List<Document> result = tasksService.changeWorkflowStepForDocuments(workflowstepid, documents);
			for (Document doc : result) {
				documentResource.generateLinks(doc);
			}
			GenericEntity<List<Document>> entity = new GenericEntity<List<Document>>(result) {
			};
			return Response.status(Status.OK).entity(entity).build();
		} catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}

	// Moves the body's publications onto the path step through TasksService and returns the
	// publications it reports back, each linked by PublicationsResource, with 200.
	@PUT
	@Path(PATH_WORKFLOWSTEPID_PUBLICATIONS)
	public Response setWorkflowStepForPublication(@PathParam("workflowstepid") String workflowstepid,
			List<Publication> publications) throws PubServerException {
		try {
			List<Publication> result = tasksService.changeWorkflowStepForPublications(workflowstepid, publications);
			for (Publication publication : result) {
				publicationResource.generateLinks(publication);

			}
			GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(result) {
			};
			return Response.status(Status.OK).entity(entity).build();
		}  catch (ServiceException e) {
			logger.error("PlannerRestService internal error", e);
			return Response.status(Status.INTERNAL_SERVER_ERROR)
					.entity(new PlannerApiResource(e.getCode(), e.getMessage())).build();
		}
	}


}
