// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.cometData.report.workflow;

import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.exception.ServerException;
import java.util.List;
import javax.ejb.Local;

@Local
public interface WfmProcessLocal {
    String addProcess(String sessionId, String name, String type, String statustype, int priority, Boolean flag, String value) throws ServerException;
    void deleteProcess(String sessionId, String id, Boolean flag) throws ServerException;
    void editProcess(String sessionId, String id, String name, String type, int priority, boolean flag) throws ServerException;
    void editProcess(String sessionId, String id, String name, String type, int priority, int sort, boolean flag) throws ServerException;
    void editWorkflowProcess(String sessionId, String id, String name, String description, int priority) throws ServerException;
    List<WfmProcess> getAllProcessess(String sessionId) throws ServerException;
    WfmProcess getProcessessById(String sessionId, String id) throws ServerException;
    List<WfmProcess> getProcessessByType(String sessionId, String type) throws ServerException;
}
