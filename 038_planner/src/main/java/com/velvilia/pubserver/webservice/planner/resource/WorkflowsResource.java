/*
 * Exposes planner workflows over REST under /{db}/{locale}/v1/workflows, reading and writing JSON
 * or XML. Each handler passes its work to an injected service bean. It then adds hypermedia links
 * to every returned item before wrapping the result in a Response. Paths under a workflow id reach
 * that workflow's steps, documents and publications. Those handlers take link building from the
 * matching sibling resource beans, and the steps GET is handed entirely to WorkflowStepsResource.
 * Handlers that catch ServiceException log it and answer 500 with a structured error body;
 * PubServerException is only declared.
 */
package com.velvilia.pubserver.webservice.planner.resource;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.PublicationsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.TasksServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.WorkflowStepsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.WorkflowsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.resource.Workflow;
import com.velvilia.pubserver.plannerapi.resource.WorkflowStep;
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
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.xml.bind.JAXBElement;

@Stateless
@Path("/{db}/{locale}/v1/workflows")
@Consumes({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@Produces({ MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML })
@PlannerSecured
public class WorkflowsResource extends AbstractResource {
    // Sub-paths relative to the class path; each starts with the {workflowid} template, which the
    // handlers bind with @PathParam("workflowid").
    private static final String PATH_WORKFLOWID_DOCUMENTS = "{workflowid}/documents";
    private static final String PATH_WORKFLOWID_PUBLICATIONS = "{workflowid}/publications";
    private static final String PATH_WORKFLOWID_WORKFLOWSTEPS = "{workflowid}/workflowsteps";

    // The container injects these beans. The *Service fields carry the data operations, while the
    // *Resource fields build links for steps, documents and publications, and for steps also serve
    // a whole GET.
    @EJB
    WorkflowsServiceLocal service;

    @EJB
    WorkflowStepsServiceLocal workflowStepService;

    @EJB
    WorkflowStepsResource workflowStepResource;

    @EJB
    PublicationsServiceLocal publicationService;

    @EJB
    PublicationsResource publicationResource;

    @EJB
    DocumentsServiceLocal documentService;

    @EJB
    TasksServiceLocal taskService;

    @EJB
    DocumentsResource documentResource;

    // Appends four GET links (self, workflowsteps, documents, publications) to the workflow's link
    // collection. Each link is built from the prefix of the current request URL plus
    // /workflows/{id}. For id 42 the suffixes are /workflows/42, /workflows/42/workflowsteps,
    // /workflows/42/documents and /workflows/42/publications. The workflow must not be null, since
    // its id is read directly.
    protected void generateLinks(Workflow workflow) {
        String urlPreffix = Utils.getURLPrefix(httpServletRequest
                .getRequestURL().toString());
        // The suffix comes from the workflow id, not from the request path, so a workflow carries
        // the same links whichever endpoint returned it.
        String urlSuffix = "/workflows/" + workflow.getId();
        workflow.getLinks().add(Utils.generateLink("self", "GET", urlPreffix, urlSuffix));
        workflow.getLinks().add(Utils.generateLink("workflowsteps", "GET", urlPreffix, urlSuffix + "/workflowsteps"));
        workflow.getLinks().add(Utils.generateLink("documents", "GET", urlPreffix, urlSuffix + "/documents"));
        workflow.getLinks().add(Utils.generateLink("publications", "GET", urlPreffix, urlSuffix + "/publications"));
    }

    // Loads one workflow by the path id, adds its links and returns it with 200.
    @GET
    @Path("{id}")
    public Response getWorkflowById(@PathParam("id") String id) throws PubServerException {
        try {
            Workflow workflow = service.getWorkflowById(id);
            generateLinks(workflow);

            return Response.status(Status.OK).entity(workflow).build();

        } catch (ServiceException e) {
            // A service failure becomes a 500 whose body is a PlannerApiResource carrying the
            // exception's code and message, so clients get a structured error instead of a bare
            // status; every handler below repeats this pattern.
            logger.error("PlannerRestService internal error", e);
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // Lists workflows, optionally narrowed by type. When the parameter is absent it arrives as the
    // empty string and is passed to the service unchanged.
    @GET
    public Response getWorkflows(@QueryParam("type") @DefaultValue("") String type)
            throws PubServerException {
        try {
            List<Workflow> workflows = service.getWorkflows(type);
            // An empty list only skips link generation; it is still wrapped and returned with 200
            // as an empty collection.
            if (null != workflows && !workflows.isEmpty()) {
                for (Workflow workflow : workflows) {
                    generateLinks(workflow);
                }
            }    

            // The anonymous GenericEntity subclass keeps the List<Workflow> element type at
            // runtime, which JAX-RS needs to choose a writer for a generic collection under
            // erasure.
            GenericEntity<List<Workflow>> entity = new GenericEntity<List<Workflow>>(workflows) {
            };
            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // Creates the posted workflows in one service call and returns the workflows the service hands
    // back, each with links.
    @POST
    public Response addWorkflows(List<Workflow> workflows) throws PubServerException {
        try {
            List<Workflow> result = service.addWorkflows(workflows);
            if (null != result && !result.isEmpty()) {
                for (Workflow w : result) {
                    generateLinks(w);
                }
                GenericEntity<List<Workflow>> entity = new GenericEntity<List<Workflow>>(result) {
                };
                return Response.status(Status.OK).entity(entity).build();
            }
            // A null or empty service result is answered with 404, and that result is the body.
            // For example, if the service returns [], the client gets 404, not 200.
            return Response.status(Status.NOT_FOUND).entity(result).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // Bulk update through service.setWorkflows, with the same response shape as addWorkflows,
    // including 404 when the result is null or empty.
    @PUT
    public Response setWorkflows(List<Workflow> workflows) throws PubServerException {
        try {
            List<Workflow> result = service.setWorkflows(workflows);

            if (null != result && !result.isEmpty()) {
                for (Workflow w : result) {
                    generateLinks(w);
                }
                GenericEntity<List<Workflow>> entity = new GenericEntity<List<Workflow>>(result) {
                };
                return Response.status(Status.OK).entity(entity).build();
            }
            return Response.status(Status.NOT_FOUND).entity(result).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }
    
    // The body is bound as a JAXBElement and unwrapped with getValue before it is saved.
    @PUT
    @Path("{id}")
    public Response setWorkflow(JAXBElement<Workflow> workflow) throws PubServerException {
        try {
            String resultID = service.setWorkflow(workflow.getValue());
            // The workflow is fetched again by the id the service returned, so the response shows
            // the stored state rather than the request body; a ServiceException from either call
            // gives the 500 response.
            Workflow workflowRes = service.getWorkflowById(resultID);
            generateLinks(workflowRes);
            return Response.status(Status.OK).entity(workflowRes).build();
        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // A successful delete answers 200 with no body.
    @DELETE
    @Path("{id}")
    public Response deleteWorkflow(@PathParam("id") String id) throws PubServerException {
        try {
            service.deleteWorkflow(id);
            return Response.status(Status.OK).build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    @GET
    @Path(PATH_WORKFLOWID_WORKFLOWSTEPS)
    public Response getWorkflowSteps(@PathParam("workflowid") String workflowid) throws PubServerException {
        // Forwards the whole request, including error handling, so this path answers exactly as
        // WorkflowStepsResource.getWorkflowSteps does for the same id.
        return workflowStepResource.getWorkflowSteps(workflowid);
    }

    // Every filter value arrives as a string. Absent optional parameters become empty strings and
    // go into DocumentsFilter unchanged, while deleted defaults to "0".
    @GET
    @Path(PATH_WORKFLOWID_DOCUMENTS)
    public Response getDocuments(
            @PathParam("workflowid") String workflowid,
            @QueryParam("publicationid") @DefaultValue("") String publicationid,
            @QueryParam("deleted") @DefaultValue("0") String deleted,
            @QueryParam("createdonfrom") @DefaultValue("") String createdOnFrom,
            @QueryParam("createdonto") @DefaultValue("") String createdOnTo,
            @QueryParam("updatedonfrom") @DefaultValue("") String updatedOnFrom,
            @QueryParam("updatedonto") @DefaultValue("") String updatedOnTo,
            @QueryParam("createdby") @DefaultValue("") String createdBy,
            @QueryParam("updatedby") @DefaultValue("") String updatedBy,
            @QueryParam("foreignsystemkey") @DefaultValue("") String foreignSystemKey) throws PubServerException {
        // Returns all documents of the given workflow.
        // The 'master' property of the filter is always 'false'.

        try {
            DocumentsFilter filter = new DocumentsFilter().setPublicationId(publicationid)
                    .setDeleted(("0".equals(deleted)) || ("".equals(deleted)) ? Boolean.FALSE : Boolean.TRUE)
                    .setMaster(Boolean.FALSE)
                    .setCreatedBy(createdBy)
                    .setUpdatedBy(updatedBy)
                    .setCreatedOnFrom(createdOnFrom)
                    .setCreatedOnTo(createdOnTo)
                    .setUpdatedOnFrom(updatedOnFrom)
                    .setUpdatedOnTo(updatedOnTo)
                    .setForeignSystemKey(foreignSystemKey);

            // The document service does the filtering by workflow id; this method adds nothing but
            // links.
            List<Document> result = documentService.getDocumentsByWorkflowID(workflowid, filter);
            // Links come from DocumentsResource rather than this class, so each document gets the
            // same links that resource builds for it.
            for (Document doc : result) {
                documentResource.generateLinks(doc);
            }

            GenericEntity<List<Document>> entity = new GenericEntity<List<Document>>(result) {
            };
            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // Builds a PublicationsFilter from the query parameters and returns the workflow's matching
    // publications, each with links.
    @GET
    @Path(PATH_WORKFLOWID_PUBLICATIONS)
    public Response getPublications(
            @PathParam("workflowid") String workflowid,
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
            throws  PubServerException {

        try {

            // publicationtypeid goes to checkNumericParam only when supplied, because its default
            // is the empty string. This runs before the filter is built or the service is called.
            if (!"".equals(publicationTypeId)) {
                checkNumericParam(publicationTypeId, "publicationtypeid");
            }

            PublicationsFilter searchFilter = new PublicationsFilter();
            searchFilter.setLabel(label);
            // The publicationid query parameter is stored as the filter's parent id, not as a
            // publication id.
            searchFilter.setParentId(publicationId);
            searchFilter.setPublicationTypeId(publicationTypeId);
            // Here only the exact value "1" selects deleted publications, so "true" or "2" become
            // FALSE. On the documents endpoint, any value other than "0" or "" means TRUE.
            searchFilter.setDeleted("1".equals(deleted) ? Boolean.TRUE : Boolean.FALSE);
            searchFilter.setCreatedOnFrom(createdOnFrom);
            searchFilter.setCreatedOnTo(createdOnTo);
            searchFilter.setUpdatedOnFrom(updatedOnFrom);
            searchFilter.setUpdatedOnTo(updatedOnTo);
            searchFilter.setCreatedBy(createdBy);
            searchFilter.setUpdatedBy(updatedBy);
            searchFilter.setForeignSystemKey(foreignSystemKey);

            List<Publication> result = publicationService.getPublicationsByWorkflowID(workflowid, searchFilter);

            for (Publication pub : result) {
                // Links for each publication come from PublicationsResource.
                publicationResource.generateLinks(pub);
            }

            GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(result) {
            };
            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // Sends the body's steps, together with the path's workflow id, to the step service's set
    // operation, and returns the steps it gives back.
    @PUT
    @Path(PATH_WORKFLOWID_WORKFLOWSTEPS)
    public Response setWorkflowSteps(@PathParam("workflowid") String workflowid,
            List<WorkflowStep> workflowSteps) throws PubServerException {
        try {
            List<WorkflowStep> result = workflowStepService.setWorkflowStepsForWorkflow(workflowid, workflowSteps);

            // Each returned step is linked by WorkflowStepsResource. An empty result is returned
            // with 200, not the 404 that setWorkflows gives.
            for (WorkflowStep workflowStep : result) {
                workflowStepResource.generateLinks(workflowStep);
            }

            GenericEntity<List<WorkflowStep>> entity = new GenericEntity<List<WorkflowStep>>(result) {
            };
            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // Same flow as setWorkflowSteps, but through addWorkflowStepsForWorkflow, answering 200 with
    // the steps the service returns.
    @POST
    @Path(PATH_WORKFLOWID_WORKFLOWSTEPS)
    public Response addWorkflowSteps(@PathParam("workflowid") String workflowid,
            List<WorkflowStep> workflowSteps) throws PubServerException {
        try {
            List<WorkflowStep> result = workflowStepService.addWorkflowStepsForWorkflow(workflowid, workflowSteps);
            for (WorkflowStep workflowStep : result) {
                workflowStepResource.generateLinks(workflowStep);
            }

            GenericEntity<List<WorkflowStep>> entity = new GenericEntity<List<WorkflowStep>>(result) {
            };
            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // The documents go through the workflow service, not the document service, together with the
    // workflow id.
    @PUT
    @Path(PATH_WORKFLOWID_DOCUMENTS)
    public Response setWorkflowProcessForDocument(
            @PathParam("workflowid") String workflowid,
            List<Document> documents) throws PubServerException {
        // With this service you can update information about affected
        // documents.
        try {
            List<Document> result = service.setWorkflowProcessForDocuments(workflowid, documents);
            for (Document doc : result) {
                // The documents the service returns, not the ones posted, are the ones linked and
                // sent back.
                documentResource.generateLinks(doc);
            }
            GenericEntity<List<Document>> entity = new GenericEntity<List<Document>>(result) {
            };

            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }

    // Mirrors setWorkflowProcessForDocument for publications: the list and the workflow id go to
    // the workflow service.
    @PUT
    @Path(PATH_WORKFLOWID_PUBLICATIONS)
    public Response setWorkflowProcessForPublication(
            @PathParam("workflowid") String workflowid,
            List<Publication> publications)
            throws PubServerException {

        // With this service you can update information about affected
        // publications.
        try {
            List<Publication> result = service.setWorkflowProcessForPublications(workflowid, publications);
            for (Publication publication : result) {
                // The returned publications are linked by PublicationsResource and answered with
                // 200; a ServiceException gives the 500 error body.
                publicationResource.generateLinks(publication);
            }

            GenericEntity<List<Publication>> entity = new GenericEntity<List<Publication>>(result) {
            };
            return Response.status(Status.OK).entity(entity).build();

        } catch (ServiceException e) {
            logger.error("PlannerRestService internal error", e);
            return Response
                    .status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new PlannerApiResource(e.getCode(), e.getMessage()))
                    .build();
        }
    }
}
