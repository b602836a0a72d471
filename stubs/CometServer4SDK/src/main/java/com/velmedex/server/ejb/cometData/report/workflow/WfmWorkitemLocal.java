// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmWorkitem;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import javax.ejb.Local;

@Local
public interface WfmWorkitemLocal {
    List<WfmWorkitem> getWorkItemByObjectIdAndType(String sessionID, String documentId, String objectType) throws ServerException;
}
