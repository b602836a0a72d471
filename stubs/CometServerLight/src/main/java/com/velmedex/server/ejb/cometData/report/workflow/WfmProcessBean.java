// Stands in for the comet server: its bean of workflow processes.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.StoreBean;
import com.velmedex.server.store.Workflow;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.Stateless;

/**
 * The workflow processes; a deleted process is kept, marked deleted.
 */
@Stateless
public class WfmProcessBean extends StoreBean implements WfmProcessLocal {

    @EJB
    private Workflow workflow;

    @Override
    public List<WfmProcess> getAllProcessess(final String sessionID) throws ServerException {
        return living(select(WfmProcess.class));
    }

    @Override
    public WfmProcess getProcessessById(final String sessionID, final String id) throws ServerException {
        return isEmpty(id) ? null : em.find(WfmProcess.class, id);
    }

    @Override
    public List<WfmProcess> getProcessessByType(final String sessionID, final String type) throws ServerException {
        return living(select(WfmProcess.class, "type", type));
    }

    /** Marks the process and its steps deleted. */
    @Override
    public void deleteProcess(final String sessionID, final String id, final Boolean flag) throws ServerException {
        final WfmProcess process = require(WfmProcess.class, id);
        for (final WfmTodo todo : workflow.todosOf(id)) {
            todo.setDeleted(1);
        }
        process.setDeleted(1);
    }

    private static List<WfmProcess> living(final List<WfmProcess> processes) {
        final List<WfmProcess> result = new ArrayList<>();
        for (final WfmProcess process : processes) {
            if (!isOne(process.getDeleted())) {
                result.add(process);
            }
        }
        return result;
    }

    /** Creates a process; answers its id. */
    @Override
    public String addProcess(final String sessionId, final String name, final String type, final String statustype, final int priority,
            final Boolean flag, final String value) throws ServerException {
        if (isEmpty(name)) {
            throw new ServerException(BAD_REQUEST, this, "Process without name");
        }
        final WfmProcess process = new WfmProcess();
        process.setId(newId());
        process.setName(name);
        process.setType(type);
        process.setStatustype(statustype);
        process.setPriority(priority);
        process.setDeleted(0);
        em.persist(process);
        return process.getId();
    }

    @Override
    public void editProcess(final String sessionId, final String id, final String name, final String type, final int priority, final int sort,
            final boolean flag) throws ServerException {
        final WfmProcess process = require(WfmProcess.class, id);
        process.setName(name);
        process.setType(type);
        process.setPriority(priority);
        process.setSort(sort);
    }

    @Override
    public void editProcess(final String sessionId, final String id, final String name, final String type, final int priority, final boolean flag)
            throws ServerException {
        final WfmProcess process = require(WfmProcess.class, id);
        process.setName(name);
        process.setType(type);
        process.setPriority(priority);
    }

    @Override
    public void editWorkflowProcess(final String sessionId, final String id, final String name, final String description, final int priority)
            throws ServerException {
        final WfmProcess process = require(WfmProcess.class, id);
        process.setName(name);
        process.setDescription(description);
        process.setPriority(priority);
    }
}
