// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.exception.ServerException;
import javax.ejb.Local;

@Local
public interface WfmStatusLocal {
    WfmStatus getStatusById(String sessionID, String id, String value) throws ServerException;
    void deleteStatus(String sessionID, String id, Boolean flag) throws ServerException;
    void deleteStatusType(String sessionID, String id, Boolean flag) throws ServerException;
}
