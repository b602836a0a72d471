// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitemsxtodos;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import java.util.Map;
import javax.ejb.Local;

@Local
public interface NewWorkflowLocal {
    Map<String, String> changeDocumentsWorkflowStep(String sessionID, List<String> documentIds, String objectStatus, String value, boolean flag) throws ServerException;
    String changeWFMProcessToDocument(String sessionID, String objectId, String id) throws ServerException;
    Map<String,String> changeWFMProcessToDocuments(String sessionID, List<String> objectIDs, String workflowProcessID) throws ServerException;
    String changeWFMProcessToPublication(String sessionID, String objectId, String id) throws ServerException;
    Map<String,String> changeWFMProcessToPublications(String sessionID, List<String> objectIDs, String workflowProcessID) throws ServerException;
    void duplicateWfmProcess(String sessionId, String processId, String name) throws ServerException;
    void exchangeTask4Import(String sessionId, String newTodoId, String key) throws ServerException;
    List<WfmWorkitemsxtodos> getAllTaskForPersonByObjectId(String sessionID, String personID, String objectid) throws ServerException;
    List<WfmWorkitemsxtodos> getAllTasksByObject(String sessionID, String objectid) throws ServerException;
    List<WfmWorkitemsxtodos> getAllTasksForPerson(String sessionID, String personID) throws ServerException;
    String getDocumentStatusName(String sessionId, String documentId) throws ServerException;
    WfmStatus getDocumentWfmStatus(String sessionId, String documentId) throws ServerException;
    List<WfmWorkitemsxtodos> getOpenTasksByObject(String sessionID, String objectid) throws ServerException;
    List<WfmWorkitemsxtodos> getOpenTasksForPerson(String sessionID, String personID) throws ServerException;
    List<WfmWorkitemsxtodos> getOpenWorkItemXtodosByTodoIdAndObjectType(String sessionID, String todoID, String objectType, String string3) throws ServerException;
    WfmStatus getPublicationWfmStatus(String sessionId, String publicationId) throws ServerException;
    WfmWorkitemsxtodos getTaskForPersonByObjectId(String sessionID, String personID, String objectid) throws ServerException;
    List<WfmWorkitemsxtodos> getTasksForPerson(String sessionID, String personID, boolean openOnly) throws ServerException;
    WfmWorkitemsxtodos getWorkItemXTodoById(String sessionId, String id, String value) throws ServerException;
    String getWorkflowStatusOfPublication(String sessionId, List<String> publicationsList, List<String> workflowStatusTypeIDsList) throws ServerException;
    boolean isObjectInStatusId(String sessionID, String documentID, String documentStatusId) throws ServerException;
}
