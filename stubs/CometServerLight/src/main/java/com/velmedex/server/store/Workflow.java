// Stands in for the comet server: the workflow engine its beans share.
package com.velmedex.server.store;

import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

/**
 * Moves documents and publications through workflow processes. The work item of an object has
 * the object's id; each step it passes is a work item task (WfmWorkitemsxtodos) of the object
 * that is active while the object is at that step.
 */
@Stateless
@LocalBean
public class Workflow extends StoreBean {

    /** The active task of an object, or null when it is in no workflow step. */
    public WfmWorkitemsxtodos openItem(final String objectId) {
        return isEmpty(objectId) ? null : first(WfmWorkitemsxtodos.class, "objectId", objectId, "active", 1);
    }

    /** The action taken last on an object, or null when none was taken. */
    public WfmAction lastAction(final String objectId) {
        WfmWorkitemsxtodos last = null;
        for (final WfmWorkitemsxtodos item : select(WfmWorkitemsxtodos.class, "objectId", objectId, "active", 0)) {
            if (!isEmpty(item.getActionId()) && (last == null || item.getFinisheddate().compareTo(last.getFinisheddate()) >= 0)) {
                last = item;
            }
        }
        return last == null ? null : em.find(WfmAction.class, last.getActionId());
    }

    /** The actions that lead out of a step, in the order they were made. */
    public List<WfmAction> actionsOf(final String todoId) {
        final List<WfmAction> actions = new ArrayList<>();
        for (final WfmAction action : select(WfmAction.class, "todoId", todoId)) {
            if (!isOne(action.getDeleted())) {
                actions.add(action);
            }
        }
        actions.sort(Comparator.comparingInt(action -> toInt(action.getId(), 0)));
        return actions;
    }

    /** The steps of a process, in their order. */
    public List<WfmTodo> todosOf(final String processId) {
        final List<WfmTodo> todos = new ArrayList<>();
        for (final WfmTodo todo : select(WfmTodo.class, "processId", processId)) {
            if (!isOne(todo.getDeleted())) {
                todos.add(todo);
            }
        }
        todos.sort(Comparator.comparingInt(WfmTodo::getSort));
        return todos;
    }

    /**
     * Puts an object at the first step of a process; answers an empty text, or why it could not.
     */
    public String startProcess(final String sessionId, final String objectId, final String objectType, final String processId) {
        final List<WfmTodo> todos = todosOf(processId);
        if (todos.isEmpty()) {
            return "Workflow " + processId + " has no steps";
        }
        if (em.find(PucDocument.class, objectId) == null && em.find(PucPublication.class, objectId) == null) {
            return "Object " + objectId + " does not exist";
        }
        close(openItem(objectId), null);
        open(sessionId, objectId, objectType, todos.get(0), todos.get(0).getPersonId());
        return "";
    }

    /** Takes an action on the step an object is at: closes the step and opens the next one. */
    public WfmWorkitemsxtodos takeAction(final String sessionId, final String objectId, final String objectType, final WfmAction action,
            final String personId) throws ServerException {
        final WfmWorkitemsxtodos item = openItem(objectId);
        if (item == null || !item.getTodoId().equals(action.getTodoId())) {
            throw new ServerException(BAD_REQUEST, this, "Action " + action.getId() + " does not belong to the step of " + objectId);
        }
        close(item, action.getId());
        setStatus(objectId, action.getObjectStatus());
        final WfmTodo next = isEmpty(action.getNextTodoId()) ? null : em.find(WfmTodo.class, action.getNextTodoId());
        return next == null ? null : open(sessionId, objectId, objectType, next, isEmpty(personId) ? next.getPersonId() : personId);
    }

    /** Sets the status of a document or publication; nothing for an empty status. */
    public void setStatus(final String objectId, final String statusId) {
        if (isEmpty(statusId)) {
            return;
        }
        final PucDocument document = em.find(PucDocument.class, objectId);
        if (document != null) {
            document.setStatusID(statusId);
            return;
        }
        final PucPublication publication = em.find(PucPublication.class, objectId);
        if (publication != null) {
            publication.setStatusId(statusId);
        }
    }

    private void close(final WfmWorkitemsxtodos item, final String actionId) {
        if (item != null) {
            item.setActive(0);
            item.setActionId(actionId);
            item.setFinisheddate(now());
        }
    }

    private WfmWorkitemsxtodos open(final String sessionId, final String objectId, final String objectType, final WfmTodo todo,
            final String personId) {
        final WfmWorkitemsxtodos item = new WfmWorkitemsxtodos();
        item.setId(newId());
        item.setWorkitemId(objectId);
        item.setObjectId(objectId);
        item.setObjectType(objectType);
        item.setTodoId(todo.getId());
        item.setPersonId(personId);
        item.setActive(1);
        item.setStartdate(now());
        item.setDescription(todo.getName());
        item.setEmailText(todo.getEmailtext());
        item.setSort(todo.getSort());
        item.setCreatedby(userOf(sessionId));
        item.setCreatedon(now());
        em.persist(item);
        return item;
    }
}
