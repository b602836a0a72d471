// Stands in for the comet server: its bean of workflow steps (todos).
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.StoreBean;
import com.velmedex.server.store.Workflow;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * The steps of the workflow processes, their follow-up steps and server job parameters, and the
 * moves of documents from step to step.
 */
@Stateless
public class WfmTodosBean extends StoreBean implements WfmTodosLocal {

    @EJB
    private Workflow workflow;

    /**
     * Moves a document on by the action of its present step that sets the given status. The
     * error code is 0 on success.
     */
    @Override
    public DocumentChangeStatus changeDocumentAction(final String sessionId, final String documentId, final String nextStatusId, final String url,
            final boolean flag, final boolean flag5) throws ServerException {
        final DocumentChangeStatus result = new DocumentChangeStatus();
        final WfmWorkitemsxtodos item = workflow.openItem(documentId);
        if (item == null) {
            result.setErrorCode(1);
            result.setErrorMessage("Document " + documentId + " is in no workflow step");
            return result;
        }
        for (final WfmAction action : workflow.actionsOf(item.getTodoId())) {
            if (nextStatusId != null && nextStatusId.equals(action.getObjectStatus())) {
                workflow.takeAction(sessionId, documentId, "document", action, null);
                result.setErrorCode(0);
                result.setErrorMessage("");
                return result;
            }
        }
        result.setErrorCode(2);
        result.setErrorMessage("No action of the step of document " + documentId + " leads to status " + nextStatusId);
        return result;
    }

    @Override
    public WfmTodo getTodoById(final String sessionID, final String id) throws ServerException {
        return isEmpty(id) ? null : em.find(WfmTodo.class, id);
    }

    /** Marks the step deleted, with the actions that lead out of it. */
    @Override
    public void deleteTodo(final String sessionID, final String id, final Boolean flag) throws ServerException {
        final WfmTodo todo = require(WfmTodo.class, id);
        todo.setDeleted(1);
        for (final WfmAction action : workflow.actionsOf(id)) {
            action.setDeleted(1);
        }
    }

    /**
     * Adds an action from a step to each of the given steps, unless one exists already; it follows
     * the first action of the step.
     */
    @Override
    public void addNextTodo(final String sessionID, final String parentworkflowStepID, final List<String> toAddList, final Boolean flag,
            final String value) throws ServerException {
        final WfmTodo parent = require(WfmTodo.class, parentworkflowStepID);
        final List<WfmAction> actions = workflow.actionsOf(parent.getId());
        for (final String nextId : toAddList) {
            final WfmTodo next = require(WfmTodo.class, nextId);
            if (first(WfmAction.class, "todoId", parent.getId(), "nextTodoId", next.getId()) == null) {
                final WfmAction action = new WfmAction();
                action.setId(newId());
                action.setTodoId(parent.getId());
                action.setNextTodoId(next.getId());
                action.setPrevAction(actions.isEmpty() ? null : actions.get(0).getId());
                action.setName(next.getName());
                action.setDeleted(0);
                em.persist(action);
            }
        }
    }

    @Override
    public List<WfmTodo> getTodosByProcessId(final String sessionID, final String processID) throws ServerException {
        return workflow.todosOf(processID);
    }

    @Override
    public List<WfmServerJobParam> getWfmServerJobParams(final String sessionID, final String id) throws ServerException {
        return select(WfmServerJobParam.class, "todoId", id);
    }

    @Override
    public boolean hasOpenTasksByTodoId(final String sessionId, final String todoId) throws ServerException {
        return !select(WfmWorkitemsxtodos.class, "todoId", todoId, "active", 1).isEmpty();
    }

    @Override
    public List<WfmTodoxteam> getWfmTodoxteamByTodoId(final String sessionId, final String id) throws ServerException {
        return select(WfmTodoxteam.class, "todoId", id);
    }

    @Override
    public List<WfmTeam> getTeamTodoByTodoId(final String sessionId, final String todoId) throws ServerException {
        final List<WfmTeam> teams = new ArrayList<>();
        for (final WfmTodoxteam link : select(WfmTodoxteam.class, "todoId", todoId)) {
            final WfmTeam team = em.find(WfmTeam.class, link.getTeamId());
            if (team != null) {
                teams.add(team);
            }
        }
        return teams;
    }

    /** Creates a step at the end of a process, with a status of its own and an action out of it that sets the status; answers the step id. */
    @Override
    public String addTodoAndActionAndStatus(final String sessionID, final String name, final String processId, final String description,
            final int type, final Boolean flag) throws ServerException {
        require(WfmProcess.class, processId);
        final List<WfmTodo> todos = workflow.todosOf(processId);
        final WfmTodo todo = new WfmTodo();
        todo.setId(newId());
        todo.setName(name);
        todo.setDescription(description);
        todo.setProcessId(processId);
        todo.setTodoType(type);
        todo.setSort(todos.isEmpty() ? 1 : todos.get(todos.size() - 1).getSort() + 1);
        todo.setDeleted(0);
        em.persist(todo);
        final WfmStatus status = new WfmStatus();
        status.setId(newId());
        status.setName(name);
        status.setLabel(name);
        status.setTodoId(toInt(todo.getId(), 0));
        status.setCreatedby(userOf(sessionID));
        status.setCreatedon(now());
        em.persist(status);
        final WfmAction action = new WfmAction();
        action.setId(newId());
        action.setName(name);
        action.setTodoId(todo.getId());
        action.setObjectStatus(status.getId());
        action.setDeleted(0);
        em.persist(action);
        return todo.getId();
    }

    /** Changes a step. */
    @Override
    public void editWfmTodo(final String sessionID, final String id, final String name, final String description, final String value,
            final String emailsubject, final String emailtext, final boolean finishSet, final boolean firstTodo, final boolean lastTodo,
            final int type, final int defaultDurationType, final String defaultDurationValue, final String generateTodo,
            final String automaticGenerateTodo, final String personId, final String serverJobName, final String serverJobHelptext,
            final String serverJobExecutionType, final String serverJobExecutionDatetime, final String nextActionIdOnSucess,
            final String nextActionIdOnBussinessError, final String nextActionIdOnTechnicalError, final int priority,
            final Map<String, String> serverJobParams, final Boolean flag25) throws ServerException {
        final WfmTodo todo = edit(id, name, description, value, emailsubject, emailtext, finishSet, firstTodo, lastTodo, type, defaultDurationType,
                defaultDurationValue, generateTodo, automaticGenerateTodo, personId, serverJobName, serverJobHelptext, serverJobExecutionType,
                serverJobExecutionDatetime, serverJobParams);
        todo.setPriority(priority);
    }

    @Override
    public void editWfmTodo(final String sessionID, final String insertedID, final String name, final String description, final String value,
            final String emailsubject, final String emailtext, final boolean finishSet, final boolean firstTodo, final boolean lastTodo,
            final int type, final int defaultDurationType, final String defaultDurationValue, final String generateTodo,
            final String automaticGenerateTodo, final String personId, final String serverJobName, final String serverJobHelptext,
            final String serverJobExecutionType, final String serverJobExecutionDatetime, final String nextActionIdOnSucess,
            final String nextActionIdOnBussinessError, final String nextActionIdOnTechnicalError, final Map<String, String> serverJobParams,
            final Boolean flag24) throws ServerException {
        edit(insertedID, name, description, value, emailsubject, emailtext, finishSet, firstTodo, lastTodo, type, defaultDurationType, defaultDurationValue,
                generateTodo, automaticGenerateTodo, personId, serverJobName, serverJobHelptext, serverJobExecutionType, serverJobExecutionDatetime,
                serverJobParams);
    }

    private WfmTodo edit(final String id, final String name, final String description, final String emailsend, final String emailsubject,
            final String emailtext, final boolean finishSet, final boolean firstTodo, final boolean lastTodo, final int type, final int defaultDurationType,
            final String defaultDurationValue, final String generateTodo, final String automaticGenerateTodo, final String personId,
            final String serverJobName, final String serverJobHelptext, final String serverJobExecutionType, final String serverJobExecutionDatetime,
            final Map<String, String> serverJobParams) throws ServerException {
        final WfmTodo todo = require(WfmTodo.class, id);
        todo.setName(name);
        todo.setDescription(description);
        todo.setEmailsubject(emailsubject);
        todo.setEmailtext(emailtext);
        todo.setEmailsend(toInt(emailsend, 0));
        todo.setFinishSet(finishSet ? 1 : 0);
        todo.setFirstTodo(firstTodo ? 1 : 0);
        todo.setLastTodo(lastTodo ? 1 : 0);
        todo.setTodoType(type);
        todo.setDefaultDurationType(defaultDurationType);
        todo.setDefaultDurationValue(defaultDurationValue);
        todo.setGenerateTodo(generateTodo);
        todo.setAutomaticGenerateTodo(automaticGenerateTodo);
        todo.setPersonId(personId);
        todo.setServerJobName(serverJobName);
        todo.setServerJobHelptext(serverJobHelptext);
        todo.setServerJobExecutionType(serverJobExecutionType);
        todo.setServerJobExecutionDatetime(serverJobExecutionDatetime);
        if (serverJobParams != null) {
            for (final WfmServerJobParam param : select(WfmServerJobParam.class, "todoId", id)) {
                em.remove(param);
            }
            for (final Map.Entry<String, String> entry : serverJobParams.entrySet()) {
                final WfmServerJobParam param = new WfmServerJobParam();
                param.setId(newId());
                param.setTodoId(id);
                param.setIdentifier(entry.getKey());
                param.setName(entry.getKey());
                param.setValue(entry.getValue());
                em.persist(param);
            }
        }
        return todo;
    }

    /** Changes a task: its mail text, dates, person and the action taken. */
    @Override
    public void editWitemXtodo(final String sessionId, final String id, final String emailText, final String startdate, final String enddate,
            final String personId, final String actionId, final Boolean commit) throws ServerException {
        final WfmWorkitemsxtodos task = require(WfmWorkitemsxtodos.class, id);
        task.setEmailText(emailText);
        task.setStartdate(startdate);
        task.setEnddate(enddate);
        task.setPersonId(personId);
        task.setActionId(actionId);
        task.setUpdatedby(userOf(sessionId));
        task.setUpdatedon(now());
    }
}
