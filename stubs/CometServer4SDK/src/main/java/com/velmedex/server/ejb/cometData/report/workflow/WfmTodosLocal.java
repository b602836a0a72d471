// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import javax.ejb.Local;

@Local
public interface WfmTodosLocal {
    DocumentChangeStatus changeDocumentAction(String sessionId, String documentId, String nextStatusId, String url, boolean flag, boolean flag5) throws ServerException;
    WfmTodo getTodoById(String sessionID, String value) throws ServerException;
    void deleteTodo(String sessionID, String value, Boolean flag) throws ServerException;
    void addNextTodo(String sessionID, String parentworkflowStepID, List<String> toAddList, Boolean flag, String value) throws ServerException;
    List<WfmTodo> getTodosByProcessId(String sessionID, String processID) throws ServerException;
    List<WfmServerJobParam> getWfmServerJobParams(String sessionID, String id) throws ServerException;
}
