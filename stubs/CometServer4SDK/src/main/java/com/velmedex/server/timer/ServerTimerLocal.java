// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.timer;

import com.velmedex.server.exception.ServerException;
import java.util.List;
import java.util.Set;
import javax.ejb.Local;

@Local
public interface ServerTimerLocal {
    void killWokerJob(String value, Set<String> names) throws ServerException;
    void restartWorkerJobsByName(String value, Set<String> names) throws ServerException;
    List<ServerJobResult> getJobFromQueue(String sessionID, String value) throws ServerException;
    void removeJobFromQueue(String sessionID, Set<String> jobsNames, String value, boolean throwTechnicalErrorForWorkflowJob) throws ServerException;
    void changeServerJobPriority(String sessionID, Set<String> jobsNames, String value, int priority) throws ServerException;
    void removeJobs(Set<String> jobsNames, boolean throwTechnicalErrorForWorkflowJob) throws ServerException;
}
