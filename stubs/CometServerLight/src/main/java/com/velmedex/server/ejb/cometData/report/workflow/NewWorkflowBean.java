// Stands in for the comet server: its workflow bean (tasks of persons and objects, process and step changes).
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.PucDocument;
import com.velmedex.server.entities.cometStandard.PucPublication;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.StoreBean;
import com.velmedex.server.store.Workflow;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * The tasks (work item steps) of persons and objects, and the moves of documents and
 * publications between processes, steps and statuses.
 */
@Stateless
public class NewWorkflowBean extends StoreBean implements NewWorkflowLocal {

    private static final Integer ACTIVE = 1;

    @EJB
    private Workflow workflow;

    /**
     * An XML list of the given publications with their status, and for each the number of its
     * documents per status (only statuses of the given status types, all for an empty list).
     */
    @Override
    public String getWorkflowStatusOfPublication(final String sessionId, final List<String> publicationsList,
            final List<String> workflowStatusTypeIDsList) throws ServerException {
        final StringBuilder xml = new StringBuilder("<publications>");
        for (final String publicationId : publicationsList) {
            final PucPublication publication = require(PucPublication.class, publicationId);
            xml.append("<publication id=\"").append(escape(publication.getId())).append("\" label=\"").append(escape(publication.getLabel()))
                    .append("\" statusId=\"").append(escape(publication.getStatusId())).append("\">");
            final Map<String, Integer> counts = new LinkedHashMap<>();
            for (final PucDocument document : select(PucDocument.class, "publicationId.id", publicationId, "deleted", 0)) {
                final WfmStatus status = isEmpty(document.getStatusID()) ? null : em.find(WfmStatus.class, document.getStatusID());
                if (status != null && (workflowStatusTypeIDsList == null || workflowStatusTypeIDsList.isEmpty()
                        || workflowStatusTypeIDsList.contains(status.getStatustype()))) {
                    counts.merge(status.getId(), 1, Integer::sum);
                }
            }
            for (final Map.Entry<String, Integer> count : counts.entrySet()) {
                final WfmStatus status = em.find(WfmStatus.class, count.getKey());
                xml.append("<status id=\"").append(escape(status.getId())).append("\" name=\"").append(escape(status.getName()))
                        .append("\" type=\"").append(escape(status.getStatustype())).append("\" documents=\"").append(count.getValue())
                        .append("\"/>");
            }
            xml.append("</publication>");
        }
        return xml.append("</publications>").toString();
    }

    @Override
    public List<WfmWorkitemsxtodos> getTasksForPerson(final String sessionID, final String personID, final boolean openOnly) throws ServerException {
        return openOnly ? getOpenTasksForPerson(sessionID, personID) : getAllTasksForPerson(sessionID, personID);
    }

    @Override
    public List<WfmWorkitemsxtodos> getOpenTasksByObject(final String sessionID, final String objectid) throws ServerException {
        return select(WfmWorkitemsxtodos.class, "objectId", objectid, "active", ACTIVE);
    }

    @Override
    public List<WfmWorkitemsxtodos> getAllTasksByObject(final String sessionID, final String objectid) throws ServerException {
        return select(WfmWorkitemsxtodos.class, "objectId", objectid);
    }

    @Override
    public List<WfmWorkitemsxtodos> getAllTasksForPerson(final String sessionID, final String personID) throws ServerException {
        return select(WfmWorkitemsxtodos.class, "personId", personID);
    }

    @Override
    public List<WfmWorkitemsxtodos> getOpenTasksForPerson(final String sessionID, final String personID) throws ServerException {
        return select(WfmWorkitemsxtodos.class, "personId", personID, "active", ACTIVE);
    }

    @Override
    public List<WfmWorkitemsxtodos> getAllTaskForPersonByObjectId(final String sessionID, final String personID, final String objectid)
            throws ServerException {
        return select(WfmWorkitemsxtodos.class, "personId", personID, "objectId", objectid);
    }

    @Override
    public WfmWorkitemsxtodos getTaskForPersonByObjectId(final String sessionID, final String personID, final String objectid) throws ServerException {
        return first(WfmWorkitemsxtodos.class, "personId", personID, "objectId", objectid, "active", ACTIVE);
    }

    /**
     * Moves each document by the action of its present step that sets the given status, or that
     * leads to the step of that status; the document takes the status. Answers the documents that
     * could not be moved, with the reason.
     */
    @Override
    public Map<String, String> changeDocumentsWorkflowStep(final String sessionID, final List<String> documentIds, final String objectStatus,
            final String value, final boolean flag) throws ServerException {
        final Map<String, String> failed = new LinkedHashMap<>();
        final WfmStatus status = isEmpty(objectStatus) ? null : em.find(WfmStatus.class, objectStatus);
        final String step = status == null ? null : String.valueOf(status.getTodoId());
        for (final String documentId : documentIds) {
            final WfmWorkitemsxtodos item = workflow.openItem(documentId);
            WfmAction chosen = null;
            if (item != null) {
                for (final WfmAction action : workflow.actionsOf(item.getTodoId())) {
                    if (objectStatus != null && objectStatus.equals(action.getObjectStatus()) || step != null && step.equals(action.getNextTodoId())) {
                        chosen = action;
                        break;
                    }
                }
            }
            if (chosen == null) {
                failed.put(documentId, "No action of the present step leads to status " + objectStatus);
            } else {
                workflow.takeAction(sessionID, documentId, "document", chosen, null);
                workflow.setStatus(documentId, objectStatus);
            }
        }
        return failed;
    }

    @Override
    public List<WfmWorkitemsxtodos> getOpenWorkItemXtodosByTodoIdAndObjectType(final String sessionID, final String todoID, final String objectType,
            final String string3) throws ServerException {
        return select(WfmWorkitemsxtodos.class, "todoId", todoID, "objectType", objectType, "active", ACTIVE);
    }

    @Override
    public Map<String, String> changeWFMProcessToDocuments(final String sessionID, final List<String> objectIDs, final String workflowProcessID)
            throws ServerException {
        return changeProcess(sessionID, objectIDs, "document", workflowProcessID);
    }

    @Override
    public Map<String, String> changeWFMProcessToPublications(final String sessionID, final List<String> objectIDs, final String workflowProcessID)
            throws ServerException {
        return changeProcess(sessionID, objectIDs, "publication", workflowProcessID);
    }

    /** Puts the objects at the first step of the process; answers those that failed, with why. */
    private Map<String, String> changeProcess(final String sessionID, final List<String> objectIDs, final String type, final String processId) {
        final Map<String, String> failed = new LinkedHashMap<>();
        for (final String objectId : objectIDs) {
            final String error = workflow.startProcess(sessionID, objectId, type, processId);
            if (!error.isEmpty()) {
                failed.put(objectId, error);
            }
        }
        return failed;
    }

    @Override
    public String getDocumentStatusName(final String sessionId, final String documentId) throws ServerException {
        final WfmStatus status = getDocumentWfmStatus(sessionId, documentId);
        return status == null ? null : status.getName();
    }

    @Override
    public WfmStatus getDocumentWfmStatus(final String sessionId, final String documentId) throws ServerException {
        final String statusId = require(PucDocument.class, documentId).getStatusID();
        return isEmpty(statusId) ? null : em.find(WfmStatus.class, statusId);
    }

    @Override
    public WfmStatus getPublicationWfmStatus(final String sessionId, final String publicationId) throws ServerException {
        final String statusId = require(PucPublication.class, publicationId).getStatusId();
        return isEmpty(statusId) ? null : em.find(WfmStatus.class, statusId);
    }

    @Override
    public boolean isObjectInStatusId(final String sessionID, final String documentID, final String documentStatusId) throws ServerException {
        final PucDocument document = em.find(PucDocument.class, documentID);
        final String statusId = document != null ? document.getStatusID() : require(PucPublication.class, documentID).getStatusId();
        return documentStatusId != null && documentStatusId.equals(statusId);
    }

    private static String escape(final String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Copies a process with its steps, their actions and server job parameters, under a new name. */
    @Override
    public void duplicateWfmProcess(final String sessionId, final String processId, final String name) throws ServerException {
        final WfmProcess source = require(WfmProcess.class, processId);
        final WfmProcess copy = new WfmProcess();
        copy.setId(newId());
        copy.setName(isEmpty(name) ? source.getName() : name);
        copy.setDescription(source.getDescription());
        copy.setType(source.getType());
        copy.setStatustype(source.getStatustype());
        copy.setPriority(source.getPriority());
        copy.setSort(source.getSort());
        copy.setDeleted(0);
        em.persist(copy);
        final Map<String, String> todoIds = new LinkedHashMap<>();
        final List<WfmTodo> todos = workflow.todosOf(processId);
        for (final WfmTodo todo : todos) {
            final WfmTodo t = new WfmTodo();
            t.setId(newId());
            todoIds.put(todo.getId(), t.getId());
            t.setProcessId(copy.getId());
            t.setName(todo.getName());
            t.setDescription(todo.getDescription());
            t.setSort(todo.getSort());
            t.setTodoType(todo.getTodoType());
            t.setPersonId(todo.getPersonId());
            t.setTeamId(todo.getTeamId());
            t.setEmailsend(todo.getEmailsend());
            t.setEmailsubject(todo.getEmailsubject());
            t.setEmailtext(todo.getEmailtext());
            t.setLastTodo(todo.getLastTodo());
            t.setFinishSet(todo.getFinishSet());
            t.setPriority(todo.getPriority());
            t.setServerJobName(todo.getServerJobName());
            t.setServerJobLabel(todo.getServerJobLabel());
            t.setServerJobHelptext(todo.getServerJobHelptext());
            t.setServerJobExecutionType(todo.getServerJobExecutionType());
            t.setServerJobExecutionDatetime(todo.getServerJobExecutionDatetime());
            t.setDeleted(0);
            em.persist(t);
            for (final WfmServerJobParam param : select(WfmServerJobParam.class, "todoId", todo.getId())) {
                final WfmServerJobParam p = new WfmServerJobParam();
                p.setId(newId());
                p.setTodoId(t.getId());
                p.setName(param.getName());
                p.setIdentifier(param.getIdentifier());
                p.setValue(param.getValue());
                em.persist(p);
            }
        }
        for (final WfmTodo todo : todos) {
            for (final WfmAction action : workflow.actionsOf(todo.getId())) {
                final WfmAction a = new WfmAction();
                a.setId(newId());
                a.setName(action.getName());
                a.setTodoId(todoIds.get(todo.getId()));
                a.setNextTodoId(action.getNextTodoId() == null ? null : todoIds.getOrDefault(action.getNextTodoId(), action.getNextTodoId()));
                a.setObjectStatus(action.getObjectStatus());
                a.setDeleted(0);
                em.persist(a);
            }
        }
    }

    /** Moves the tasks at one step (the key) to another step (the value). */
    @Override
    public void exchangeTask4Import(final String sessionId, final String newTodoId, final String oldTodoId) throws ServerException {
        require(WfmTodo.class, newTodoId);
        for (final WfmWorkitemsxtodos task : select(WfmWorkitemsxtodos.class, "todoId", oldTodoId)) {
            task.setTodoId(newTodoId);
        }
    }

    @Override
    public WfmWorkitemsxtodos getWorkItemXTodoById(final String sessionId, final String id, final String value) throws ServerException {
        return isEmpty(id) ? null : em.find(WfmWorkitemsxtodos.class, id);
    }

    /** Puts a document at the first step of a process; answers an empty text, or why it could not. */
    @Override
    public String changeWFMProcessToDocument(final String sessionID, final String objectId, final String processId) throws ServerException {
        return workflow.startProcess(sessionID, objectId, "document", processId);
    }

    /** Puts a publication at the first step of a process; answers an empty text, or why it could not. */
    @Override
    public String changeWFMProcessToPublication(final String sessionID, final String objectId, final String processId) throws ServerException {
        return workflow.startProcess(sessionID, objectId, "publication", processId);
    }
}
