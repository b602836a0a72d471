// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local
public interface WfmActionLocal {
    void deleteAction(String sessionID, String id, Boolean flag) throws ServerException;
    List<WfmAction> getActionsByTodoId(String sessionId, String todoId, EntityManager entityManager) throws ServerException;
    WfmAction getFirstAction(String sessionID, String workflowStepId, String value) throws ServerException;
    List<WfmAction> getNextActions(String sessionID, String id, String value) throws ServerException;
    WfmAction getServerJobAction(String sessionID, String id, int number, String value) throws ServerException;
}
