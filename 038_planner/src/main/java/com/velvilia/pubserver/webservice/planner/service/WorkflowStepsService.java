package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.WorkflowStepsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.WorkflowsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Workflow;
import com.velvilia.pubserver.plannerapi.resource.WorkflowStep;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Session Bean implementation class for WorkflowSteps
 */
@LocalBean
@Stateless(mappedName = WorkflowStepsService.MAPPED_NAME)
@PubServerPlugin
public class WorkflowStepsService extends PluginControlDefault implements WorkflowStepsServiceLocal {

    /*
     * Constants for string format on exceptions.
     */
    private static final String WFM_TODOS_LOCAL_ADD_TODO_AND_ACTION_AND_STATUS_EXCEPTION = "wfmTodosLocal.addTodoAndActionAndStatus exception:";
    private static final String WFM_TODOS_LOCAL_DELETE_TODO_EXCEPTION = "wfmTodosLocal.deleteTodo exception:";
    /**
     * Prefix completed with the parent id and NOT_FOUND, so id "12" gives "Cannot find parent
     * WorkflowStep [id = '12' not found".
     */
    private static final String CANNOT_FIND_PARENT_WORKFLOW_STEP_ID = "Cannot find parent WorkflowStep [id = '";
    private static final String WFM_ACTION_LOCAL_GET_NEXT_ACTIONS_EXCEPTION = "wfmActionLocal.getNextActions exception:";
    private static final String WFM_ACTION_LOCAL_GET_FIRST_ACTION_EXCEPTION = "wfmActionLocal.getFirstAction exception:";
    private static final String WFM_ACTION_LOCAL_GET_SERVER_JOB_ACTION_EXCEPTION2 = "wfmActionLocal.getServerJobAction exception:";
    private static final String WFM_TODOS_LOCAL_EDIT_WFM_TODO_EXCEPTION = "wfmTodosLocal.editWfmTodo exception:";
    private static final String WFM_TODOS_LOCAL_GET_TODOS_BY_PROCESS_ID_EXCEPTION = "wfmTodosLocal.getTodosByProcessId exception:";
    private static final String NOT_FOUND = "' not found";
    /**
     * Joined as WORKFLOW_STEP_ID + id + NOT_FOUND, so id "7" yields "WorkflowStep id = '7' not
     * found"; the batch methods reuse the prefix with other suffixes such as "' already exists".
     */
    private static final String WORKFLOW_STEP_ID = "WorkflowStep id = '";
    private static final String WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION = "wfmTodosLocal.getTodoById exception:";
    private static final String WFM_ACTION_LOCAL_GET_SERVER_JOB_ACTION_EXCEPTION = "WfmActionLocal.getServerJobAction exception:";
    private static final String WFM_ACTION_LOCAL_IS_NULL = "WfmActionLocal is NULL";
    private static final String WFM_TODOS_LOCAL_IS_NULL = "wfmTodosLocal is NULL";
    private static final String WFM_TODOS_LOCAL_GET_WFM_SERVER_JOB_PARAMS_EXCEPTION = "wfmTodosLocal.getWfmServerJobParams exception:";
    private static final String WFM_PROCESS_LOCAL_IS_NULL = "wfmProcessLocal is NULL";
    public final static String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.WorkflowStepsService";

    /**
     * Enum singleton giving access to the backend beans. Its getters are called again in each
     * method and the result is null-checked, because a missing bean is reported as a
     * ServiceException rather than used.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Injected by the container and read only by getWorkflowSteps, to list every workflow when the
     * process id is empty.
     */
    @EJB
    WorkflowsServiceLocal workflowService;

    private WorkflowStep toWorkflowStep(final WfmTodo input) throws PubServerException {
        if (null == input) {
            return null;
        }
        WorkflowStep res = new WorkflowStep();

        res.setId(input.getId());

        res.setName(input.getName());

        res.setDescription(input.getDescription());

        res.setPersonId(input.getPersonId());

        res.setFatherId(input.getFatherId());

        res.setProcessId(input.getProcessId());

        res.setEmailsend(input.getEmailsend());

        res.setEmailsubject(input.getEmailsubject());

        res.setEmailtext(input.getEmailtext());

        res.setTeamId(input.getTeamId());

        res.setFinishSet(input.getFinishSet());

        // Any positive count marks the step deleted: 1 or 2 gives TRUE, while 0 or a negative
        // value gives FALSE.
        res.setDeleted(input.getDeleted().intValue() > 0 ? Boolean.TRUE : Boolean.FALSE);

        res.setFirstTodo(input.getFirstTodo());

        res.setLastTodo(null != input.getLastTodo() ? input.getLastTodo().intValue() : 0);

        res.setAddPersonRule(input.getAddPersonRule());

        res.setSort(input.getSort());

        res.setType(null != input.getTodoType() ? input.getTodoType().intValue() : 0);

        res.setGenerateTodo(input.getGenerateTodo());

        res.setAutomaticGenerateTodo(input.getAutomaticGenerateTodo());

        res.setDefaultDurationType(null != input.getDefaultDurationType() ? input.getDefaultDurationType().intValue() : 0);

        // A missing duration value becomes the empty string rather than null.
        res.setDefaultDurationValue(null != input.getDefaultDurationValue() ? input.getDefaultDurationValue() : "");

        res.setServerJobName(input.getServerJobName());

        res.setServerJobLabel(input.getServerJobLabel());

        res.setServerJobHelptext(input.getServerJobHelptext());

        res.setServerJobExecutionType(input.getServerJobExecutionType());

        res.setServerJobExecutionDatetime(input.getServerJobExecutionDatetime());

        res.setPriority(input.getPriority());
        // One session id is read here and reused for all four backend calls that follow.
        String sessionID = getSessionId();
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if (null != wfmTodosLocal) {
            try {
                // Parameters are stored by identifier and null entries are skipped; a null or
                // empty list adds no parameters.
                List<WfmServerJobParam> paramList = wfmTodosLocal.getWfmServerJobParams(sessionID, input.getId());
                if (null != paramList && !paramList.isEmpty()) {
                    for (WfmServerJobParam param : paramList) {
                        if (null != param) {
                            res.putServerJobParams(param.getIdentifier(), param.getValue());
                        }
                    }
                }
            } catch (ServerException ex) {
                throw new ServiceException(WFM_TODOS_LOCAL_GET_WFM_SERVER_JOB_PARAMS_EXCEPTION + ex.getMessage(), ex, 2175, this);
                } 
            // The action bean is fetched only after the parameters have loaded, and its absence
            // still fails the whole conversion.
            WfmActionLocal wfmActionLocal = serviceLocator.getWfmActionLocal();
            if (null != wfmActionLocal) {
                try {
                    // Outcome codes 1, 2 and 3 select the success, business-error and
                    // technical-error actions. The step stores the id of each action found, not
                    // the id of the step that action leads to, and sets nothing for an outcome
                    // without an action.
                    WfmAction actionSucces = wfmActionLocal.getServerJobAction(sessionID, input.getId(), 1, null);
                    if(null != actionSucces) {
                        res.setNextActionIdOnSucess(actionSucces.getId());
                    }
                    WfmAction actionBusinessError = wfmActionLocal.getServerJobAction(sessionID, input.getId(), 2, null);
                    if(null != actionBusinessError) {
                        res.setNextActionIdOnBussinessError(actionBusinessError.getId());
                    }
                    WfmAction actionTechnicalError = wfmActionLocal.getServerJobAction(sessionID, input.getId(), 3, null);
                    if(null != actionTechnicalError) {
                        res.setNextActionIdOnTechnicalError(actionTechnicalError.getId());
                    }
                } catch (ServerException ex) {
                    throw new ServiceException(WFM_ACTION_LOCAL_GET_SERVER_JOB_ACTION_EXCEPTION + ex.getMessage(), ex, 2176, this);
                }
            } else {
                throw new ServiceException(WFM_ACTION_LOCAL_IS_NULL, null, 2000, this);
            }
        } else {
            throw new ServiceException(WFM_TODOS_LOCAL_IS_NULL, null, 2000, this);
        }
        return res;
    }

    /**
     * Converts each non-null record in input order and skips nulls, so the result can be shorter
     * than the input. The list itself must not be null, because the loop dereferences it.
     */
    private List<WorkflowStep> toWorkflowStepList(List<WfmTodo> inputs) throws PubServerException {

        List<WorkflowStep> wokflowSteps = new ArrayList<>();

        for (WfmTodo input : inputs) {
            if (input != null) {
                wokflowSteps.add(toWorkflowStep(input));
            }
        }
        return wokflowSteps;
    }

    /**
     * Gets WorkflowSteps for Workflow, according to WorkflowSteps id
     *
     * @param id ID of Workflow's step to be obtained
     * @return WorkflowStep
     * @throws PubServerException
     * @throws NumberFormatException
     */
    @Override
    public WorkflowStep getWorkflowStep(String id) throws PubServerException, NumberFormatException {
        // Parsing first rejects non-numeric ids with NumberFormatException before any backend
        // call. The round trip through Integer.toString normalizes the id, so "007" or "+7" is
        // looked up as "7".
        int idInt = Integer.parseInt(id);
        WorkflowStep workflowStep = null;
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if (null != wfmTodosLocal) {
            try {
                String sessionID = getSessionId();
                WfmTodo wfmTodo = wfmTodosLocal.getTodoById(sessionID, Integer.toString(idInt));
                // An unknown id is reported as not found instead of being returned as null.
                if (null == wfmTodo) {
                    throw new ResourceNotFoundException(WORKFLOW_STEP_ID + id + NOT_FOUND, null, 2002, this);
                }
                workflowStep = toWorkflowStep(wfmTodo);
            } catch (ServerException ex) {
                throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
            }
        } else {
            throw new ServiceException(WFM_TODOS_LOCAL_IS_NULL, null, 2000, this);
        }
        return workflowStep;
    }

    /**
     * Gets list of WorkflowSteps for Workflow
     *
     * @param processID process ID of the Workflow
     * @return List<WorkflowStep>
     * @throws PubServerException
     * @throws NumberFormatException
     */
    @Override
    public List<WorkflowStep> getWorkflowSteps(String processID) throws PubServerException, NumberFormatException {
        // The method either returns a non-empty list or throws, so this null is never handed back.
        List<WorkflowStep> result = null;

        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if (null != wfmTodosLocal) {
            try {
                List<WfmTodo> wfmTodoList = null;
                if ("".equals(processID)) {
                    List<Workflow> workflowsList = workflowService.getWorkflows("");
                    if (null != workflowsList && !workflowsList.isEmpty()) {
                        wfmTodoList = new ArrayList<>();
                        for (Workflow workflow : workflowsList) {
                            if (null != workflow) {
                                List<WfmTodo> subList = wfmTodosLocal.getTodosByProcessId(getSessionId(), workflow.getId());
                                if (null != subList && !subList.isEmpty()) {
                                    wfmTodoList.addAll(subList);
                                }
                            }
                        }
                    }
                } else {
                    // The id is normalized the same way as in getWorkflowStep, so "012" is queried
                    // as "12".
                    int processIDInt = Integer.parseInt(processID);
                    wfmTodoList = wfmTodosLocal.getTodosByProcessId(getSessionId(), Integer.toString(processIDInt));
                }
                // An empty combined result counts as not found, so callers never receive an empty
                // list. The message echoes the raw argument, so "" gives "Workflow steps for
                // process id = '' not found".
                if (null == wfmTodoList || wfmTodoList.isEmpty()) {
                    throw new ResourceNotFoundException("Workflow steps for process id = '" + processID + NOT_FOUND, null, 2002, this);
                }
                result = toWorkflowStepList(wfmTodoList);
            } catch (ServerException ex) {
                throw new ServiceException(WFM_TODOS_LOCAL_GET_TODOS_BY_PROCESS_ID_EXCEPTION + ex.getMessage(), ex, 2110, this);
            }
        } else {
            throw new ServiceException(WFM_TODOS_LOCAL_IS_NULL, null, 2000, this);
        }
        return result;
    }

    /**
     * Set Workflow's step
     *
     * @param workflowStep WorkflowStep to be set
     * @return WorkflowStep
     * @throws PubServerException
     *
     */
    @Override
    public WorkflowStep setWorkflowStep(WorkflowStep workflowStep) throws PubServerException {
        // Updates an existing step only. The id is looked up first, then every editable field is
        // written in one editWfmTodo call, and the record is read back so the returned step shows
        // what the backend stored.
        WorkflowStep result = null;
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if (null != wfmTodosLocal) {
            String sessionID = getSessionId();
            WfmTodo todo = wfmTodosLocal.getTodoById(sessionID, workflowStep.getId());
            if (todo != null) {
                // The flag fields are sent as booleans by comparing with 1, so a finishSet of 1
                // becomes true while 0 or 2 become false. The int email-send value is sent as its
                // decimal string, so 1 becomes "1". The finishSet, firstTodo and lastTodo values
                // are unboxed, so the incoming step must carry them.
                wfmTodosLocal.editWfmTodo(sessionID, workflowStep.getId(), workflowStep.getName(), workflowStep.getDescription(), Integer.toString(workflowStep.getEmailsend()), workflowStep.getEmailsubject(), workflowStep.getEmailtext(), 1 == (workflowStep.getFinishSet().intValue()), 1 == (workflowStep.getFirstTodo().intValue()), 1 == (workflowStep.getLastTodo().intValue()), workflowStep.getType(), workflowStep.getDefaultDurationType(), workflowStep.getDefaultDurationValue(), workflowStep.getGenerateTodo(), workflowStep.getAutomaticGenerateTodo(), workflowStep.getPersonId(), workflowStep.getServerJobName(), workflowStep.getServerJobHelptext(), workflowStep.getServerJobExecutionType(), workflowStep.getServerJobExecutionDatetime(),workflowStep.getNextActionIdOnSucess(),workflowStep.getNextActionIdOnBussinessError(),workflowStep.getNextActionIdOnTechnicalError(), workflowStep.getPriority(),workflowStep.getServerJobParams(),Boolean.TRUE);
                try {
                    // Reading back after the edit returns the stored state, including any values
                    // the backend changed, instead of echoing the request.
                    WfmTodo wfmTodo = wfmTodosLocal.getTodoById(sessionID, workflowStep.getId());
                    if (null == wfmTodo) {
                        throw new ResourceNotFoundException(WORKFLOW_STEP_ID + workflowStep.getId() + NOT_FOUND, null, 2002, this);
                    }
                    result = toWorkflowStep(wfmTodo);
                } catch (ServerException ex) {
                    throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
                }
            } else {
                // A missing step is not created here; creation goes through addWorkflowSteps.
                throw new ResourceNotFoundException("Cannot find WorkflowStep [id=" + workflowStep.getId() + "]", null, 2002, this);
            }
        } else {
            throw new ServiceException(WFM_PROCESS_LOCAL_IS_NULL, null, 2000, this);
        }
        return result;
    }

    /**
     * Set list of Workflow's steps
     *
     * @param workflowSteps List<WorkflowStep> of WorkflowSteps to be set
     * @return List<WorkflowStep>
     * @throws PubServerException
     *
     */
    @Override
    public List<WorkflowStep> setWorkflowSteps(List<WorkflowStep> workflowSteps) throws PubServerException {

        // Batch update that does not stop on a missing or null item. Each input yields one result
        // in input order: either the re-read stored step, or the input (or a placeholder for a
        // null) marked with status code 404 and a message. Backend exceptions still abort the loop
        // and are rethrown as ServiceException.
        List<WorkflowStep> result = new ArrayList<>();
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if (null != wfmTodosLocal) {
            String sessionID = getSessionId();
            // The list itself must be non-null; null entries inside it are handled by the else
            // branch below.
            for (WorkflowStep workflowStep : workflowSteps) {
                if (null != workflowStep) {
                    // Existence is checked for each item before editing, so unknown ids are
                    // reported in the result instead of being passed to editWfmTodo.
                    WfmTodo todo = wfmTodosLocal.getTodoById(sessionID, workflowStep.getId());
                    if (todo != null) {
                        try {
                            // Same field mapping as setWorkflowStep: the flags are compared with 1
                            // and email-send is converted to a decimal string.
                            wfmTodosLocal.editWfmTodo(sessionID, workflowStep.getId(), workflowStep.getName(), workflowStep.getDescription(), Integer.toString(workflowStep.getEmailsend()), workflowStep.getEmailsubject(), workflowStep.getEmailtext(), 1 == (workflowStep.getFinishSet().intValue()), 1 == (workflowStep.getFirstTodo().intValue()), 1 == (workflowStep.getLastTodo().intValue()), workflowStep.getType(), workflowStep.getDefaultDurationType(), workflowStep.getDefaultDurationValue(), workflowStep.getGenerateTodo(), workflowStep.getAutomaticGenerateTodo(), workflowStep.getPersonId(), workflowStep.getServerJobName(), workflowStep.getServerJobHelptext(), workflowStep.getServerJobExecutionType(), workflowStep.getServerJobExecutionDatetime(), workflowStep.getNextActionIdOnSucess(), workflowStep.getNextActionIdOnBussinessError(), workflowStep.getNextActionIdOnTechnicalError(), workflowStep.getPriority(), workflowStep.getServerJobParams(),Boolean.TRUE);
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_TODOS_LOCAL_EDIT_WFM_TODO_EXCEPTION + ex.getMessage(), ex, 2178, this);
                        }
                        try {
                            WfmTodo wfmTodo = wfmTodosLocal.getTodoById(sessionID, workflowStep.getId());
                            if (null != wfmTodo) {
                                result.add(toWorkflowStep(wfmTodo));
                            } else {
                                // The edit succeeded but the record could not be read again, so
                                // the caller receives its own input flagged 404.
                                workflowStep.setStatuscode(404);
                                workflowStep.setStatusmessage("WorkflowStep id = '" + workflowStep.getId() + "' not found after update");
                                result.add(workflowStep);
                            }
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
                        }
                    } else {
                        workflowStep.setStatuscode(404);
                        workflowStep.setStatusmessage(WORKFLOW_STEP_ID + workflowStep.getId() + NOT_FOUND);
                        result.add(workflowStep);
                    }
                } else {
                    // A fresh step carries the status for a null entry, which keeps the result the
                    // same length as the input.
                    WorkflowStep wfmStep = new WorkflowStep();
                    wfmStep.setStatuscode(404);
                    wfmStep.setStatusmessage("WorkflowStep not found, because it has value NULL");
                    result.add(wfmStep);
                }
            }
        } else {
            throw new ServiceException(WFM_PROCESS_LOCAL_IS_NULL, null, 2000, this);
        }
        return result;
    }

    /**
     * Add list of Workflow's steps
     *
     * @param workflowSteps List<WorkflowStep> of WorkflowSteps to be set
     * @return List<WorkflowStep>
     * @throws PubServerException
     */
    @Override
    public List<WorkflowStep> addWorkflowSteps(List<WorkflowStep> workflowSteps) throws PubServerException {

        // Batch insert. Items whose id already exists are rejected with 404 "already exists".
        // Other items are created, filled in by a second edit, read again and returned with status
        // code 201. Null items give a 404 placeholder, so the results match the input one for one
        // and in order; backend exceptions abort the batch.
        List<WorkflowStep> result = new ArrayList<>();
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if (null != wfmTodosLocal) {
            String sessionID = getSessionId();
            // The list must be non-null; null entries get a placeholder in the final else branch.
            for (WorkflowStep workflowStep : workflowSteps) {
                if (null != workflowStep) {

                    // The input id serves only for this duplicate check; the created record
                    // receives the id returned by the backend.
                    WfmTodo todo = wfmTodosLocal.getTodoById(sessionID, workflowStep.getId());
                    if (todo == null) {
                        String insertedID = "";
                        try {
                            // The create call takes only name, process id, description and type;
                            // the remaining fields are written by the editWfmTodo call that
                            // follows on the new id.
                            insertedID = wfmTodosLocal.addTodoAndActionAndStatus(sessionID, workflowStep.getName(), workflowStep.getProcessId(), workflowStep.getDescription(), workflowStep.getType(), Boolean.TRUE);
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_TODOS_LOCAL_ADD_TODO_AND_ACTION_AND_STATUS_EXCEPTION + ex.getMessage(), ex, 2179, this);
                        }
                        // An empty id from the create call is treated as a failed insert and
                        // reported with 404, with no further backend calls for that item.
                        if (!"".equals(insertedID)) {
                            try {
                                // This editWfmTodo form takes no priority argument, so the input
                                // step's priority is not sent. The flag fields are compared with 1
                                // as in the update methods.
                                wfmTodosLocal.editWfmTodo(sessionID, insertedID, workflowStep.getName(), workflowStep.getDescription(), Integer.toString(workflowStep.getEmailsend()), workflowStep.getEmailsubject(), workflowStep.getEmailtext(), 1 == (workflowStep.getFinishSet().intValue()), 1 == (workflowStep.getFirstTodo().intValue()), 1 == (workflowStep.getLastTodo().intValue()), workflowStep.getType(), workflowStep.getDefaultDurationType(), workflowStep.getDefaultDurationValue(), workflowStep.getGenerateTodo(), workflowStep.getAutomaticGenerateTodo(), workflowStep.getPersonId(), workflowStep.getServerJobName(), workflowStep.getServerJobHelptext(), workflowStep.getServerJobExecutionType(), workflowStep.getServerJobExecutionDatetime(), workflowStep.getNextActionIdOnSucess(), workflowStep.getNextActionIdOnBussinessError(), workflowStep.getNextActionIdOnTechnicalError(), workflowStep.getServerJobParams(), Boolean.TRUE);
                            } catch (ServerException ex) {
                                throw new ServiceException(WFM_TODOS_LOCAL_EDIT_WFM_TODO_EXCEPTION + ex.getMessage(), ex, 2178, this);
                            }
                            try {
                                WfmTodo wfmTodo = wfmTodosLocal.getTodoById(sessionID, insertedID);
                                if (null != wfmTodo) {
                                    WorkflowStep wfStep = toWorkflowStep(wfmTodo);
                                    // 201 marks the steps actually created, which sets them apart
                                    // from the 404 entries in the same list.
                                    wfStep.setStatuscode(201);
                                    result.add(wfStep);
                                } else {
                                    workflowStep.setStatuscode(404);
                                    workflowStep.setStatusmessage(WORKFLOW_STEP_ID + workflowStep.getId() + "' not found after update");
                                    result.add(workflowStep);
                                }
                            } catch (ServerException ex) {
                                throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
                            }
                        } else {
                            workflowStep.setStatuscode(404);
                            workflowStep.setStatusmessage("Cannot inserrt WorkflowStep [name = '" + workflowStep.getName() + NOT_FOUND);
                            result.add(workflowStep);
                        }
                    } else {
                        workflowStep.setStatuscode(404);
                        workflowStep.setStatusmessage(WORKFLOW_STEP_ID + workflowStep.getId() + "' already exists");
                        result.add(workflowStep);
                    }
                } else {
                    WorkflowStep wfmStep = new WorkflowStep();
                    wfmStep.setStatuscode(404);
                    wfmStep.setStatusmessage("WorkflowStep not found, because it has value NULL");
                    result.add(wfmStep);
                }
            }
        } else {
            throw new ServiceException(WFM_PROCESS_LOCAL_IS_NULL, null, 2000, this);
        }
        return result;
    }

    /**
     * Delete Workflow's step
     *
     * @param id String id of Workflow's step to be deleted
     * @return boolean true; failures are thrown as exceptions
     * @throws PubServerException
     *
     */
    @Override
    public boolean deleteWorkflowStep(String id) throws PubServerException, NumberFormatException {
        // Parses and normalizes the id as getWorkflowStep does, so "05" is deleted as "5". Returns
        // true once deleteTodo returns, because no existence check is made here.
        int idInt = Integer.parseInt(id);
        boolean result = Boolean.TRUE;
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if (null != wfmTodosLocal) {
            try {
                String sessionID = getSessionId();
                wfmTodosLocal.deleteTodo(sessionID, Integer.toString(idInt), Boolean.TRUE);
            } catch (ServerException ex) {
                throw new ServiceException(WFM_TODOS_LOCAL_DELETE_TODO_EXCEPTION + ex.getMessage(), ex, 2180, this);
            }
        } else {
            throw new ServiceException(WFM_TODOS_LOCAL_IS_NULL, null, 2000, this);
        }
        return result;
    }

    /**
     * Gets list of next WorkflowSteps for Workflow's step
     *
     * @param workflowStepID id of parent Workflow's step to be obtained
     * @return List<WorkflowStep> list of next Workflow's steps for parent Workflow step
     * @throws PubServerException
     * @throws NumberFormatException
     */
    @Override
    public List<WorkflowStep> getNextWorkflowSteps(String workflowStepID) throws PubServerException, NumberFormatException {
        // Starts empty and stays empty when the parent has no matching actions or their target
        // steps no longer exist. The parent id is passed to the backend as given, without numeric
        // parsing.
        List<WorkflowStep> result = new ArrayList<>();
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if (null != wfmTodosLocal) {
            try {
                String sessionID = getSessionId();
                /*
                 * Get WfmTodo for parent ID to find its type.
                 * If type is 1 (server job), the steps reached by its SUCCESS,
                 * BUSINESS ERROR and TECHNICAL ERROR actions are returned.
                 * Otherwise the steps reached by the next actions after its
                 * first action are returned.
                 */
                WfmTodo wfmTodo = wfmTodosLocal.getTodoById(sessionID, workflowStepID);
                if (null == wfmTodo) {
                    throw new ResourceNotFoundException(CANNOT_FIND_PARENT_WORKFLOW_STEP_ID + workflowStepID + NOT_FOUND, null, 2002, this);
                }
                WfmActionLocal wfmActionLocal = serviceLocator.getWfmActionLocal();
                if (null != wfmActionLocal) {
                    if (wfmTodo.getTodoType() == 1) {
                        try {
                            WfmAction actionSucces = wfmActionLocal.getServerJobAction(sessionID, wfmTodo.getId(), 1, null);
                            if (null != actionSucces) {
                                try {
                                    WfmTodo wfmTodoSucces = wfmTodosLocal.getTodoById(sessionID, actionSucces.getNextTodoId());
                                    if (null != wfmTodoSucces) {
                                        result.add(toWorkflowStep(wfmTodoSucces));
                                    }
                                } catch (ServerException ex) {
                                    throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
                                }
                            }
                            WfmAction actionBusinessError = wfmActionLocal.getServerJobAction(sessionID, wfmTodo.getId(), 2, null);
                            if (null != actionBusinessError) {
                                try {
                                    WfmTodo wfmTodoBusinessError = wfmTodosLocal.getTodoById(sessionID, actionBusinessError.getNextTodoId());
                                    if (null != wfmTodoBusinessError) {
                                        result.add(toWorkflowStep(wfmTodoBusinessError));
                                    }
                                } catch (ServerException ex) {
                                    throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
                                }
                            }
                            WfmAction actionTechnicalError = wfmActionLocal.getServerJobAction(sessionID, wfmTodo.getId(), 3, null);
                            if (null != actionTechnicalError) {
                                try {
                                    WfmTodo wfmTodoTechnicalError = wfmTodosLocal.getTodoById(sessionID, actionTechnicalError.getNextTodoId());
                                    if (null != wfmTodoTechnicalError) {
                                        result.add(toWorkflowStep(wfmTodoTechnicalError));
                                    }
                                } catch (ServerException ex) {
                                    throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
                                }
                            }
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_ACTION_LOCAL_GET_SERVER_JOB_ACTION_EXCEPTION2 + ex.getMessage(), ex, 2176, this);
                        }
                    } else {
                        try {
                            // Other step types reach their successors through the actions that
                            // follow the parent's first action; with no first action the result is
                            // empty.
                            WfmAction firstAction = wfmActionLocal.getFirstAction(sessionID, wfmTodo.getId(), null);
                            if (null != firstAction) {
                                try {
                                    List<WfmAction> actions = wfmActionLocal.getNextActions(sessionID, firstAction.getId(), null);
                                    if (null != actions && !actions.isEmpty()) {
                                        for (WfmAction action : actions) {
                                            if (null != action) {
                                                try {
                                                    WfmTodo wfmTodoFromAction = wfmTodosLocal.getTodoById(sessionID, action.getNextTodoId());
                                                    if (null != wfmTodoFromAction) {
                                                        result.add(toWorkflowStep(wfmTodoFromAction));
                                                    }
                                                } catch (ServerException ex) {
                                                    throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
                                                }
                                            }
                                        }
                                    }
                                } catch (ServerException ex) {
                                    throw new ServiceException(WFM_ACTION_LOCAL_GET_NEXT_ACTIONS_EXCEPTION + ex.getMessage(), ex, 2181, this);
                                }
                            }
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_ACTION_LOCAL_GET_FIRST_ACTION_EXCEPTION + ex.getMessage(), ex, 2182, this);
                        }
                    }
                } else {
                    throw new ServiceException(WFM_ACTION_LOCAL_IS_NULL, null, 2000, this);
                }
            } catch (ServerException ex) {
                // Catches backend failures not handled by the inner blocks, such as the parent
                // lookup at the top of the method; the nested lookups are wrapped by their own
                // handlers with their own messages.
                throw new ServiceException(WFM_TODOS_LOCAL_GET_TODOS_BY_PROCESS_ID_EXCEPTION + ex.getMessage(), ex, 2110, this);
            }
        } else {
            throw new ServiceException(WFM_TODOS_LOCAL_IS_NULL, null, 2000, this);
        }
        return result;
    }

    private boolean checkChildrenForWorkflowStepJob(WfmTodosLocal wfmTodosLocal,String parentworkflowStepID, List<WorkflowStep> children) throws PubServerException {
        /*
         * check parameter children
         * there may be at most three children, none with NextActionEnum == 0,
         * and at most one each with
         * NextActionEnum == 1 (SUCCESS),
         * NextActionEnum == 2 (BUSINESS ERROR),
         * NextActionEnum == 3 (TECHNICAL ERROR)
         * - check if in wfm_todos is exists record for ID = WorkflowStep.id
         */
        if(null == children || children.isEmpty()) {
            return true;
        } else {
            if(children.size()>3) {
                return  false;
            } else {
                int forEq1 = 0;
                int forEq2 = 0;
                int forEq3 = 0;
                for(WorkflowStep wfmStep:children) {
                    if(null == wfmStep) {
                        return false;
                    } else {
                        if(0 == wfmStep.getNextActionEnum()) {
                            return false;
                        } else if(1 == wfmStep.getNextActionEnum()) {
                            forEq1++;
                        } else if(2 == wfmStep.getNextActionEnum()) {
                            // The parent may be its own success target, but not its own
                            // business-error or technical-error target.
                            if(parentworkflowStepID.equals(wfmStep.getId())) {
                                return false;
                            } else {
                                forEq2++;
                            }
                        } else if(3 == wfmStep.getNextActionEnum()) {
                            if(parentworkflowStepID.equals(wfmStep.getId())) {
                                return false;
                            } else {
                                forEq3++;
                            }
                        } 
                        WfmTodo wfmTodo = wfmTodosLocal.getTodoById(getSessionId(), wfmStep.getId());
                        if(null == wfmTodo) {
                            return false;
                        } 
                    }
                }
                // Counts are compared only after the loop, so a repeated outcome is detected only
                // once all children have passed the per-item checks.
                if(1 <forEq1 || 1 <forEq2 || 1 <forEq3) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Returns the id of the first non-null child whose outcome equals type, or "" when the list is
     * null or no child matches. For example, children (id "12", outcome 2) and (id "15", outcome
     * 1) give "15" for type 1 and "" for type 3.
     */
    private String getWfmTodoIDFromChildren(List<WorkflowStep> children, int type) {
        if (null == children) {
            return "";
        }
        for(WorkflowStep wfmStep:children) {
            if(null == wfmStep) {
                continue;
            } else  if(type == wfmStep.getNextActionEnum()) {
                return wfmStep.getId();
            } 
        }
        return "";
    }

    /**
     * Sets list of next WorkflowSteps for Workflow's step
     *
     * @param parentworkflowStepID id of parent Workflow's step for list of children to be set
     * @param children list of next Workflow's steps to be set for parent Workflow step
     * @return List<WorkflowStep> list of next Workflow's steps for parent Workflow step
     * @throws PubServerException
     * @throws NumberFormatException
     */
    @Override
    public List<WorkflowStep> setNextWorkflowSteps(String parentworkflowStepID, List<WorkflowStep> children) throws PubServerException, NumberFormatException {
        // Replaces the successors of a parent step and returns the successors now in place. A
        // server-job parent has its children checked, its three outcome links rewritten through
        // editWfmTodo, and the reached steps read again. Any other parent has its next actions
        // matched against the children: actions leading outside the children are deleted and
        // missing children are added.
        List<WorkflowStep> result = new ArrayList<>();
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if (null != wfmTodosLocal) {
            try {
                String sessionID = getSessionId();
                /*
                 * Get WfmTodo for parent ID to find its type.
                 * If type is 1 (server job), the children are set as the steps
                 * reached by its SUCCESS, BUSINESS ERROR and TECHNICAL ERROR actions.
                 * Otherwise the children are set as the steps reached by the
                 * next actions after its first action.
                 */
                WfmTodo wfmTodo = wfmTodosLocal.getTodoById(sessionID, parentworkflowStepID);
                if (null == wfmTodo) {
                    throw new ResourceNotFoundException(CANNOT_FIND_PARENT_WORKFLOW_STEP_ID + parentworkflowStepID + "' not found", null, 2002, this);
                }
                WfmActionLocal wfmActionLocal = serviceLocator.getWfmActionLocal();
                if (null != wfmActionLocal) {
                    // The stored type is unboxed here, as in getNextWorkflowSteps.
                    if (wfmTodo.getTodoType() == 1) {
                        //check parameter children
                        boolean checkChildrenForWorkflowStepJob = checkChildrenForWorkflowStepJob(wfmTodosLocal, parentworkflowStepID, children);
                        if (!checkChildrenForWorkflowStepJob) {
                            // A failed check aborts before any change is written.
                            throw new ServiceException("Children parameters are not allowed for WorkflowStep[id='" + parentworkflowStepID + "']", null, 2009, this);
                        } 
                        // The parent's current fields are loaded so that the next edit writes them
                        // back unchanged and alters only the three next-action positions.
                        WorkflowStep workflowStep = toWorkflowStep(wfmTodo);
                        try {
                            // The child step ids for outcomes 1, 2 and 3 go into the three
                            // next-action positions; an outcome without a child gets "" from
                            // getWfmTodoIDFromChildren.
                            wfmTodosLocal.editWfmTodo(sessionID, workflowStep.getId(), workflowStep.getName(), workflowStep.getDescription(), Integer.toString(workflowStep.getEmailsend()), workflowStep.getEmailsubject(), workflowStep.getEmailtext(), 1 == (workflowStep.getFinishSet().intValue()), 1 == (workflowStep.getFirstTodo().intValue()), 1 == (workflowStep.getLastTodo().intValue()), workflowStep.getType(), workflowStep.getDefaultDurationType(), workflowStep.getDefaultDurationValue(), workflowStep.getGenerateTodo(), workflowStep.getAutomaticGenerateTodo(), workflowStep.getPersonId(), workflowStep.getServerJobName(), workflowStep.getServerJobHelptext(), workflowStep.getServerJobExecutionType(), workflowStep.getServerJobExecutionDatetime(), getWfmTodoIDFromChildren(children,1), getWfmTodoIDFromChildren(children,2), getWfmTodoIDFromChildren(children,3), workflowStep.getServerJobParams(), Boolean.TRUE);
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_TODOS_LOCAL_EDIT_WFM_TODO_EXCEPTION + ex.getMessage(), ex, 2178, this);
                        } 
                        try {
                            // Reading the actions back after the edit returns the steps the
                            // backend actually linked, in the order success, business error,
                            // technical error.
                            WfmAction actionSucces = wfmActionLocal.getServerJobAction(sessionID, wfmTodo.getId(), 1, null);
                            if (null != actionSucces) {
                                try {
                                    WfmTodo wfmTodoSucces = wfmTodosLocal.getTodoById(sessionID, actionSucces.getNextTodoId());
                                    if (null != wfmTodoSucces) {
                                        result.add(toWorkflowStep(wfmTodoSucces));
                                    }
                                } catch (ServerException ex) {
                                    throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
                                }
                            }
                            WfmAction actionBusinessError = wfmActionLocal.getServerJobAction(sessionID, wfmTodo.getId(), 2, null);
                            if (null != actionBusinessError) {
                                try {
                                    WfmTodo wfmTodoBusinessError = wfmTodosLocal.getTodoById(sessionID, actionBusinessError.getNextTodoId());
                                    if (null != wfmTodoBusinessError) {
                                        result.add(toWorkflowStep(wfmTodoBusinessError));
                                    }
                                } catch (ServerException ex) {
                                    throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
                                }
                            }
                            WfmAction actionTechnicalError = wfmActionLocal.getServerJobAction(sessionID, wfmTodo.getId(), 3, null);
                            if (null != actionTechnicalError) {
                                try {
                                    WfmTodo wfmTodoTechnicalError = wfmTodosLocal.getTodoById(sessionID, actionTechnicalError.getNextTodoId());
                                    if (null != wfmTodoTechnicalError) {
                                        result.add(toWorkflowStep(wfmTodoTechnicalError));
                                    }
                                } catch (ServerException ex) {
                                    throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
                                }
                            }
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_ACTION_LOCAL_GET_SERVER_JOB_ACTION_EXCEPTION2 + ex.getMessage(), ex, 2176, this);
                        } 
                    } else {
                        /*
                         * 1. next Actions whose step is not in children are removed
                         * 2. children which are not yet next steps of parent are added
                         */
                        Set<String> toAddSet = new HashSet<String>();
                        // This branch needs a non-null children list with non-null entries,
                        // because each id is read into the set without checks; duplicate ids
                        // collapse into one entry in the set.
                        for(WorkflowStep wStep: children) {
                            toAddSet.add(wStep.getId());
                        }
                        try {
                            // With no first action nothing is deleted, and every child is added
                            // below.
                            WfmAction firstAction = wfmActionLocal.getFirstAction(sessionID, wfmTodo.getId(), null);
                            if (null != firstAction) {
                                try {
                                    List<WfmAction> actions = wfmActionLocal.getNextActions(sessionID, firstAction.getId(), null);
                                    if (null != actions && !actions.isEmpty()) {
                                        for (WfmAction action : actions) {
                                            if (null != action) {
                                                try {
                                                    WfmTodo wfmTodoFromAction = wfmTodosLocal.getTodoById(sessionID, action.getNextTodoId());
                                                    if (null != wfmTodoFromAction) {
                                                        /*
                                                        is nextActionID in list
                                                        - we have not to remove this action
                                                        - we have to remove ID from list
                                                        */
                                                        if(toAddSet.contains(wfmTodoFromAction.getId())) {
                                                            // A child that is already linked is kept and
                                                            // returned as the stored step, and it is removed
                                                            // from the set so it is not added twice. For
                                                            // example, linked targets {5, 6} and children {6, 7}
                                                            // keep 6, delete the action to 5 and leave 7 to add.
                                                            result.add(toWorkflowStep(wfmTodoFromAction));
                                                            toAddSet.remove(wfmTodoFromAction.getId());
                                                        } else {
                                                            /*
                                                            is nextActionID not in list
                                                            - we have to remove this action 
                                                            */
                                                            try {
                                                                // A ServerException here stops the matching after
                                                                // earlier deletions have already been requested.
                                                                wfmActionLocal.deleteAction(sessionID, action.getId(),Boolean.TRUE);
                                                            } catch (ServerException ex) {
                                                                throw new ServiceException("wfmTodosLocal.deleteAction exception:" + ex.getMessage(), ex, 2183, this);
                                                            }
                                                        }
                                                    }
                                                } catch (ServerException ex) {
                                                    throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
                                                }
                                            }
                                        }
                                    } 
                                } catch (ServerException ex) {
                                    throw new ServiceException(WFM_ACTION_LOCAL_GET_NEXT_ACTIONS_EXCEPTION + ex.getMessage(), ex, 2181, this);
                                }
                            } 
                            /*
                            is anything in list for add
                            */
                            if(!toAddSet.isEmpty()) {
                                /*
                                add all of these Ids as children of parent
                                */
                                List<String> toAddList = new ArrayList<String>();
                                // Remaining ids are collected in children order, so addNextTodo
                                // receives them in the caller's order. These children are returned
                                // as passed in, not read again, and kept steps come before added
                                // ones in the result.
                                for(WorkflowStep wStep: children) {
                                    if(toAddSet.contains(wStep.getId())) {
                                        toAddList.add(wStep.getId());
                                        result.add(wStep);
                                    }
                                }
                                try {
                                    // One call links all the new children to the parent.
                                    wfmTodosLocal.addNextTodo(sessionID, parentworkflowStepID, toAddList, Boolean.TRUE, null);
                                } catch (ServerException ex) {
                                    throw new ServiceException("wfmTodosLocal.addNextTodo exception:" + ex.getMessage(), ex, 2184, this);
                                } 
                            }
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_ACTION_LOCAL_GET_FIRST_ACTION_EXCEPTION + ex.getMessage(), ex, 2182, this);
                        }
                    }
                } else {
                    throw new ServiceException(WFM_ACTION_LOCAL_IS_NULL, null, 2000, this);
                }
            } catch (ServerException ex) {
                throw new ServiceException(WFM_TODOS_LOCAL_GET_TODOS_BY_PROCESS_ID_EXCEPTION + ex.getMessage(), ex, 2110, this);
            }
        } else {
            throw new ServiceException(WFM_TODOS_LOCAL_IS_NULL, null, 2000, this);
        }
        return result;
    }

    /**
     * Set list of Workflow's steps
     *
     * @param processID process ID for associated Workflow's steps
     * @param workflowSteps List<WorkflowStep> of WorkflowSteps to be set
     * @return List<WorkflowStep>
     * @throws PubServerException
     *
     */
    @Override
    public List<WorkflowStep> setWorkflowStepsForWorkflow(String processID, List<WorkflowStep> workflowSteps) throws PubServerException {
        // Makes the process's set of steps match the input ids. Stored steps missing from the
        // input are deleted, input steps with unknown ids are created, and input steps already
        // stored are returned unchanged without any edit. Results follow input order, one per
        // item, with a 404 placeholder for a null item; deletions run only after all creations.
        List<WorkflowStep> result = new ArrayList<>();
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if (null != wfmTodosLocal) {
            String sessionID = getSessionId();
            /*
            get existing IDs
            */
            Set<String> existingSet = new HashSet<String>();
            // The process id is passed to the backend as given, without the numeric parsing used
            // by getWorkflowSteps.
            List<WfmTodo> existingList = wfmTodosLocal.getTodosByProcessId(sessionID, processID);
            if(null !=existingList && !existingList.isEmpty()) {
                for(WfmTodo existingTodo: existingList) {
                    if(null != existingTodo) {
                        existingSet.add(existingTodo.getId());
                    }
                }
            }
            
            /*
            IDs from inputData List<WorkflowStep> workflowSteps
            */
            Set<String> toAddSet = new HashSet<String>();
            for(WorkflowStep workflowStep: workflowSteps) {
                if(null != workflowStep) {
                    toAddSet.add(workflowStep.getId());
                }
            } 
            /*
            existing IDs missing from the input are to be deleted,
            existing IDs present in the input are not added again
            */
            Set<String> toDelSet = new HashSet<String>();
            // Splits the stored ids: those absent from the input go to toDelSet, and those present
            // are removed from toAddSet. For example, stored {1, 2, 3} and input [2, 9] give
            // toDelSet {1, 3} and toAddSet {9}.
            final Iterator<String> existingIterator = existingSet.iterator();
            while (existingIterator.hasNext()) {
                String workflowStepID = existingIterator.next();
                if(!toAddSet.contains(workflowStepID)) {
                    toDelSet.add(workflowStepID);
                } else {
                    toAddSet.remove(workflowStepID);
               }
            }  
            for (WorkflowStep workflowStep : workflowSteps) {
                if (null != workflowStep) {
                    if(toAddSet.contains(workflowStep.getId())) {
                        String insertedID;
                        try {
                            // New steps are created under the method's processID, not their own
                            // processId field. Only name, description and type are stored; the
                            // other fields of the input are not written in this method.
                            insertedID = wfmTodosLocal.addTodoAndActionAndStatus(sessionID, workflowStep.getName(), processID, workflowStep.getDescription(), workflowStep.getType(), Boolean.TRUE);
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_TODOS_LOCAL_ADD_TODO_AND_ACTION_AND_STATUS_EXCEPTION + ex.getMessage(), ex, 2179, this);
                        }
                        try {
                            WfmTodo wfmTodo = wfmTodosLocal.getTodoById(sessionID, insertedID);
                            if (null != wfmTodo) {
                                // A created step is returned as read back from the backend with
                                // its new id, and without a 201 status, unlike in
                                // addWorkflowStepsForWorkflow.
                                result.add(toWorkflowStep(wfmTodo));
                            } else {
                                workflowStep.setStatuscode(404);
                                workflowStep.setStatusmessage("WorkflowStep id = '" + workflowStep.getId() + "' not found after update");
                                result.add(workflowStep);
                            }
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 2177, this);
                        }
                    } else {
                        /*
                        add this workfolw step into result
                        */
                        result.add(workflowStep);
                    }
                } else {
                    WorkflowStep wfmStep = new WorkflowStep();
                    wfmStep.setStatuscode(404);
                    wfmStep.setStatusmessage("WorkflowStep id = '" + wfmStep.getId() + NOT_FOUND);
                    result.add(wfmStep);
                }
            }
            /*
            Delete all todos for IDs from toDelSet
            */
            if(!toDelSet.isEmpty()) {
                final Iterator<String> forDeleteIterator = toDelSet.iterator();
                while (forDeleteIterator.hasNext()) {
                    String workflowStepID = forDeleteIterator.next();
                    try {
                        wfmTodosLocal.deleteTodo(sessionID, workflowStepID, Boolean.TRUE);
                    } catch (ServerException ex) {
                        throw new ServiceException(WFM_TODOS_LOCAL_DELETE_TODO_EXCEPTION + ex.getMessage(), ex, 2180, this);
                    }
                }
            }
        } else {
            throw new ServiceException(WFM_PROCESS_LOCAL_IS_NULL, null, 2000, this);
        }
        return result;
    }

    /**
     * Add list of Workflow's steps
     *
     * @param processID process ID for associated Workflow's steps
     * @param workflowSteps List<WorkflowStep> of WorkflowSteps to be set
     * @return List<WorkflowStep>
     * @throws PubServerException
     */
    @Override
    public List<WorkflowStep> addWorkflowStepsForWorkflow(String processID, List<WorkflowStep> workflowSteps) throws PubServerException {
        // Does the same matching as setWorkflowStepsForWorkflow but without the deletion step.
        // Unknown ids are created under processID with name, description and type, then returned
        // as read back with status 201. Known ids are echoed unchanged, and null items give a 404
        // placeholder. Results follow input order.
        List<WorkflowStep> result = new ArrayList<>();
        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
        if (null != wfmTodosLocal) {
            String sessionID = getSessionId();
            /*
            get existing IDs
            */
            Set<String> existingSet = new HashSet<String>();
            List<WfmTodo> existingList = wfmTodosLocal.getTodosByProcessId(sessionID, processID);
            if(null !=existingList && !existingList.isEmpty()) {
                for(WfmTodo existingTodo: existingList) {
                    if(null != existingTodo) {
                        existingSet.add(existingTodo.getId());
                    }
                }
            }
            
            /*
            IDs from inputData List<WorkflowStep> workflowSteps
            */
            Set<String> toAddSet = new HashSet<String>();
            for(WorkflowStep workflowStep: workflowSteps) {
                if(null != workflowStep) {
                    toAddSet.add(workflowStep.getId());
                }
            } 
            /*
            existing IDs are not added again
            */
            final Iterator<String> existingIterator = existingSet.iterator();
            // Only the removal half of the split is needed here, because stored steps missing from
            // the input are kept.
            while (existingIterator.hasNext()) {
                String workflowStepID = existingIterator.next();
                if(toAddSet.contains(workflowStepID)) {
                    toAddSet.remove(workflowStepID);
                } 
            }  
            for (WorkflowStep workflowStep : workflowSteps) {
                if (null != workflowStep) {
                    // An input step whose id is already stored is returned as given, with no
                    // status set and no edit made.
                    if(toAddSet.contains(workflowStep.getId())) {
                        String insertedID;
                        try {
                            insertedID = wfmTodosLocal.addTodoAndActionAndStatus(sessionID, workflowStep.getName(), processID, workflowStep.getDescription(), workflowStep.getType(), Boolean.TRUE);
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_TODOS_LOCAL_ADD_TODO_AND_ACTION_AND_STATUS_EXCEPTION + ex.getMessage(), ex, 104, this);
                        }
                        try {
                            WfmTodo wfmTodo = wfmTodosLocal.getTodoById(sessionID, insertedID);
                            if (null != wfmTodo) {
                                WorkflowStep wfStep = toWorkflowStep(wfmTodo);
                                wfStep.setStatuscode(201);
                                result.add(wfStep);
                            } else {
                                workflowStep.setStatuscode(404);
                                workflowStep.setStatusmessage("WorkflowStep id = '" + workflowStep.getId() + "' not found after update");
                                result.add(workflowStep);
                            }
                        } catch (ServerException ex) {
                            throw new ServiceException(WFM_TODOS_LOCAL_GET_TODO_BY_ID_EXCEPTION + ex.getMessage(), ex, 104, this);
                        }
                    } else {
                        /*
                        add this workfolw step into result
                        */
                        result.add(workflowStep);
                    }
                } else {
                    WorkflowStep wfStep = new WorkflowStep();
                    wfStep.setStatuscode(404);
                    wfStep.setStatusmessage("' not found");
                    result.add(wfStep);
                }
            }
        } else {
            throw new ServiceException(WFM_PROCESS_LOCAL_IS_NULL, null, 103, this);
               }
        return result;
    }
}
