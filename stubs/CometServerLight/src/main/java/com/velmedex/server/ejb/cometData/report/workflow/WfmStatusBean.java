// Stands in for the comet server: its bean of workflow statuses.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.StoreBean;
import com.velmedex.server.store.Workflow;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;

/**
 * The statuses objects take in the workflow, and their status types.
 */
@Stateless
public class WfmStatusBean extends StoreBean implements WfmStatusLocal {

    @EJB
    private Workflow workflow;

    @Override
    public WfmStatus getStatusById(final String sessionID, final String id, final EntityManager entityManager) throws ServerException {
        return isEmpty(id) ? null : em.find(WfmStatus.class, id);
    }

    @Override
    public void deleteStatus(final String sessionID, final String id, final Boolean flag) throws ServerException {
        em.remove(require(WfmStatus.class, id));
    }

    @Override
    public void deleteStatusType(final String sessionID, final String id, final Boolean flag) throws ServerException {
        final WfmStatustype type = require(WfmStatustype.class, id);
        if (!isEmpty(type.getStatustype()) && !select(WfmStatus.class, "statustype", type.getStatustype()).isEmpty()) {
            throw new ServerException(BAD_REQUEST, this, "Status type " + id + " is still used by statuses");
        }
        em.remove(type);
    }

    /** The statuses of the steps of a process and those its actions set. */
    @Override
    public Collection<? extends WfmStatus> getAllStatusForProcess(final String sessionID, final EntityManager entityManager, final String processId)
            throws ServerException {
        final Map<String, WfmStatus> statuses = new LinkedHashMap<>();
        for (final WfmTodo todo : workflow.todosOf(processId)) {
            for (final WfmStatus status : select(WfmStatus.class, "todoId", toInt(todo.getId(), -1))) {
                statuses.put(status.getId(), status);
            }
            for (final WfmAction action : workflow.actionsOf(todo.getId())) {
                final WfmStatus status = isEmpty(action.getObjectStatus()) ? null : em.find(WfmStatus.class, action.getObjectStatus());
                if (status != null) {
                    statuses.put(status.getId(), status);
                }
            }
        }
        return statuses.values();
    }

    /** The statuses documents can take, each once. */
    @Override
    public List<WfmStatus> getAllUniqueStatusForDocument(final String sessionID, final EntityManager entityManager) throws ServerException {
        final Map<String, WfmStatus> statuses = new LinkedHashMap<>();
        for (final WfmStatus status : select(WfmStatus.class)) {
            if (isEmpty(status.getKeynameOfEntity()) || "document".equalsIgnoreCase(status.getKeynameOfEntity())) {
                statuses.putIfAbsent(status.getId(), status);
            }
        }
        return new java.util.ArrayList<>(statuses.values());
    }

    @Override
    public WfmStatustype getStatusTypeByStatusType(final String sessionId, final EntityManager entityManager, final String statusType)
            throws ServerException {
        return isEmpty(statusType) ? null : first(WfmStatustype.class, "statustype", statusType);
    }

    @Override
    public List<WfmStatus> getAllStatus(final String sessionId, final String value) throws ServerException {
        return select(WfmStatus.class);
    }

    @Override
    public List<WfmStatus> getStatusByType(final String sessionId, final String type, final String value) throws ServerException {
        if (isEmpty(type)) {
            throw new ServerException(BAD_REQUEST, this, "No status type given");
        }
        return select(WfmStatus.class, "statustype", type);
    }

    /** Renames a status and sets its place in the order. */
    @Override
    public void editStatus(final String sessionID, final String id, final String name, final int sort, final Boolean flag) throws ServerException {
        final WfmStatus status = require(WfmStatus.class, id);
        status.setName(name);
        status.setLabel(name);
        status.setSort(sort);
        status.setUpdatedby(userOf(sessionID));
        status.setUpdatedon(now());
    }

    @Override
    public WfmStatus addStatus(final String sessionID, final String name, final String statustype, final String keyname, final String keynameOfEntity,
            final Boolean flag) throws ServerException {
        if (isEmpty(name)) {
            throw new ServerException(BAD_REQUEST, this, "Status without name");
        }
        final WfmStatus status = new WfmStatus();
        status.setId(newId());
        status.setName(name);
        status.setLabel(name);
        status.setStatustype(statustype);
        status.setKeyname(keyname);
        status.setKeynameOfEntity(keynameOfEntity);
        status.setCreatedby(userOf(sessionID));
        status.setCreatedon(now());
        em.persist(status);
        return status;
    }

    @Override
    public List<WfmStatustype> getAllStatusType(final String sessionId, final String value) throws ServerException {
        return select(WfmStatustype.class);
    }

    /** Creates the status type (when it has no id yet, or id -1) or updates it; answers its id. */
    @Override
    public String insertUpdateStatusType(final String sessionID, final WfmStatustype wfmStatustype, final Boolean flag) throws ServerException {
        if (isEmpty(wfmStatustype.getId()) || "-1".equals(wfmStatustype.getId())) {
            wfmStatustype.setId(newId());
            em.persist(wfmStatustype);
        } else {
            em.merge(wfmStatustype);
        }
        return wfmStatustype.getId();
    }
}
