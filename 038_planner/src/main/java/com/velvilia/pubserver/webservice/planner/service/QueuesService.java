/*
 * Exposes the server timer's job queues as planner Queue resources. Every public method fetches
 * the ServerTimerLocal from the service locator at call time and throws a ServiceException with
 * code 2000 when none is available. getQueue looks for one job by name across the rendering, jobs
 * and checkin queues in that order. getQueues merges the queues chosen by the filter type and then
 * filters them. Deletion and priority changes act only on the rendering and jobs queues, and timer
 * ServerExceptions are rethrown as ServiceException with code 2143 for reads and 2144 for writes.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.QueuesServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Queue;
import com.velvilia.pubserver.plannerapi.searchfilter.QueuesFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velmedex.server.exception.ServerException;
import com.velmedex.server.timer.ServerJobResult;
import com.velmedex.server.timer.ServerTimerLocal;
import com.velmedex.server.utils.CometServer4ServiceLocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@LocalBean
@Stateless(mappedName = "com.velvilia.pubserver.webservice.planner.service.QueuesService")
@PubServerPlugin
public class QueuesService extends PluginControlDefault implements  QueuesServiceLocal {

    /**
     * Prefixes put in front of the timer exception's message; the removal prefix is also used when
     * changing a job's priority fails.
     */
    private static final String TIMER_LOCAL_GET_JOB_FROM_QUEUE_EXCEPTION =
                                "timerLocal.getJobFromQueue exception:";
    private static final String TIMER_LOCAL_REMOVE_JOB_FROM_QUEUE_EXCEPTION =
                                "timerLocal.removeJobFromQueue exception:";
    private static final String TIMER_LOCAL_IS_NULL =
                                "TimerLocal is NULL";
    /**
     * Queue names passed to getJobFromQueue; "workflow" is only a filter type value, which
     * getQueues maps to the "jobs" queue.
     */
    private static final String CHECKIN             =
                                "checkin";
    private static final String JOBS                =
                                "jobs";
    private static final String WORKFLOW            =
                                "workflow";
    private static final String RENDERING           =
                                "rendering";
    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.QueuesService";
    
    /**
     * Enum singleton locator, so the timer is looked up again on each call rather than cached in
     * this bean.
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;
    
    
    @EJB
    DocumentsServiceLocal documentService;

    /**
     * Copies a timer job field by field into a Queue and returns null for null input. Null cycle,
     * parallel and stopped flags become FALSE, so these three flags are never null in the result.
     * The schedule is copied in its raw form.
     */
    private Queue toQueue(ServerJobResult in) {
        if (null == in) {
            return null;
        }
        Queue result = new Queue();
        result.setCurrentWokerJobLoginName(in.getCurrentWokerJobLoginName());
        result.setCycle(null != in.getCycle() ? in.getCycle() : Boolean.FALSE);
        result.setDataBaseName(in.getDataBaseName());
        result.setDatetimeShedule(in.getRawDatetimeShedule());
        result.setDocumentID(in.getDocumentID());
        result.setDocumentLabel(in.getDocumentLabel());
        result.setDocumentName(in.getDocumentName());
        result.setDocumentPath(in.getDocumentPath());
        result.setDocumentsList(in.getDocumentsList());
        result.setJndiName(in.getJndiName());
        result.setLoginName(in.getLoginName());
        result.setName(in.getName());
        result.setParallel(null != in.getParallel() ? in.getParallel() : Boolean.FALSE);
        result.setqName(in.getqName());
        result.setScriptID(in.getScriptID());
        result.setScriptName(in.getScriptName());
        result.setSelectionList(in.getSelectionList());
        result.setStoped(null != in.getIsStooped() ? in.getIsStooped() : Boolean.FALSE);
        result.setType(in.getType());
        result.setUID(in.getUID());
        result.setWorkerStatus(in.getWorkerStatus());
        result.setPriority(in.getPriority());
        return result;
    }

    @Override
    public Queue getQueue(String id) throws PubServerException {
        // The id "0" is rejected with code 2009 before the timer is looked up.
        if ("0".equals(id)) {
            throw new ServiceException("The ID is 0! ", null, 
                    2009, this);
        }
        Queue queue = null;
        ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();
        if (null != timerLocal) {
            String sessionID = getSessionId();
            try {
                List<ServerJobResult> resList = timerLocal.getJobFromQueue(sessionID, RENDERING);
                if (null != resList && !resList.isEmpty()) {
                    // The loop does not stop at a match, so when several jobs in one queue share
                    // the name, the last one wins.
                    for (ServerJobResult res : resList) {
                        if (null != res && res.getName().equals(id)) {
                            queue = toQueue(res);
                        }
                    }
                }
            } 
            catch (ServerException ex) {
                throw new ServiceException(TIMER_LOCAL_GET_JOB_FROM_QUEUE_EXCEPTION + ex.getMessage(), ex, 
                        2143, this);
            }
            // The jobs queue is read only when rendering held no match, and checkin only when
            // neither did. A name present in both rendering and checkin therefore returns the
            // rendering job.
            if (null == queue) {
                try {
                    List<ServerJobResult> resList = timerLocal.getJobFromQueue(sessionID, JOBS);
                    if (null != resList && !resList.isEmpty()) {
                        for (ServerJobResult res : resList) {
                            if (null != res && res.getName().equals(id)) {
                                queue = toQueue(res);
                            }
                        }
                    }
                } 
                catch (ServerException ex) {
                    throw new ServiceException(TIMER_LOCAL_GET_JOB_FROM_QUEUE_EXCEPTION + ex.getMessage(), ex, 
                            2143, this);
                }
            }
            if (null == queue) {
                try {
                    List<ServerJobResult> resList = timerLocal.getJobFromQueue(sessionID, CHECKIN);
                    if (null != resList && !resList.isEmpty()) {
                        for (ServerJobResult res : resList) {
                            if (null != res && res.getName().equals(id)) {
                                queue = toQueue(res);
                            }
                        }
                    }
                } 
                catch (ServerException ex) {
                    throw new ServiceException(TIMER_LOCAL_GET_JOB_FROM_QUEUE_EXCEPTION + ex.getMessage(), ex, 
                            2143, this);
                }
            }
            if (null == queue) {
                // Reached only after all three queues were searched without a match; code 2002
                // marks a missing resource rather than a timer failure.
                throw new ResourceNotFoundException("Cannot find Queue [id='" + id + "']", null,
                        2002, this);
            }
            return queue;
        }
        else {
            throw new ServiceException(TIMER_LOCAL_IS_NULL, null, 
                    2000, this);
        }
    }

    @Override
    public List<Queue> getQueues(QueuesFilter filter) throws PubServerException {
        // In every filter field an empty string means no constraint. A null type matches none of
        // the three queue checks below, so nothing is fetched and the result is an empty list.
        String type = filter.getType();
        String documentpath = filter.getDocumentPath();
        String documentname = filter.getDocumentName();
        String action = filter.getAction();
        String actionname = filter.getActionName();
        List<Queue> result = new ArrayList<>();
        ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();
        if (null != timerLocal) {
            try {
                String sessionID = getSessionId();
                List<ServerJobResult> resList = new ArrayList<>();
                // Queue choice compares the type without regard to case, and an empty type loads
                // all three queues into one list.
                if (RENDERING.equalsIgnoreCase(type) || "".equals(type)) {
                    resList.addAll(timerLocal.getJobFromQueue(sessionID, RENDERING));
                }
                if (WORKFLOW.equalsIgnoreCase(type) || "".equals(type)) {
                    resList.addAll(timerLocal.getJobFromQueue(sessionID, JOBS));
                }
                if (CHECKIN.equalsIgnoreCase(type) || "".equals(type)) {
                    resList.addAll(timerLocal.getJobFromQueue(sessionID, CHECKIN));
                }
                if (null != resList && !resList.isEmpty()) {
                    for (ServerJobResult res : resList) {
                        // Checks are applied per job, and all must hold. A non-empty type must
                        // equal the job's own type exactly, with case, even though queue choice
                        // ignored case. For example, type "workflow" loads the jobs queue but
                        // keeps only jobs whose type is "workflow". Path and name match as
                        // case-insensitive substrings: path "Reports" matches
                        // "/data/reports/a.indd". Script ID and script name must match exactly.
                        if (null != res && ("".equals(type) || type.equals(res.getType()))
                            && ("".equals(documentpath) || res.getDocumentPath().toLowerCase().contains(documentpath.toLowerCase()))
                            && ("".equals(documentname) || res.getDocumentName().toLowerCase().contains(documentname.toLowerCase()))
                            && ("".equals(action) || res.getScriptID().equals(action))
                            && ("".equals(actionname) || res.getScriptName().equals(actionname))) {
                            result.add(toQueue(res));
                        }
                    }
                }
            } 
            catch (ServerException ex) {
                throw new ServiceException(TIMER_LOCAL_GET_JOB_FROM_QUEUE_EXCEPTION + ex.getMessage(), ex, 
                        2143, this);
            }
        }
        else {
            throw new ServiceException(TIMER_LOCAL_IS_NULL, null, 
                    2000, this);
        }
        return result;
    }

    @Override
    public String deleteFromQueue(String id, boolean throwTechnicalErrorForWorkflowJob) throws PubServerException {
        ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();
        if (null != timerLocal) {
            try {
                String sessionID = getSessionId();
                // The timer takes a set of job names, so the single id is wrapped in a one-element
                // set.
                Set<String> jobsNames = new HashSet<>();
                jobsNames.add(id);
                // Removal is tried in the rendering queue and then in the jobs queue, and the
                // checkin queue is not touched. A ServerException from the first call skips the
                // second. The id comes back as given, whatever was removed.
                timerLocal.removeJobFromQueue(sessionID, jobsNames, RENDERING, throwTechnicalErrorForWorkflowJob);
                timerLocal.removeJobFromQueue(sessionID, jobsNames, JOBS, throwTechnicalErrorForWorkflowJob);
                return id;
            } 
            catch (ServerException ex) {
                throw new ServiceException(TIMER_LOCAL_REMOVE_JOB_FROM_QUEUE_EXCEPTION + ex.getMessage(), ex, 
                        2144, this);
            }
        } 
        else {
            throw new ServiceException(TIMER_LOCAL_IS_NULL, null,
                    2000, this);
        }
    }
    
    @Override
    public String changeServerJobPriority(String id, int priority) throws PubServerException {
        ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();
        if (null != timerLocal) {
            try {
                String sessionID = getSessionId();
                Set<String> jobsNames = new HashSet<>();
                jobsNames.add(id);
                // The priority is set in the rendering queue and then in the jobs queue with the
                // same one-name set, and the checkin queue is not touched; a failure in the first
                // call skips the second.
                timerLocal.changeServerJobPriority(sessionID, jobsNames, RENDERING, priority);
                timerLocal.changeServerJobPriority(sessionID, jobsNames, JOBS, priority);
                return id;
            } 
            catch (ServerException ex) {
                // Priority failures are reported with the removal prefix and code 2144.
                throw new ServiceException(TIMER_LOCAL_REMOVE_JOB_FROM_QUEUE_EXCEPTION + ex.getMessage(), ex, 
                        2144, this);
            }
        } 
        else {
            throw new ServiceException(TIMER_LOCAL_IS_NULL, null,
                    2000, this);
        }

    }
}
