// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.exception.ServerException;
import java.util.Collection;
import java.util.List;
import javax.ejb.Local;
import javax.persistence.EntityManager;

@Local
public interface WfmStatusLocal {
    WfmStatus addStatus(String sessionID, String name, String statustype, String keyname, String keynameOfEntity, Boolean flag) throws ServerException;
    void deleteStatus(String sessionID, String id, Boolean flag) throws ServerException;
    void deleteStatusType(String sessionID, String id, Boolean flag) throws ServerException;
    void editStatus(String sessionID, String id, String name, int sort, Boolean flag) throws ServerException;
    List<WfmStatus> getAllStatus(String sessionId, String value) throws ServerException;
    Collection<? extends WfmStatus> getAllStatusForProcess(String sessionID, EntityManager em, String processId) throws ServerException;
    List<WfmStatustype> getAllStatusType(String sessionId, String value) throws ServerException;
    List<WfmStatus> getAllUniqueStatusForDocument(String sessionID, EntityManager em) throws ServerException;
    WfmStatus getStatusById(String sessionID, String id, EntityManager entityManager) throws ServerException;
    List<WfmStatus> getStatusByType(String sessionId, String type, String value) throws ServerException;
    WfmStatustype getStatusTypeByStatusType(String sessionId, EntityManager entityManager, String statusType) throws ServerException;
    String insertUpdateStatusType(String sessionID, WfmStatustype wfmStatustype, Boolean flag) throws ServerException;
}
