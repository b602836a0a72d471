// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.ejb.cometData.result.DocumentChangeStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import java.util.Map;
import javax.ejb.Local;

@Local
public interface WfmTodosLocal {
    void addNextTodo(String sessionID, String parentworkflowStepID, List<String> toAddList, Boolean flag, String value) throws ServerException;
    String addTodoAndActionAndStatus(String sessionID, String name, String processId, String description, int type, Boolean flag) throws ServerException;
    DocumentChangeStatus changeDocumentAction(String sessionId, String documentId, String nextStatusId, String url, boolean flag, boolean flag5) throws ServerException;
    void deleteTodo(String sessionID, String id, Boolean flag) throws ServerException;
    void editWfmTodo(String sessionID, String insertedID, String name, String description, String value, String emailsubject, String emailtext, boolean finishSet, boolean firstTodo, boolean lastTodo, int type, int defaultDurationType, String defaultDurationValue, String generateTodo, String automaticGenerateTodo, String personId, String serverJobName, String serverJobHelptext, String serverJobExecutionType, String serverJobExecutionDatetime, String nextActionIdOnSucess, String nextActionIdOnBussinessError, String nextActionIdOnTechnicalError, Map<String,String> serverJobParams, Boolean flag24) throws ServerException;
    void editWfmTodo(String sessionID, String id, String name, String description, String value, String emailsubject, String emailtext, boolean finishSet, boolean firstTodo, boolean lastTodo, int type, int defaultDurationType, String defaultDurationValue, String generateTodo, String automaticGenerateTodo, String personId, String serverJobName, String serverJobHelptext, String serverJobExecutionType, String serverJobExecutionDatetime, String nextActionIdOnSucess, String nextActionIdOnBussinessError, String nextActionIdOnTechnicalError, int priority, Map<String,String> serverJobParams, Boolean flag25) throws ServerException;
    void editWitemXtodo(String sessionId, String id, String emailText, String startdate, String enddate, String personId, String actionId, Boolean commit) throws ServerException;
    List<WfmTeam> getTeamTodoByTodoId(String sessionId, String todoId) throws ServerException;
    WfmTodo getTodoById(String sessionID, String id) throws ServerException;
    List<WfmTodo> getTodosByProcessId(String sessionID, String processID) throws ServerException;
    List<WfmServerJobParam> getWfmServerJobParams(String sessionID, String id) throws ServerException;
    List<WfmTodoxteam> getWfmTodoxteamByTodoId(String sessionId, String id) throws ServerException;
    boolean hasOpenTasksByTodoId(String sessionId, String todoId) throws ServerException;
}
