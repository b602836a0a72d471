// Stands in for the comet server: its bean of workflow actions.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.store.StoreBean;
import com.velmedex.server.store.Workflow;
import java.util.ArrayList;
import java.util.List;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;

/**
 * The actions that lead from one workflow step to the next.
 */
@Stateless
public class WfmActionBean extends StoreBean implements WfmActionLocal {

    @EJB
    private Workflow workflow;

    @Override
    public WfmAction getFirstAction(final String sessionID, final String workflowStepId, final String value) throws ServerException {
        final List<WfmAction> actions = workflow.actionsOf(workflowStepId);
        return actions.isEmpty() ? null : actions.get(0);
    }

    /** The action of a server job step with the given position among the step's actions. */
    @Override
    public WfmAction getServerJobAction(final String sessionID, final String id, final int number, final String value) throws ServerException {
        final List<WfmAction> actions = workflow.actionsOf(id);
        return number >= 0 && number < actions.size() ? actions.get(number) : null;
    }

    /** The living actions that follow the given action. */
    @Override
    public List<WfmAction> getNextActions(final String sessionID, final String id, final String value) throws ServerException {
        final List<WfmAction> actions = new ArrayList<>();
        for (final WfmAction action : select(WfmAction.class, "prevAction", id)) {
            if (!isOne(action.getDeleted())) {
                actions.add(action);
            }
        }
        return actions;
    }

    /** Marks the action deleted; it no longer leads out of its step. */
    @Override
    public void deleteAction(final String sessionID, final String id, final Boolean flag) throws ServerException {
        final WfmAction action = require(WfmAction.class, id);
        action.setDeleted(1);
    }

    @Override
    public List<WfmAction> getActionsByTodoId(final String sessionId, final String todoId, final EntityManager entityManager) throws ServerException {
        return workflow.actionsOf(todoId);
    }
}
