// Stands in for the comet server: its bean of workflow work items.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.StoreBean;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.ejb.Stateless;

/**
 * The work items of objects: one per workflow process an object has been put into.
 */
@Stateless
public class WfmWorkitemBean extends StoreBean implements WfmWorkitemLocal {

    @Override
    public List<WfmWorkitem> getWorkItemByObjectIdAndType(final String sessionID, final String objectId, final String objectType)
            throws ServerException {
        final Set<String> processes = new LinkedHashSet<>();
        for (final WfmWorkitemsxtodos task : select(WfmWorkitemsxtodos.class, "objectId", objectId, "objectType", objectType)) {
            final WfmTodo todo = em.find(WfmTodo.class, task.getTodoId());
            if (todo != null) {
                processes.add(todo.getProcessId());
            }
        }
        final List<WfmWorkitem> items = new ArrayList<>();
        for (final String processId : processes) {
            final WfmWorkitem item = new WfmWorkitem();
            item.setProcessId(processId);
            items.add(item);
        }
        return items;
    }
}
