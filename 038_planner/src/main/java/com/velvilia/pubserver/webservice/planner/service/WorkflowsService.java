/*
 * Stateless EJB that exposes the server's workflow processes (WfmProcess) as planner Workflow
 * resources and assigns workflow processes to documents and publications. Each public method gets
 * a backend bean from the service locator singleton, calls it with the session id from
 * getSessionId(), and maps WfmProcess records to Workflow objects through toWorkflow. A missing
 * backend bean raises ServiceException code 2000, and a backend ServerException is wrapped into a
 * ServiceException with a method-specific code. Batch methods write per-item statuscode and
 * statusmessage onto the returned objects, but a null element or a backend failure aborts the
 * whole batch.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.WorkflowsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.resource.Workflow;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmProcessLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * This class represents business service logic of an WorkflowsService.
 */
@LocalBean
@Stateless(mappedName = "com.velvilia.pubserver.webservice.planner.service.WorkflowsService")
@PubServerPlugin
public class WorkflowsService extends PluginControlDefault implements WorkflowsServiceLocal {

    /**
     * Message prefixes below are joined directly to the backend exception's message when it is
     * wrapped into a ServiceException.
     */
    private static final String WFM_PROCESS_LOCAL_DELETE_PROCESS_EXCEPTION = "wfmProcessLocal.deleteProcess exception:";

    private static final String WFM_PROCESS_LOCAL_EDIT_WORKFLOW_PROCESS_EXCEPTION = "wfmProcessLocal.editWorkflowProcess exception:";

    /**
     * Used for failures of both getAllProcessess and getProcessessByType in getWorkflows.
     */
    private static final String WFM_PROCESS_LOCAL_GET_ALL_PROCESSESS_EXCEPTION = "wfmProcessLocal.getAllProcessess exception:";

    private static final String WFM_PROCESS_LOCAL_GET_WORKFLOW_BY_ID_EXCEPTION = "wfmProcessLocal.getWorkflowById exception:";

    private static final String WFM_PROCESS_LOCAL_IS_NULL = "wfmProcessLocal is NULL";
    
    private static final String NEW_WORKFLOW_LOCAL_IS_NULL = "newWorkflowLocal is NULL";

    /**
     * Object type keys that choose the backend call in both setWorkflowProcess helpers; any value
     * other than OBJECT_TYPE_DOCUMENT takes the publication branch.
     */
    private static final String OBJECT_TYPE_DOCUMENT = "document";

    private static final String OBJECT_TYPE_PUBLICATION = "publication";

    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.WorkflowsService";

    /**
     * Service Locator Enum.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Return an Workflow object from a WfmProcess object.
     * 
     * @param wfmProcess
     *            WfmProcess
     * @return Workflow
     * @throws PubServerException
     *             If an error occurred.
     */
    private static final Workflow toWorkflow(final WfmProcess wfmProcess) throws PubServerException {
        // A null process maps to null; convertToWorflowList filters nulls first, so only direct
        // callers can see this.
        if (wfmProcess == null) {
            return null;
        }
        Workflow res = new Workflow();
        res.setId(wfmProcess.getId());
        res.setName(wfmProcess.getName());
        res.setDescription(wfmProcess.getDescription());
        res.setType(wfmProcess.getType());
        res.setStatustype(wfmProcess.getStatustype());
        // getDeleted() is unboxed without a null check, so it must be set; any positive value
        // means deleted, e.g. 2 gives TRUE, while 0 or a negative value gives FALSE.
        res.setDeleted(wfmProcess.getDeleted().intValue() > 0 ? Boolean.TRUE : Boolean.FALSE);
        // A missing priority defaults to 1000 and a missing sort to 0, so the Workflow always
        // carries both values.
        res.setPriority(wfmProcess.getPriority() != null ? wfmProcess.getPriority().intValue() : 1000);
        res.setSort(wfmProcess.getSort() != null ? wfmProcess.getSort().intValue() : 0);

        return res;
    }

    /**
     * Converts a list of WfmProcess objects to a list of Workflow objects.
     * 
     * @param wfmProcesses
     *            List<WfmProcess>
     * @return List<Workflow>
     * @throws PubServerException
     *             If an error occurred.
     */
    private List<Workflow> convertToWorflowList(List<WfmProcess> wfmProcesses) throws PubServerException {
        // The input list must be non-null; null entries are skipped, so the result keeps input
        // order but may be shorter.
        List<Workflow> workflows = new ArrayList<Workflow>();
        for (WfmProcess wfmProcess : wfmProcesses) {
            if (wfmProcess != null) {
                workflows.add(toWorkflow(wfmProcess));
            }
        }
        return workflows;
    }

    /**
     * Returns a List of all Workflows by Workflow type from server.
     * 
     * @param type
     *            String
     * @return List<Workflow>
     * @throws PubServerException
     *             an exception is occured.
     */
    @Override
    public List<Workflow> getWorkflows(String type) throws PubServerException {    	
        // Stays an empty list when the backend returns null or no processes, so callers never get
        // null.
        List<Workflow> workflows = new ArrayList<Workflow>();
        WfmProcessLocal wfmProcessLocal = serviceLocator.getWfmProcessLocal();
        if (null != wfmProcessLocal) {
            try {
                List<WfmProcess> processes = null;
                // Only the empty string means "all types"; a null type is not equal to "", so it
                // goes to getProcessessByType.
                if ("".equals(type)) {
                    processes = wfmProcessLocal.getAllProcessess(getSessionId());
                } else {
                    processes = wfmProcessLocal.getProcessessByType(getSessionId(), type);
                }
                if (processes != null && !processes.isEmpty()) {
                    workflows = convertToWorflowList(processes);
                }
            } catch (ServerException ex) {
                // Failures from either lookup branch are reported with the getAllProcessess prefix
                // and code 2169.
                throw new ServiceException(WFM_PROCESS_LOCAL_GET_ALL_PROCESSESS_EXCEPTION + ex.getMessage(), ex, 2169, this);
            }
        } else {
            throw new ServiceException(WFM_PROCESS_LOCAL_IS_NULL, null, 2000, this);
        }
        return workflows;
    }

    /**
     * Returns a Workflow by id from server.
     * 
     * @param id
     *            String
     * @return Workflow
     * @throws PubServerException
     *             an exception is occured.
     */
    @Override
    public Workflow getWorkflowById(String id) throws PubServerException, NumberFormatException {
        Workflow workflow = null;
        // The id is parsed before the bean lookup, so a non-numeric id throws
        // NumberFormatException before any backend call; converting back normalises it, e.g. "007"
        // becomes "7" and "+5" becomes "5".
        int idInt = Integer.parseInt(id);
        WfmProcessLocal wfmProcessLocal = serviceLocator.getWfmProcessLocal();
        if (null != wfmProcessLocal) {
            try {
                WfmProcess process = wfmProcessLocal.getProcessessById(getSessionId(), Integer.toString(idInt));
                if (process != null) {
                    workflow = toWorkflow(process);
                } else {
                    // An unknown id is reported as ResourceNotFoundException with code 2002; its
                    // message shows the id as the caller passed it.
                    throw new ResourceNotFoundException("Cannot find Workflow [id=" + id + "]", null, 2002, this);
                }
            } catch (ServerException ex) {
                throw new ServiceException(WFM_PROCESS_LOCAL_GET_WORKFLOW_BY_ID_EXCEPTION + ex.getMessage(), ex, 2170, this);
            }
        } else {
            throw new ServiceException(WFM_PROCESS_LOCAL_IS_NULL, null, 2000, this);
        }
        return workflow;
    }

    /**
     * Update a workflow.
     * 
     * @param workflow
     *            Workflow
     * @return String systemWorkflowID
     * @throws PubServerException
     *             an exception is occured.
     */
    @Override
    public String setWorkflow(Workflow workflow) throws PubServerException {

        WfmProcessLocal wfmProcessLocal = serviceLocator.getWfmProcessLocal();
        // The caller's id is captured up front and returned unchanged after the edits.
        String setWorkflowId = workflow.getId();

        if (null != wfmProcessLocal) {
            // Unlike getWorkflowById, the id is passed as given without numeric parsing.
            WfmProcess process = wfmProcessLocal.getProcessessById(getSessionId(), workflow.getId());
            if (process != null) {
                // editProcess runs only when type or name differ; process.getType() and getName()
                // must be non-null, and a change to priority or sort alone is not written by this
                // call.
                if (!process.getType().equals(workflow.getType()) || !process.getName().equals(workflow.getName())) {
                    try {
                        wfmProcessLocal.editProcess(getSessionId(), workflow.getId(), workflow.getName(), workflow.getType(), workflow.getPriority(), workflow.getSort(),
                                Boolean.TRUE.booleanValue());
                    } catch (ServerException ex) {
                        throw new ServiceException("wfmProcessLocal.editProcess exception" + ex.getMessage(), ex, 2171, this);
                    }
                }
                // The description is written only when both the stored and the new description are
                // non-null and differ; a null description in the request leaves the stored one as
                // it is.
                if (null != process.getDescription() && workflow.getDescription() != null && !process.getDescription().equals(workflow.getDescription())) {
                    try {
                        wfmProcessLocal.editWorkflowProcess(getSessionId(), workflow.getId(), workflow.getName(), workflow.getDescription(), workflow.getPriority());
                    } catch (ServerException ex) {
                        throw new ServiceException(WFM_PROCESS_LOCAL_EDIT_WORKFLOW_PROCESS_EXCEPTION + ex.getMessage(), ex, 2172, this);
                    }
                }
            } else {
                throw new ResourceNotFoundException("Cannot find Workflow [id=" + workflow.getId() + "]", null, 2002, this);
            }
        } else {
            throw new ServiceException(WFM_PROCESS_LOCAL_IS_NULL, null, 2000, this);
        }
        return setWorkflowId;
    }

    /**
     * Batch form of setWorkflow that returns the caller's own Workflow objects, each marked 200
     * when found and edited or 404 when the id is unknown; a null element throws code 2009, after
     * edits for earlier elements have already been sent.
     */
    @Override
    public List<Workflow> setWorkflows(List<Workflow> workflows) throws PubServerException {
        WfmProcessLocal wfmProcessLocal = serviceLocator.getWfmProcessLocal();
        List<Workflow> result = new ArrayList<Workflow>();

        if (null != wfmProcessLocal) {
            for (Workflow workflow : workflows) {
                if (null != workflow) {
                    WfmProcess process = wfmProcessLocal.getProcessessById(getSessionId(), workflow.getId());
                    if (process != null) {
                        if (!process.getType().equals(workflow.getType()) || !process.getName().equals(workflow.getName())) {
                            try {
                                // This editProcess call has no sort argument, unlike the one in
                                // setWorkflow.
                                wfmProcessLocal.editProcess(getSessionId(), workflow.getId(), workflow.getName(), workflow.getType(), workflow.getPriority(),
                                        Boolean.TRUE.booleanValue());
                            } catch (ServerException ex) {
                                throw new ServiceException("wfmProcessLocal.editProcess exception" + ex.getMessage(), ex, 2171, this);
                            }
                        }
                        if (null != process.getDescription() && workflow.getDescription() != null && !process.getDescription().equals(workflow.getDescription())) {
                            try {
                                wfmProcessLocal.editWorkflowProcess(getSessionId(), workflow.getId(), workflow.getName(), workflow.getDescription(), workflow.getPriority());
                            } catch (ServerException ex) {
                                throw new ServiceException(WFM_PROCESS_LOCAL_EDIT_WORKFLOW_PROCESS_EXCEPTION + ex.getMessage(), ex, 2172, this);
                            }
                        }
                        // Status 200 with an empty message marks an element whose process was
                        // found, whether or not anything actually changed.
                        workflow.setStatuscode(200);
                        workflow.setStatusmessage("");
                        result.add(workflow);
                    } else {
                        // An unknown id does not stop the batch; the element is returned with 404
                        // and a message naming the id.
                        workflow.setStatuscode(404);
                        workflow.setStatusmessage("Wokflow [id = '" + workflow.getId() + "' not found");
                        result.add(workflow);
                    }
                } else {
                    throw new ServiceException("setWorkflows List<Workflow> contains an Workflow value = NULL", null, 2009, this);
                }
            }
        } else {
            throw new ServiceException(WFM_PROCESS_LOCAL_IS_NULL, null, 2000, this);
        }

        return result;
    }

    /**
     * Create new Worflows
     * 
     * @param workflows
     *            List<Workflow>
     * @return List<Workflow> the created workflows with statuscode and statusmessage
     * @throws PubServerException
     *             an exception is occured.
     */
    @Override
    public List<Workflow> addWorkflows(List<Workflow> workflows) throws PubServerException {
        // Creates one process per element, sets its description by a separate edit, then reads it
        // back so the result reflects what the server stored.
        WfmProcessLocal wfmProcessLocal = serviceLocator.getWfmProcessLocal();
        List<Workflow> result = new ArrayList<Workflow>();

        if (null != wfmProcessLocal) {

            for (Workflow workflow : workflows) {
                if (null != workflow) {
                    // Holds the id returned by addProcess, which is then used for the description
                    // edit and the read-back.
                    String addWorkflowId = "";
                    try {
                        addWorkflowId = wfmProcessLocal.addProcess(getSessionId(), workflow.getName(), workflow.getType(), workflow.getStatustype(), workflow.getPriority(),
                                Boolean.TRUE, null);
                    } catch (ServerException ex) {
                        throw new ServiceException("wfmProcessLocal.addProcess exception" + ex.getMessage(), ex, 2173, this);
                    }
                    // addProcess takes no description, so a non-empty description is written
                    // afterwards with editWorkflowProcess on the new id; null or "" skips this
                    // step.
                    if (null != workflow.getDescription() && !"".equals(workflow.getDescription())) {
                        try {
                            wfmProcessLocal.editWorkflowProcess(getSessionId(), addWorkflowId, workflow.getName(), workflow.getDescription(), workflow.getPriority());
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_PROCESS_LOCAL_EDIT_WORKFLOW_PROCESS_EXCEPTION + ex.getMessage(), ex, 2172, this);
                        }
                    }
                    // Re-reading gives the server-assigned id and stored values, e.g. a process
                    // saved without priority comes back with the toWorkflow default of 1000.
                    WfmProcess process = wfmProcessLocal.getProcessessById(getSessionId(), addWorkflowId);

                    if (process != null) {
                        // On success the caller's object is replaced by a fresh one built from the
                        // stored process; on 404 the caller's object is returned with the status
                        // set.
                        workflow = toWorkflow(process);
                        workflow.setStatuscode(200);
                        workflow.setStatusmessage("");
                    } else {
                        workflow.setStatuscode(404);
                        workflow.setStatusmessage("Workflow was not found after insert");
                    }
                    result.add(workflow);
                } else {
                    // A null element aborts the batch with code 2009, and processes created for
                    // earlier elements are not rolled back here.
                    throw new ServiceException("setWorkflows List<Workflow> contains an Workflow value = NULL", null, 2009, this);
                }
            }
        } else {
            throw new ServiceException(WFM_PROCESS_LOCAL_IS_NULL, null, 2000, this);
        }
        return result;
    }

    /**
     * Delete a Workflow
     * 
     * @param id
     *            String systemWorkflowID
     * @throws PubServerException
     *             an exception is occured.
     * @return the workflow id
     */
    @Override
    public String deleteWorkflow(String id) throws PubServerException, NumberFormatException {
        WfmProcessLocal wfmProcessLocal = serviceLocator.getWfmProcessLocal();
        // Parsing normalises the id before deletion, yet the original string is returned, e.g.
        // "007" deletes process "7" and returns "007".
        int idInt = Integer.parseInt(id);
        if (null != wfmProcessLocal) {
            try {
                wfmProcessLocal.deleteProcess(getSessionId(), Integer.toString(idInt), Boolean.TRUE);
            } catch (ServerException ex) {
                // Deletion failures are wrapped with code 2174.
                throw new ServiceException(WFM_PROCESS_LOCAL_DELETE_PROCESS_EXCEPTION + ex.getMessage(), ex, 2174, this);
            }
        } else {
            throw new ServiceException(WFM_PROCESS_LOCAL_IS_NULL, null, 2000, this);
        }
        return id;
    }

    /**
     * Sends all document ids to the backend in one call, then marks each document whose id has a
     * non-empty error message with status 406 and that message; other documents keep whatever
     * status they already had.
     */
    @Override
    public List<Document> setWorkflowProcessForDocuments(String workflowProcessID, List<Document> documents) throws PubServerException {
        List<String> documentIDs = new ArrayList<String>();
        
        // parse the IDs
        if (documents != null) {
            for (Document document : documents) {				
                // Document elements must be non-null; a null documents list still makes a backend
                // call with an empty id list and then returns null.
                documentIDs.add(document.getId());
            }
        }

        // assign the workflow process
        Map<String, String> result = this.setWorkflowProcess(workflowProcessID, documentIDs, OBJECT_TYPE_DOCUMENT);

        // parse results and set statuscode and statusmessage
        if (documents != null) {
            for (Document document : documents) {				
                // The backend map is keyed by the same id strings that were sent, so the lookup
                // matches each document to its own error.
                String errorMessage = result.get(document.getId());
                if (errorMessage != null && !errorMessage.isEmpty()) {				
                    document.setStatusmessage(errorMessage);
                    document.setStatuscode(406);
                }
            }
        }
        return documents;
    }

    /**
     * Publication counterpart of setWorkflowProcessForDocuments, with the same 406 marking of
     * publications whose id has a non-empty error message.
     */
    @Override
    public List<Publication> setWorkflowProcessForPublications(String workflowProcessID, List<Publication> publications) throws PubServerException {
        List<String> publicationIDs = new ArrayList<String>();
        
        // parse the IDs
        if (publications != null) {
            for (Publication publication : publications) {				
                // Publication elements must be non-null; a null list still reaches the backend as
                // an empty id list.
                publicationIDs.add(publication.getId());
            }
        }
        
        // assign the workflow process
        Map<String, String> result = this.setWorkflowProcess(workflowProcessID, publicationIDs, OBJECT_TYPE_PUBLICATION);

        // parse results and set statuscode and statusmessage
        if (publications != null) {
            for (Publication publication : publications) {				
                String errorMessage = result.get(publication.getId());
                if (errorMessage != null && !errorMessage.isEmpty()) {				
                    publication.setStatusmessage(errorMessage);
                    publication.setStatuscode(406);
                }
            }
        }
        return publications;
    }
    
    /**
     * Set a Workflow process.
     *
     * @param workflowProcessID The workflow ID
     * @param objectIDs The object IDs (documents or publications)
     * @param objectType The object type
     * @return error messages by object ID
     */
    private Map<String, String> setWorkflowProcess(String workflowProcessID, List<String> objectIDs, String objectType) throws PubServerException {
        // Holds the backend map from object id to error message, used by both batch callers.
        Map<String, String> result;

        NewWorkflowLocal newWorkflowLocal = serviceLocator.getNewWorkflowLocal();
        if (null == newWorkflowLocal) {
            // A missing NewWorkflowLocal bean is reported with code 2000 and the WfmProcessLocal
            // message text.
            throw new ServiceException(WFM_PROCESS_LOCAL_IS_NULL, null, 2000, this);
        }
        String sessionID = getSessionId();

        try {
            // Anything other than the document key is treated as publications.
            if (OBJECT_TYPE_DOCUMENT.equals(objectType)) {
                result = newWorkflowLocal.changeWFMProcessToDocuments(sessionID, objectIDs, workflowProcessID);
            } else {
                result = newWorkflowLocal.changeWFMProcessToPublications(sessionID, objectIDs, workflowProcessID);
            }
        } catch (ServerException e) {
            // Backend failures for either object type are wrapped with code 2159.
            throw new ServiceException("newWorkflowLocal.setWorkflowProcess exception:" + e.getMessage(), e, 2159, this);
        }
        return result;
    }

    /**
     * Assigns the given workflow to one document and returns that workflow on success.
     */
    @Override
    public Workflow setWorkflowProcessForDocument(String documentId, Workflow workflow) throws PubServerException {
        return setWorkflowProcess(documentId, OBJECT_TYPE_DOCUMENT, workflow);
    }

    /**
     * Assigns the given workflow to one publication and returns that workflow on success.
     */
    @Override
    public Workflow setWorkflowProcessForPublication(String publicationId, Workflow workflow) throws PubServerException {
        return setWorkflowProcess(publicationId, OBJECT_TYPE_PUBLICATION, workflow);
    }

    /**
     * Set a Workflow process for a single object.
     *
     * @param objectId The object ID (document or publication)
     * @param objectType The object type
     * @param workflow The workflow to assign
     * @return the given workflow
     */
    private Workflow setWorkflowProcess(String objectId, String objectType, Workflow workflow) throws PubServerException {
        NewWorkflowLocal newWorkflowLocal = serviceLocator.getNewWorkflowLocal();
        if (null == newWorkflowLocal) {
            throw new ServiceException(NEW_WORKFLOW_LOCAL_IS_NULL, null, 2000, this);
        }
        // The backend returns a string for a single assignment; only the empty string counts as
        // success.
        String result = "";
        try {
            String sessionID = getSessionId();
            if (OBJECT_TYPE_DOCUMENT.equals(objectType)) {
                result = newWorkflowLocal.changeWFMProcessToDocument(sessionID, objectId, workflow.getId());
            } else {
                result = newWorkflowLocal.changeWFMProcessToPublication(sessionID, objectId, workflow.getId());
            }
            // a non-empty result is an error message
            if (!"".equals(result)) {
                // A non-empty result is turned into a ServerException so the catch below wraps it
                // the same way as a backend failure, as a ServiceException with code 2159.
                throw new ServerException(2159, this, result);
            }
        } catch (ServerException e) {
            throw new ServiceException("newWorkflowLocal.addWfmProcess exception:" + e.getMessage(), e, 2159, this);
        }
        // The workflow must be non-null because its id is read above; it is returned unchanged and
        // carries no statuscode.
        return workflow;
    }
}
