/*
 * Reads planner tasks from the workflow backend as API Task objects, updates them, and moves
 * documents and publications to another workflow step. Each public method first fetches a backend
 * bean through the shared serviceLocator. If the bean is null it throws a ServiceException with
 * code 2000, and it wraps any ServerException from the backend in a ServiceException with a code
 * specific to that call. Backend work-item rows become Task objects through toTask, one at a time
 * or through toTodoList. The batch step changes go through changeWorkflowStep, and the calling
 * methods then write any per-id error back onto the objects they were given.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.TasksServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.resource.Task;
import com.velvilia.pubserver.plannerapi.resource.WorkflowStep;
import com.velvilia.pubserver.plannerapi.searchfilter.TasksFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
import com.velmedex.server.ejb.cometData.report.workflow.NewWorkflowLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmActionLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmPersonLocal;
import com.velmedex.server.ejb.cometData.report.workflow.WfmTodosLocal;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Stateless bean registered under MAPPED_NAME; its only instance fields are the locator reference
 * and constants, so every call looks up its backend beans again rather than holding them between
 * calls.
 */
@LocalBean
@Stateless(mappedName = TasksService.MAPPED_NAME)
@PubServerPlugin()
public class TasksService extends PluginControlDefault implements TasksServiceLocal {

    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.TasksService";
    /**
     * Enum singleton for looking up backend beans; any lookup may return null, and each caller in
     * this class checks for null before use.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    // error keys
    private static final String NEW_WORKFLOW_LOCAL_IS_NULL = "newWorkflowLocal is NULL";
    /**
     * Message for a failed WfmActionLocal lookup, shared by the three step-change paths that need
     * the action bean.
     */
    private static final String WFM_ACTION_LOCALIS_NULL = "WfmActionLocal is NULL";
    /**
     * Object-type tags passed to changeWorkflowStep; only the document tag leads to a backend
     * state change, any other value gets an empty result map.
     */
    private static final String TASK_OBJECT_TYPE_DOCUMENT = "document";
    private static final String TASK_OBJECT_TYPE_PUBLICATION = "publication";

    private static final Task toTask(final WfmWorkitemsxtodos input) throws PubServerException {
        if (input == null) {
            return null;
        }
        Task res = new Task();
        res.setId(input.getId());
        res.setWorkitemId(input.getWorkitemId());
        res.setTodoId(input.getTodoId());
        res.setActionId(input.getActionId());
        res.setPersonId(input.getPersonId());
        res.setStartdate(Utils.parseDate(input.getStartdate()));
        res.setEnddate(Utils.parseDate(input.getEnddate()));
        res.setObjectid(input.getObjectId());
        res.setObjecttype(input.getObjectType());
        res.setDescription(input.getDescription());
        res.setActive((input.getActive().intValue() > 0) ? Boolean.TRUE : Boolean.FALSE);
        res.setFinisheddate((input.getFinisheddate() != null) ? Utils.parseDate(input.getFinisheddate()) : null);
        res.setSetId(input.getSetId());
        res.setEmailText(input.getEmailText());
        res.setSort(input.getSort());
        res.setCreatedby(input.getCreatedby());
        res.setCreatedon(Utils.parseDate(input.getCreatedon()));
        res.setUpdatedby(input.getUpdatedby());
        res.setUpdatedon(Utils.parseDate(input.getUpdatedon()));
        res.setDatasetname(input.getDatasetname());
        return res;
    }

    /**
     * Converts a row list in order and skips null entries, so the result can be shorter than the
     * input; an empty input gives an empty, mutable list.
     */
    private List<Task> toTodoList(List<WfmWorkitemsxtodos> inputs) throws PubServerException {
        List<Task> todos = new ArrayList<>();
        for (WfmWorkitemsxtodos input : inputs) {
            if (input != null) {
                todos.add(toTask(input));
            }
        }
        return todos;
    }

    /**
     * Get the Task in the system by id
     *
     * @param id - the id of the task
     * @return the task
     * @throws PubServerException
     */
    @Override
    public Task getTask(String id) throws PubServerException, NumberFormatException {
        // Parsing throws NumberFormatException for a non-numeric id before any backend call; idInt
        // is used afterwards only in the not-found message, while the lookup itself uses the
        // original string.
        int idInt = Integer.parseInt(id);
        WfmWorkitemsxtodos wfmTask = null;
        NewWorkflowLocal newWorkflowLocal = serviceLocator.getNewWorkflowLocal();
        if (null != newWorkflowLocal) {
            try {
                wfmTask = newWorkflowLocal.getWorkItemXTodoById(getSessionId(), id, null);
                // A missing row is reported as ResourceNotFoundException with code 2002 rather
                // than returning null to the caller.
                if (null == wfmTask) {
                    throw new ResourceNotFoundException("Cannot found Task[id='" + idInt + "']", null, 2002, this);
                } else {
                    return toTask(wfmTask);
                }
            } catch (ServerException ex) {
                throw new ServiceException("newWorkflowLocal.getWorkItemXTodoById exception:" + ex.getMessage(), ex, 2159, this);
            }

        } else {
            throw new ServiceException(NEW_WORKFLOW_LOCAL_IS_NULL, null, 2000, this);
        }
    }

    /**
     * Get all tasks with given parameters from the system.
     *
     * @param filter - optional filter
     * @return List of task
     * @throws PubServerException
     */
    @Override
    public List<Task> getTasks(TasksFilter filter) throws PubServerException {
        // All criteria are read from the filter up front, so a null filter fails here with a
        // NullPointerException before any lookup.
        String login = filter.getLogin();
        String createdonfrom = filter.getCreatedOnFrom();
        String createdonto = filter.getCreatedOnTo();
        String updatedonfrom = filter.getUpdatedOnFrom();
        String updatedonto = filter.getUpdatedOnTo();
        String startdatefrom = filter.getStartDateFrom();
        String startdateto = filter.getStartDateTo();
        String enddatefrom = filter.getEndDateFrom();
        String endateto = filter.getEndDateTo();
        String finisheddatefrom = filter.getFinishedDateFrom();
        String finisheddateto = filter.getFinishedDateTo();
        String createdby = filter.getCreatedBy();
        String updatedby = filter.getUpdatedBy();
        boolean showcompleted = filter.isShowCompleted();
        String objecttype = filter.getObjectType();
        String objectid = filter.getObjectId();
        String sessionID = getSessionId();
        List<Task> result = new ArrayList<>();
        // Empty string means that no person is selected. It changes only when a non-empty login
        // resolves to a person, and the branch below tests for exactly this empty value.
        String personID = "";
        // find person, if set
        if (null != login && !"".equals(login)) {
            WfmPersonLocal personLocal = serviceLocator.getWfmPersonLocal();
            if (null == personLocal) {
                throw new ServiceException("WfmPersonLocal is NULL", null, 2000, this);
            }
            try {
                WfmPerson wfmPerson = personLocal.getPersonByLogin(sessionID, login);
                if (null != wfmPerson) {
                    personID = wfmPerson.getId();
                } else {
                    return result;
                }
            } catch (ServerException ex) {
                throw new ServiceException("WfmPersonLocal.getPersonByLogin exception:" + ex.getMessage(), ex, 2160, this);
            }
        }
        NewWorkflowLocal newWorkflowLocal = serviceLocator.getNewWorkflowLocal();
        if (null != newWorkflowLocal) {
            List<WfmWorkitemsxtodos> taskList = new ArrayList<>();
            // switch through parameters
            if ("".equals(personID)) {   // no login 
                if ("".equals(objectid)) {  //no login, no objectID
                    try {
                        // Here the empty personID is passed on and showcompleted is inverted, so
                        // the third argument is true when only open tasks are wanted and false
                        // when completed ones are wanted too.
                        taskList = newWorkflowLocal.getTasksForPerson(sessionID, personID, !showcompleted);
                    } catch (ServerException ex) {
                        throw new ServiceException("newWorkflowLocal.getTasksForPerson exception:" + ex.getMessage(), ex, 2161, this);
                    }
                } else {  // no login, objectID
                    // With an object id but no person, showcompleted picks between the open-only
                    // and the all-tasks query for that object.
                    if (!showcompleted) {
                        try {
                            taskList = newWorkflowLocal.getOpenTasksByObject(sessionID, objectid);
                        } catch (ServerException ex) {
                            throw new ServiceException("newWorkflowLocal.getOpenTasksByObject exception:" + ex.getMessage(), ex, 2162, this);
                        }
                    } else {
                        try {
                            taskList = newWorkflowLocal.getAllTasksByObject(sessionID, objectid);
                        } catch (ServerException ex) {
                            throw new ServiceException("newWorkflowLocal.getAllTasksByObject exception:" + ex.getMessage(), ex, 2163, this);
                        }
                    }
                }
            } else {  // login
                if ("".equals(objectid)) {
                    // With a person but no object id, showcompleted true fetches all of the
                    // person's tasks and false only the open ones.
                    if (showcompleted) {
                        try {
                            taskList = newWorkflowLocal.getAllTasksForPerson(sessionID, personID);
                        } catch (ServerException ex) {
                            throw new ServiceException("newWorkflowLocal.getAllTasksForPerson exception:" + ex.getMessage(), ex, 2164, this);
                        }
                    } else {  // login, no objectID
                        try {
                            taskList = newWorkflowLocal.getOpenTasksForPerson(sessionID, personID);
                        } catch (ServerException ex) {
                            throw new ServiceException("newWorkflowLocal.getOpenTasksForPerson exception:" + ex.getMessage(), ex, 2165, this);
                        }
                    }

                } else {
                    if (showcompleted) {
                        try {
                            taskList = newWorkflowLocal.getAllTaskForPersonByObjectId(sessionID, personID, objectid);
                        } catch (ServerException ex) {
                            throw new ServiceException("newWorkflowLocal.getAllTaskForPersonByObjectId exception:" + ex.getMessage(), ex, 2166, this);
                        }
                    } else {  // login and objectID
                        try {
                            // This query returns a single row rather than a list, so the row is
                            // added to taskList by hand; a null row leaves taskList empty and the
                            // result stays empty.
                            WfmWorkitemsxtodos wfmWorkitemsxtodos = newWorkflowLocal.getTaskForPersonByObjectId(sessionID, personID, objectid);
                            if (null != wfmWorkitemsxtodos) {
                                taskList.add(wfmWorkitemsxtodos);
                            }
                        } catch (ServerException ex) {
                            throw new ServiceException("newWorkflowLocal.getTaskForPersonByObjectId exception:" + ex.getMessage(), ex, 2167, this);
                        }
                    }
                }
            }
            // The post-filter runs only when at least one date, type or user criterion is
            // non-empty; otherwise every non-null row goes straight through toTodoList.
            if (null != taskList && !taskList.isEmpty()) {
                if ((createdonfrom != null && !createdonfrom.isEmpty()) || (createdonto != null && !createdonto.isEmpty())
                        || (updatedonfrom != null && !updatedonfrom.isEmpty()) || (updatedonto != null && !updatedonto.isEmpty())
                        || (startdatefrom != null && !startdatefrom.isEmpty()) || (startdateto != null && !startdateto.isEmpty())
                        || (enddatefrom != null && !enddatefrom.isEmpty()) || (endateto != null && !endateto.isEmpty())
                        || (finisheddatefrom != null && !finisheddatefrom.isEmpty()) || (finisheddateto != null && !finisheddateto.isEmpty())
                        || (objecttype != null && !objecttype.isEmpty()) || (createdby != null && !createdby.isEmpty())
                        || (updatedby != null && !updatedby.isEmpty())) {
                    for (WfmWorkitemsxtodos wfmWorkItemXTodos : taskList) {
                        if (null != wfmWorkItemXTodos) {
                            // A row is kept only when every check passes. A null date field on the
                            // row passes that date check whatever range is given; otherwise
                            // Utils.isDateInRange decides from the from/to strings. Object type is
                            // compared case-insensitively, so "Document" matches "document", while
                            // createdby and updatedby must match exactly. A null or empty type or
                            // user criterion never excludes a row.
                            if ((null == wfmWorkItemXTodos.getCreatedon() || Utils.isDateInRange(wfmWorkItemXTodos.getCreatedon(), createdonfrom, createdonto))
                                    && (null == wfmWorkItemXTodos.getUpdatedon() || Utils.isDateInRange(wfmWorkItemXTodos.getUpdatedon(), updatedonfrom, updatedonto))
                                    && (null == wfmWorkItemXTodos.getStartdate() || Utils.isDateInRange(wfmWorkItemXTodos.getStartdate(), startdatefrom, startdateto))
                                    && (null == wfmWorkItemXTodos.getEnddate() || Utils.isDateInRange(wfmWorkItemXTodos.getEnddate(), enddatefrom, endateto))
                                    && (null == wfmWorkItemXTodos.getFinisheddate() || Utils.isDateInRange(wfmWorkItemXTodos.getFinisheddate(), finisheddatefrom, finisheddateto))
                                    && (null == objecttype || objecttype.isEmpty() || wfmWorkItemXTodos.getObjectType().equalsIgnoreCase(objecttype))
                                    && (null == createdby || createdby.isEmpty() || createdby.equals(wfmWorkItemXTodos.getCreatedby()))
                                    && (null == updatedby || updatedby.isEmpty() || updatedby.equals(wfmWorkItemXTodos.getUpdatedby()))) {
                                result.add(toTask(wfmWorkItemXTodos));
                            }
                        }
                    }
                } else {
                    result = toTodoList(taskList);
                }
            }
            // Empty when the backend returned a null or empty list, or when no row passed the
            // filter.
            return result;
        } else {
            throw new ServiceException(NEW_WORKFLOW_LOCAL_IS_NULL, null, 2000, this);
        }

    }

    /**
     * Updates the task and returns it as reloaded from the system.
     *
     * @param inputTask
     * @return Task
     * @throws PubServerException
     */
    @Override
    public Task setTask(Task inputTask) throws PubServerException {
        // Confirms that the task exists, writes the editable fields through WfmTodosLocal, then
        // reads the row again so the caller gets the stored state rather than an echo of its own
        // input.
        WfmWorkitemsxtodos wfmTask = null;
        NewWorkflowLocal newWorkflowLocal = serviceLocator.getNewWorkflowLocal();
        if (null != newWorkflowLocal) {
            if (null != inputTask) {
                String sessionID = getSessionId();
                try {
                    wfmTask = newWorkflowLocal.getWorkItemXTodoById(sessionID, inputTask.getId(), null);
                    if (null == wfmTask) {
                        throw new ResourceNotFoundException("Cannot find and update Task[id='" + inputTask.getId() + "']", null, 2002, this);
                    } else {
                        WfmTodosLocal wfmTodosLocal = serviceLocator.getWfmTodosLocal();
                        if (null == wfmTodosLocal) {
                            throw new ServiceException("WfmTodosLocal is NULL", null, 2000, this);
                        }
                        // Only the email text, start date, end date and person id are sent, and
                        // the remaining two arguments are fixed to an empty string and TRUE; other
                        // fields of inputTask are not written. The end date is converted only when
                        // present and is otherwise passed as null.
                        wfmTodosLocal.editWitemXtodo(sessionID, inputTask.getId(), inputTask.getEmailText(),
                                Utils.dateToString(inputTask.getStartdate()),
                                (null != inputTask.getEnddate()) ? Utils.dateToString(inputTask.getEnddate()) : null,
                                inputTask.getPersonId(), "", Boolean.TRUE);
                        try {
                            // The result of editWitemXtodo is not used, so this second fetch is
                            // the only source of the returned Task; a failure here gets the same
                            // code 2159 as the first lookup.
                            wfmTask = newWorkflowLocal.getWorkItemXTodoById(sessionID, inputTask.getId(), null);
                            return toTask(wfmTask);
                        } catch (ServerException ex) {
                            throw new ServiceException("newWorkflowLocal.getWorkItemXTodoById exception:" + ex.getMessage(), ex, 2159, this);
                        }
                    }
                } catch (ServerException ex) {
                    throw new ServiceException("newWorkflowLocal.getWorkItemXTodoById exception:" + ex.getMessage(), ex, 2159, this);
                }
            } else {
                // A null input is reported as not found with code 2002, not as a bad argument.
                throw new ResourceNotFoundException("Cannot find and set Task, because it has value null ", null, 2002, this);
            }
        } else {
            throw new ServiceException(NEW_WORKFLOW_LOCAL_IS_NULL, null, 2000, this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String changeWorkflowStepForDocument(String documentId, WorkflowStep workflowStep) throws PubServerException {
        // Both beans are checked before any backend call, and workflowStep must be non-null
        // because its id is read directly. The target state is the object status of the step's
        // first action, and it is applied to the single document.
        NewWorkflowLocal newWorkflowLocal = serviceLocator.getNewWorkflowLocal();
        if (null != newWorkflowLocal) {
            WfmActionLocal actionLocal = serviceLocator.getWfmActionLocal();
            if (null != actionLocal) {
                try {
                    String sessionID = getSessionId();
                    WfmAction nextAction = actionLocal.getFirstAction(sessionID, workflowStep.getId(), null);   //get the first action of the workflow step
                    if (null != nextAction) {
                        String objectStatus = nextAction.getObjectStatus();
                        List<String> documentIds = new ArrayList<>();   // as changeDocumentsWorkflowStep changes a list of documents
                        documentIds.add(documentId);                    // here, only one document is necessary in the changed list
                        Map<String, String> result = newWorkflowLocal.changeDocumentsWorkflowStep(sessionID, documentIds, objectStatus, "", true);
                        // The backend answers with a map keyed by document id; no entry for this
                        // id gives an empty string, otherwise the stored message is returned,
                        // which may itself be empty.
                        if (!result.containsKey(documentId)) {
                            return "";
                        } else {
                            return result.get(documentId);
                        }
                    } else {
                        // A step without a first action has no target status, so nothing is
                        // changed and code 2182 is returned.
                        throw new ServiceException("Cannot find first action for selected workflow step", null, 2182, this);
                    }
                } catch (ServerException e) {
                    throw new ServiceException("newWorkflowLocal.changeWorkflowStepForDocument exception:" + e.getMessage(), e, 2007, this);

                }
            } else {
                throw new ServiceException(WFM_ACTION_LOCALIS_NULL, null, 2000, this);
            }
        } else {
            throw new ServiceException(NEW_WORKFLOW_LOCAL_IS_NULL, null, 2000, this);
        }
    }
    

    /**
     * {@inheritDoc}
     */
    public String changeWorkflowStepForPublication(String publicationId, WorkflowStep workflowStep) throws PubServerException {
        // Does the same bean checks and first-action lookup as the document variant and throws the
        // same codes 2000, 2182 and 2007. When the step has a first action it returns an empty
        // string, and the publication itself is not touched.
        NewWorkflowLocal newWorkflowLocal = serviceLocator.getNewWorkflowLocal();
        if (null != newWorkflowLocal) {
            WfmActionLocal actionLocal = serviceLocator.getWfmActionLocal();
            if (null != actionLocal) {
                try {
                    String sessionID = getSessionId();
                    WfmAction nextAction = actionLocal.getFirstAction(sessionID, workflowStep.getId(), null);   //get the first action of the workflow step
                    if (null != nextAction) {
                        // the publication ids are collected, but no workflow step change is performed for publications
                        List<String> publicationIds = new ArrayList<>();
                        publicationIds.add(publicationId);
                        return "";
                    } else {
                        throw new ServiceException("Cannot find first action for selected workflow step", null, 2182, this);
                    }
                } catch (ServerException e) {
                    throw new ServiceException("newWorkflowLocal.changeWorkflowStepForPublication exception:" + e.getMessage(), e, 2007, this);

                }
            } else {
                throw new ServiceException(WFM_ACTION_LOCALIS_NULL, null, 2000, this);
            }
        } else {
            throw new ServiceException(NEW_WORKFLOW_LOCAL_IS_NULL, null, 2000, this);
        }
    }

    /**
     * {@inheritDoc}
     */
    public List<Document> changeWorkflowStepForDocuments(String workflowStepId, List<Document> documents) throws PubServerException {

        // Ids are collected in input order. A null list still leads to a changeWorkflowStep call
        // with an empty id list, and then null is returned.
        List<String> documentIDs = new ArrayList<>();
        if (documents != null) {
            for (Document document : documents) {
                documentIDs.add(document.getId());
            }
        }
        Map<String, String> result = changeWorkflowStep(workflowStepId, documentIDs, TASK_OBJECT_TYPE_DOCUMENT);
        if (documents != null) {
            for (Document document : documents) {
              // Only a non-empty message marks a document as failed with status code 406 and that
              // message; documents with no entry or an empty entry keep their status fields. The
              // documents are changed in place and the same list is returned.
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
     * Follows the document batch, but changeWorkflowStep returns an empty map for the publication
     * type, so no publication gets a status code. The step lookup still runs and can throw 2182 or
     * 2007, and a null list is returned as null.
     */
    public List<Publication> changeWorkflowStepForPublications(String workflowStepId, List<Publication> publications) throws PubServerException {

        List<String> publicationIDs = new ArrayList<>();
        if (publications != null) {
            for (Publication publication : publications) {
                publicationIDs.add(publication.getId());
            }
        }
        Map<String, String> result = changeWorkflowStep(workflowStepId, publicationIDs, TASK_OBJECT_TYPE_PUBLICATION);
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
     * Shared by both batch methods. The beans are checked first, then the first action of the step
     * is looked up, and its object status becomes the target state. Only the document type reaches
     * changeDocumentsWorkflowStep, with an empty string and true as fixed arguments; any other
     * type gets an immutable empty map, which callers only read.
     */
    private Map<String, String> changeWorkflowStep(String workflowStepId, List<String> objects, String objectType) throws PubServerException {
        NewWorkflowLocal newWorkflowLocal = serviceLocator.getNewWorkflowLocal();
        if (null == newWorkflowLocal) {
            throw new ServiceException(NEW_WORKFLOW_LOCAL_IS_NULL, null, 2000, this);
        }

        WfmActionLocal actionLocal = serviceLocator.getWfmActionLocal();
        if (null == actionLocal) {
            throw new ServiceException(WFM_ACTION_LOCALIS_NULL, null, 2000, this);
        }

        try {
            String sessionID = getSessionId();
            WfmAction nextAction = actionLocal.getFirstAction(sessionID, workflowStepId, null);   //get the first action of the workflow step
            if (null == nextAction) {
                throw new ServiceException(" Cannot find first action for selected workflow step ", null, 2182, this);
            } else {
                if (TASK_OBJECT_TYPE_DOCUMENT.equals(objectType)) {
                    return newWorkflowLocal.changeDocumentsWorkflowStep(sessionID, objects, nextAction.getObjectStatus(), "", true);
                } else {
                    return Collections.<String, String>emptyMap();
                }
            }
        } catch (ServerException e) {
            // Backend failures from the action lookup or the step change share code 2007 with the
            // single-object variants.
            throw new ServiceException("newWorkflowLocal.changeWorkflowStep exception:" + e.getMessage(), e, 2007, this);
        }
    }

}
