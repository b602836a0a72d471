// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.timer;

import com.velmedex.cas.server.Result;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.jobs.BackgroundJob;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import javax.ejb.Local;

@Local
public interface ServerTimerLocal {
    boolean changeJobExecuteDate(String sessionId, Set<String> jobsNames, Date datetimeShedule) throws ServerException;
    void changeServerJobPriority(String sessionID, Set<String> jobsNames, String queue, int priority) throws ServerException;
    void createJob(long delay, long interval, BackgroundJob job) throws ServerException;
    ServerJobResult[] getCycleServerJob(String sessionId) throws ServerException;
    List<ServerJobResult> getJobFromQueue(String sessionID, String queue) throws ServerException;
    ServerJobResult[] getScheduledServerJobs(String sessionId, String queueName, String value2, Boolean flag, int first, int count) throws ServerException;
    void killWokerJob(String value, Set<String> names) throws ServerException;
    void removeJobFromQueue(String sessionID, Set<String> jobsNames, String queue, boolean throwTechnicalErrorForWorkflowJob) throws ServerException;
    void removeJobs(Set<String> jobsNames, boolean throwTechnicalErrorForWorkflowJob) throws ServerException;
    Result restartWorkerJobByName(String name) throws ServerException;
    void restartWorkerJobsByName(String value, Set<String> names) throws ServerException;
    Result startPDFJob(String sessionId, String documentID, String pdfProfileName, Boolean flag, HashMap<String,Object> params, String value) throws ServerException;
}
