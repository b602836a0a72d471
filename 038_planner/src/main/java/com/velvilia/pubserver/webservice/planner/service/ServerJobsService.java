/*
 * Exposes the timer's server jobs as planner ServerJob resources. Every method gets a
 * ServerTimerLocal from the service locator, fetches the timer's cycle jobs and/or scheduled jobs
 * for the current session id, matches entries by name or by filter fields, and converts the hits
 * through toServerJob. Reads combine both job lists, while rescheduling and deletion work only on
 * the scheduled list. The publication methods first ask the injected documents service for the
 * publication's documents, then reuse the per-document query or the list-based reschedule. Timer
 * failures are rewrapped as ServiceException carrying the timer message, and a null timer always
 * ends in a ServiceException.
 */
package com.velvilia.pubserver.webservice.planner.service;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.exceptions.ResourceNotFoundException;
import com.velvilia.pubserver.plannerapi.exceptions.ServiceException;
import com.velvilia.pubserver.plannerapi.interfaces.DocumentsServiceLocal;
import com.velvilia.pubserver.plannerapi.interfaces.ServerJobsServiceLocal;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.ServerJob;
import com.velvilia.pubserver.plannerapi.searchfilter.DocumentsFilter;
import com.velvilia.pubserver.plannerapi.searchfilter.ServerJobsFilter;
import com.velvilia.pubserver.plugin.PluginControlDefault;
import com.velvilia.pubserver.plugin.annotation.PubServerPlugin;
import com.velvilia.pubserver.webservice.planner.resource.utils.Utils;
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

/**
 * Session Bean implementation class ServerJobsService
 */
@Stateless(mappedName = ServerJobsService.MAPPED_NAME)
@LocalBean
@PubServerPlugin
public class ServerJobsService extends PluginControlDefault implements ServerJobsServiceLocal {

    /**
     * Message prefixes and fragments: the timer exception text is appended after the prefixes, and
     * CLOSING_BRACKET closes the quoted name or id opened by the "[name ='" and "[id='" fragments.
     */
    private static final String TIMER_LOCAL_REMOVE_JOBS_EXCEPTION = "timerLocal.removeJobs exception:";
    private static final String CANNOT_FIND_SCHEDULED_SERVER_JOB_BECAUSE_IT_HAS_VALUE_NULL = "Cannot find scheduled ServerJob, because it has value NULL";
    private static final String CANNOT_FOUND_SCHEDULED_SERVER_JOB_NAME = "Cannot found scheduled ServerJob [name ='";
    private static final String CLOSING_BRACKET = "']";
    private static final String CANNOT_FIND_SERVER_JOB_ID = "Cannot find ServerJob [id='";
    private static final String TIMER_LOCAL_IS_NULL = "TimerLocal is NULL";
    private static final String TIMER_LOCAL_GET_SCHEDULED_SERVER_JOBS_EXCEPTION = "timerLocal.getScheduledServerJobs exception:";
    private static final String TIMER_LOCAL_GET_CYCLE_SERVER_JOB_EXCEPTION = "timerLocal.getCycleServerJob exception:";


    /**
     * Used as the bean's mappedName in the Stateless annotation, so it has to remain a
     * compile-time constant.
     */
    public static final String MAPPED_NAME = "com.velvilia.pubserver.webservice.planner.service.ServerJobsService";
    /**
     * The service locator
     */
    private CometServer4ServiceLocator.ServiceLocatorEnum serviceLocator = CometServer4ServiceLocator.ServiceLocatorEnum.INSTANCE;

    /**
     * Documents service; only the two publication methods use it, to list a publication's
     * documents.
     */
    @EJB
    DocumentsServiceLocal documentService;


    /**
     * Copies each field of a timer result into a new ServerJob, and returns null for null input so
     * callers can map without a guard. The stopped flag is the only field given a default: a null
     * value becomes Boolean.FALSE. Statuscode and statusmessage are not set here; in this class
     * only the batch and publication methods fill them, and only for entries that failed.
     */
    private ServerJob toServerJob(ServerJobResult in){
        if(null==in){
            return null;
        }
        ServerJob result = new ServerJob();
        result.setCurrentWokerJobLoginName(in.getCurrentWokerJobLoginName());
        result.setCycle(in.getCycle());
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
        result.setParallel(in.getParallel());
        result.setqName(in.getqName());
        result.setScriptID(in.getScriptID());
        result.setScriptName(in.getScriptName());
        result.setSelectionList(in.getSelectionList());
        result.setStoped(null!=in.getIsStooped() ? in.getIsStooped() : Boolean.FALSE);
        result.setType(in.getType());
        result.setUID(in.getUID());
        result.setWorkerStatus(in.getWorkerStatus());
        result.setPriority(in.getPriority());

        return result;
    }

    /**
     * get a server job
     * @param id Server job id
     * @return the cycle or scheduled server job with this name
     */
    @Override
    public ServerJob getServerJob(String id) throws PubServerException {

        // Treats the id as a job name, not a UID. Cycle jobs are scanned first, and scheduled jobs
        // only if no cycle job matched; the first match wins. The literal string "0" is rejected
        // before the timer is contacted. An id that matches no job ends in a
        // ResourceNotFoundException.
        if("0".equals(id)){
            throw new ServiceException("The ID is 0! ",
                    null, 2009, this);
        }

        ServerJob job = null;
        // The timer is looked up again on every call; a null timer goes straight to the final else
        // branch.
        ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();
        if (null != timerLocal) {
            try {
                ServerJobResult[] resTab = timerLocal.getCycleServerJob(getSessionId());
                if(null!=resTab && resTab.length>0) {
                    for (ServerJobResult res : resTab) {
                        if (null != res && res.getName().equals(id)) {
                            job = toServerJob(res);
                            break;
                        }
                    }
                }
            } catch (ServerException ex){
                throw new ServiceException(TIMER_LOCAL_GET_CYCLE_SERVER_JOB_EXCEPTION + ex.getMessage(),
                        ex, 2145, this);

            }

            try {
                // Skipped when the cycle list already produced the job, so a name that is present
                // in both lists resolves to the cycle job.
                if(null==job){
                    // The same fixed arguments are passed to getScheduledServerJobs in every
                    // method of this class, so all of them work on the same scheduled list.
                    ServerJobResult[] resTab2 = timerLocal.getScheduledServerJobs(getSessionId(), "", "",
                            Boolean.FALSE, 0, 100000);
                    if (null != resTab2 && resTab2.length > 0) {
                        for (ServerJobResult res : resTab2) {
                            if (null != res && res.getName().equals(id)) {
                                job = toServerJob(res);
                                break;
                            }
                        }
                    }
                }
            } catch (ServerException ex){
                throw new ServiceException(TIMER_LOCAL_GET_SCHEDULED_SERVER_JOBS_EXCEPTION + ex.getMessage(),
                        ex, 2146, this);
            }
            // Reached with job still null when neither list held the name, including when both
            // lists came back null or empty.
            if (job == null) {
                throw new ResourceNotFoundException(CANNOT_FIND_SERVER_JOB_ID + id + CLOSING_BRACKET,
                        null, 2002, this);
            }

            return job;

        }else{
            throw new ServiceException(TIMER_LOCAL_IS_NULL,
                    null, 2000, this);
        }
    }

    /**
     * Returns the cycle-job matches followed by the scheduled-job matches, each converted through
     * toServerJob. Each filter field is an optional criterion: the empty string switches it off.
     * Otherwise type, action id, action name and creator must match exactly, while document path
     * and name match as case-insensitive substrings. For example, documentpath "Spring" keeps a
     * job whose path is "/pubs/spring2/doc", because both sides are lowercased before contains.
     * The schedule-date check always runs and is handed to Utils with the raw schedule date and
     * both bounds.
     */
    @Override
    public List<ServerJob> getServerJobs(ServerJobsFilter filter)
            throws PubServerException {
        List<ServerJob> result = new ArrayList<ServerJob>();
        // Filter values are read once; each is compared only with the empty string to decide
        // whether its criterion applies.
        String type = filter.getType();
        String documentpath = filter.getDocumentPath();
        String documentname = filter.getDocumentName();
        String action = filter.getAction();
        String actionname = filter.getActionName();
        String timeSheduleFrom = filter.getTimeScheduleFrom();
        String timeSheduleTo = filter.getTimeScheduleTo();
        String createdby = filter.getCreatedBy();

        ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();
        if (null != timerLocal) {
            try {
                // A timer failure on either list aborts the whole call, and no partial result is
                // returned.
                ServerJobResult[] resTab = timerLocal.getCycleServerJob(getSessionId());
                if(null!=resTab && resTab.length>0){
                    for(ServerJobResult res : resTab){
                        if((null!= res) && ("".equals(type) || type.equals(res.getType())) &&
                                ( "".equals(documentpath) || res.getDocumentPath().toLowerCase().
                                        contains(documentpath.toLowerCase())) &&
                                ( "".equals(documentname) || res.getDocumentName().toLowerCase().
                                        contains(documentname.toLowerCase())) &&
                                ( "".equals(action) || res.getScriptID().equals(action)) &&
                                ( "".equals(actionname) || res.getScriptName().equals(actionname)) &&
                                Utils.isDateInRange(Utils.getRAWDate(res.getRawDatetimeShedule()),timeSheduleFrom,timeSheduleTo) &&
                                ("".equals(createdby) || res.getLoginName().equals(createdby)))
                        {
                            result.add(toServerJob(res));
                        }
                    }
                }

            } catch (ServerException ex){
                throw new ServiceException(TIMER_LOCAL_GET_CYCLE_SERVER_JOB_EXCEPTION + ex.getMessage(),
                        ex, 2145, this);

            }

            try{
                // Scheduled jobs get the same criteria as cycle jobs. The condition is written out
                // in both loops here and twice more in getServerJobsForDocumentID, so a change to
                // the filtering has to be made in all four places.
                ServerJobResult[] resTab2 = timerLocal.getScheduledServerJobs(getSessionId(),"","",Boolean.FALSE,0,100000);
                if(null!=resTab2 && resTab2.length>0){
                    for(ServerJobResult res : resTab2){
                        if((null!= res) && ("".equals(type) || type.equals(res.getType())) &&
                                ( "".equals(documentpath) || res.getDocumentPath().toLowerCase().
                                        contains(documentpath.toLowerCase())) &&
                                ( "".equals(documentname) || res.getDocumentName().toLowerCase().
                                        contains(documentname.toLowerCase())) &&
                                ( "".equals(action) || res.getScriptID().equals(action)) &&
                                ( "".equals(actionname) || res.getScriptName().equals(actionname)) &&
                                Utils.isDateInRange(Utils.getRAWDate(res.getRawDatetimeShedule()),timeSheduleFrom,timeSheduleTo) &&
                                ("".equals(createdby) || res.getLoginName().equals(createdby)))
                        {
                            result.add(toServerJob(res));
                        }
                    }
                }
            } catch (ServerException ex){
                throw new ServiceException(TIMER_LOCAL_GET_SCHEDULED_SERVER_JOBS_EXCEPTION + ex.getMessage(),
                        ex, 2146, this);
            }

        }else{
            throw new ServiceException(TIMER_LOCAL_IS_NULL,
                    null, 2000, this);
        }

        return result;
    }

    /**
     * Reschedules one scheduled job found by name, then reads the scheduled list again so the
     * returned ServerJob shows what the timer stored rather than the caller's input. The new date
     * comes from job.getDatetimeShedule(); the input's name is used only to find the job.
     */
    @Override
    public ServerJob setServerJobScheduleTime(ServerJob job)
            throws PubServerException {

        ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();
        ServerJob result = null;

        if (null != timerLocal) {
            try{
                if(null==job){
                    // A null job is reported as not found rather than as an invalid argument.
                    throw new ResourceNotFoundException(CANNOT_FIND_SCHEDULED_SERVER_JOB_BECAUSE_IT_HAS_VALUE_NULL,
                            null, 2002, this);
                }

                ServerJobResult[] resTab2 = timerLocal.getScheduledServerJobs(getSessionId(),"","",Boolean.FALSE,0,100000);
                if(null!=resTab2 && resTab2.length>0){
                    // Holds the result of the last changeJobExecuteDate call. The loop has no
                    // break, so if several scheduled entries share the name, the call is repeated
                    // for each and the last call decides. If no entry matched, the flag stays
                    // false and the method throws.
                    boolean succes = Boolean.FALSE;
                    for(ServerJobResult res : resTab2){
                        if((null!= res) && res.getName().equals(job.getName())){
                            try {
                                Set <String> jobsNames = new HashSet<String>();
                                jobsNames.add(job.getName());
                                // The timer takes a set of names; a one-element set limits the
                                // change to this job's name.
                                succes = timerLocal.changeJobExecuteDate(getSessionId(), jobsNames, job.getDatetimeShedule());
                            }catch (ServerException ex){
                                throw new ServiceException("timerLocal.changeJobExecuteDate exception:" + ex.getMessage(),
                                        ex, 2147, this);
                            }
                        }
                    }
                    if(!succes){
                        throw new ResourceNotFoundException("Cannot change scheduled ServerJob [id ='" + job.getName()+ CLOSING_BRACKET,
                                null, 2002, this);
                    }
                    // A fresh read after the change; the first entry with the matching name
                    // becomes the returned job.
                    ServerJobResult[] resTab = timerLocal.getScheduledServerJobs(getSessionId(),"","",Boolean.FALSE,0,100000);
                    if(null!=resTab && resTab.length>0){
                        for(ServerJobResult res : resTab){
                            if((null!= res) && res.getName().equals(job.getName())){
                                result = toServerJob(res);
                                break;
                            }
                        }
                    }
                    // not found at once: ask the timer a second time
                    if(null==result){
                        try{
                            ServerJobResult[] resTab3 = timerLocal.getScheduledServerJobs(getSessionId(),"","",Boolean.FALSE,0,100000);
                            if(null!=resTab3 && resTab3.length>0){
                                for(ServerJobResult res : resTab3){
                                    if((null!= res) && res.getName().equals(job.getName())){
                                        result = toServerJob(res);
                                        break;
                                    }
                                }
                            }
                        } catch (ServerException ex){
                            throw new ServiceException(TIMER_LOCAL_GET_SCHEDULED_SERVER_JOBS_EXCEPTION + ex.getMessage(),
                                    ex, 2146, this);
                        }


                    }
                }else{
                    // Also reached when the scheduled list is null or empty, before any change is
                    // attempted.
                    throw new ResourceNotFoundException("Cannot find scheduled ServerJob [id ='" + job.getName() + CLOSING_BRACKET,
                            null, 2002, this);

                }
            } catch (ServerException ex){
                throw new ServiceException(TIMER_LOCAL_GET_SCHEDULED_SERVER_JOBS_EXCEPTION + ex.getMessage(),
                        ex, 2146, this);
            }

        }else{
            throw new ServiceException(TIMER_LOCAL_IS_NULL,
                    null, 2000, this);
        }

        // Null only when the change succeeded but neither of the later reads found the job by
        // name.
        return result;
    }

    /**
     * Batch form of rescheduling. Each input is handled on its own and adds its entries to the
     * returned list, so one rejected job does not stop the others. Failures are reported in-band:
     * the input object itself is returned with a status code and message, while successes are
     * replaced by freshly read ServerJob objects. A ServerException from the timer, however,
     * aborts the whole batch and drops the entries gathered so far. The scheduled list is read
     * again for every input job, so each lookup sees the changes made for earlier inputs.
     */
    @Override
    public List<ServerJob> setServerJobScheduleTime(List<ServerJob> jobs)
            throws PubServerException {

        ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();
        List<ServerJob> result = new ArrayList<ServerJob>();

        if (null != timerLocal) {

            try{
                for( ServerJob job : jobs){
                    if(null!=job){
                        ServerJobResult[] resTab2 = timerLocal.getScheduledServerJobs(getSessionId(),"","",Boolean.FALSE,0,100000);
                        if(null!=resTab2 && resTab2.length>0){
                            // Same rule as the single-job form: the last matching change call
                            // decides, and an input whose name matches nothing leaves the flag
                            // false.
                            boolean succes = Boolean.FALSE;
                            for(ServerJobResult res : resTab2){
                                if((null!= res) && res.getName().equals(job.getName())){
                                    try {
                                        Set <String> jobsNames = new HashSet<String>();
                                        jobsNames.add(job.getName());
                                        succes = timerLocal.changeJobExecuteDate(getSessionId(), jobsNames, job.getDatetimeShedule());
                                    }catch (ServerException ex){
                                        throw new ServiceException("timerLocal.changeJobExecuteDate exception:" + ex.getMessage(),
                                                ex, 2147, this);
                                    }
                                }
                            }
                            if(!succes){
                                // On a failed change the input job itself is returned, marked with
                                // status code 406; its message quotes the job's UID.
                                job.setStatuscode(406);
                                job.setStatusmessage("Cannot change scheduled ServerJob [id ='" + job.getUID() + CLOSING_BRACKET);
                                result.add(job);
                            }else{
                                ServerJobResult[] resTab = timerLocal.getScheduledServerJobs(getSessionId(),"","",Boolean.FALSE,0,100000);
                                boolean found = Boolean.FALSE;
                                if(null!=resTab && resTab.length>0){
                                    // No break here, so every scheduled entry carrying the name is
                                    // added. The retry loop below, by contrast, stops at the first
                                    // match.
                                    for(ServerJobResult res : resTab){
                                        if((null!= res) && res.getName().equals(job.getName())){
                                            found = Boolean.TRUE;
                                            result.add(toServerJob(res));
                                        }
                                    }
                                }
                                // not found at once: ask the timer a second time
                                if(!found) {
                                    try{
                                        ServerJobResult[] resTab3 = timerLocal.getScheduledServerJobs(getSessionId(),"","",Boolean.FALSE,0,100000);
                                        if(null!=resTab3 && resTab3.length>0){
                                            for(ServerJobResult res : resTab3){
                                                if((null!= res) && res.getName().equals(job.getName())){
                                                    result.add(toServerJob(res));
                                                    break;
                                                }
                                            }
                                        }
                                    } catch (ServerException ex){
                                        throw new ServiceException(TIMER_LOCAL_GET_SCHEDULED_SERVER_JOBS_EXCEPTION + ex.getMessage(),
                                                ex, 2146, this);
                                    }


                                }

                            }
                        }else{
                            // A null or empty scheduled list marks this input with status 404 and
                            // its name in the message; the next input still triggers a new read.
                            job.setStatuscode(404);
                            job.setStatusmessage(CANNOT_FOUND_SCHEDULED_SERVER_JOB_NAME + job.getName() + CLOSING_BRACKET);
                            result.add(job);

                        }
                    }else{
                        // A null input becomes a new placeholder job with status 404, so each null
                        // input still yields one entry in the output.
                        ServerJob sj = new ServerJob();
                        sj.setStatuscode(404);
                        sj.setStatusmessage(CANNOT_FIND_SCHEDULED_SERVER_JOB_BECAUSE_IT_HAS_VALUE_NULL);
                        result.add(sj);
                    }
                }
            } catch (ServerException ex){
                throw new ServiceException(TIMER_LOCAL_GET_SCHEDULED_SERVER_JOBS_EXCEPTION + ex.getMessage(),
                        ex, 2146, this);
            }

        }else{
            throw new ServiceException(TIMER_LOCAL_IS_NULL,
                    null, 2000, this);
        }

        return result;
    }

    /**
     * Removes every scheduled job whose name equals id; cycle jobs are not searched. The flag is
     * passed unchanged to removeJobs. The id is returned whether or not any job matched, so the
     * return value does not show whether anything was removed.
     */
    @Override
    public String deleteScheduleServerJob(String id, boolean throwTechnicalErrorForWorkflowJob)
            throws PubServerException {

        ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();

        if (null != timerLocal) {
            try{
                ServerJobResult[] resTab2 = timerLocal.getScheduledServerJobs(getSessionId(),"","",Boolean.FALSE,0,100000);
                if(null!=resTab2 && resTab2.length>0){
                    for(ServerJobResult res : resTab2){
                        if((null!= res) && res.getName().equals(id)){
                            try {
                                Set <String> jobsNames = new HashSet<String>();
                                jobsNames.add(res.getName());
                                // One removal call is made per matching entry, each with a
                                // one-element name set. A failure is rewrapped as a
                                // ServiceException and ends the loop.
                                timerLocal.removeJobs(jobsNames, throwTechnicalErrorForWorkflowJob);
                            }catch (ServerException ex){
                                throw new ServiceException(TIMER_LOCAL_REMOVE_JOBS_EXCEPTION + ex.getMessage(),
                                        ex, 2148, this);
                            }
                        }
                    }
                }
            }catch (ServerException ex){
                throw new ServiceException(TIMER_LOCAL_GET_SCHEDULED_SERVER_JOBS_EXCEPTION + ex.getMessage(),
                        ex, 2146, this);
            }
            return id;
        }else{
            throw new ServiceException(TIMER_LOCAL_IS_NULL,
                    null, 2000, this);
        }
    }

    /**
     * Same two-list filtering as getServerJobs, with one extra leading criterion: the job's
     * document id must equal documentID exactly. Because this test is not optional, an empty
     * documentID matches only jobs whose document id is the empty string.
     */
    @Override
    public List<ServerJob> getServerJobsForDocumentID(String documentID, ServerJobsFilter filter)
            throws PubServerException {
        List<ServerJob> result = new ArrayList<ServerJob>();
        String type = filter.getType();
        String documentpath = filter.getDocumentPath();
        String documentname = filter.getDocumentName();
        String action = filter.getAction();
        String actionname = filter.getActionName();
        String timeSheduleFrom = filter.getTimeScheduleFrom();
        String timeSheduleTo = filter.getTimeScheduleTo();
        String createdby = filter.getCreatedBy();

        ServerTimerLocal timerLocal = serviceLocator.getServerTimerLocal();
        if (null != timerLocal) {

            try{

                // Both timer lists are fetched in full on every call and filtered here, so a
                // narrower filter does not reduce the timer work.
                ServerJobResult[] resTab = timerLocal.getCycleServerJob(getSessionId());
                if(null!=resTab && resTab.length>0){
                    for(ServerJobResult res : resTab){
                        if(null!= res && res.getDocumentID().equals(documentID) && ("".equals(type) || type.equals(res.getType())) &&
                                ( "".equals(documentpath) || res.getDocumentPath().toLowerCase().
                                        contains(documentpath.toLowerCase())) &&
                                ( "".equals(documentname) || res.getDocumentName().toLowerCase().
                                        contains(documentname.toLowerCase())) &&
                                ( "".equals(action) || res.getScriptID().equals(action)) &&
                                ( "".equals(actionname) || res.getScriptName().equals(actionname)) &&
                                Utils.isDateInRange(Utils.getRAWDate(res.getRawDatetimeShedule()),timeSheduleFrom,timeSheduleTo) &&
                                ("".equals(createdby) || res.getLoginName().equals(createdby)))
                        {
                            result.add(toServerJob(res));
                        }
                    }
                }

            }catch (ServerException ex){
                throw new ServiceException(TIMER_LOCAL_GET_CYCLE_SERVER_JOB_EXCEPTION + ex.getMessage(),
                        ex, 2145, this);

            }

            try{
                ServerJobResult[] resTab2 = timerLocal.getScheduledServerJobs(getSessionId(),"","",Boolean.FALSE,0,100000);
                if(null!=resTab2 && resTab2.length>0){
                    for(ServerJobResult res : resTab2){
                        if(null!= res && res.getDocumentID().equals(documentID) && ("".equals(type) || type.equals(res.getType())) &&
                                ( "".equals(documentpath) || res.getDocumentPath().toLowerCase().
                                        contains(documentpath.toLowerCase())) &&
                                ( "".equals(documentname) || res.getDocumentName().toLowerCase().
                                        contains(documentname.toLowerCase())) &&
                                ( "".equals(action) || res.getScriptID().equals(action)) &&
                                ( "".equals(actionname) || res.getScriptName().equals(actionname)) &&
                                Utils.isDateInRange(Utils.getRAWDate(res.getRawDatetimeShedule()),timeSheduleFrom,timeSheduleTo) &&
                                ("".equals(createdby) || res.getLoginName().equals(createdby)))
                        {
                            result.add(toServerJob(res));
                        }
                    }
                }
            } catch (ServerException ex){
                throw new ServiceException(TIMER_LOCAL_GET_SCHEDULED_SERVER_JOBS_EXCEPTION + ex.getMessage(),
                        ex, 2146, this);
            }

        }else{
            throw new ServiceException(TIMER_LOCAL_IS_NULL,
                    null, 2000, this);
        }

        return result;
    }

    /**
     * Gathers jobs for the documents returned by two document queries on the publication id, both
     * with master set to false. The first query uses deleted false and the second deleted true, so
     * jobs from the second set follow those of the first. Each document triggers its own
     * getServerJobsForDocumentID call, which reads both timer lists again. A publication with 5
     * documents in total therefore costs 10 timer reads. The same filter is applied to every
     * document.
     */
    @Override
    public List<ServerJob> getServerJobsForPublicationID(String publicationID, ServerJobsFilter filter)
            throws PubServerException {
        List<ServerJob> result = new ArrayList<ServerJob>();
        DocumentsFilter docfilter = new DocumentsFilter().setPublicationId(publicationID).setDeleted(false).setMaster(false);
        List<Document> documentList = documentService.getDocuments(docfilter);
        for(Document document : documentList){
            // Results are appended document by document, in the order the documents service
            // returns them.
            result.addAll(getServerJobsForDocumentID(document.getId(), filter));
        }
        docfilter = new DocumentsFilter().setPublicationId(publicationID).setDeleted(true).setMaster(false);
        documentList = documentService.getDocuments(docfilter);
        for(Document document : documentList){
            result.addAll(getServerJobsForDocumentID(document.getId(), filter));
        }
        return result;
    }

    /**
     * Reschedules jobs only for documents of this publication. Accepted document ids come from a
     * single query with deleted false and master false, so documents found only by the
     * deleted-true query in getServerJobsForPublicationID are not accepted here. Each accepted job
     * is sent alone through the list form of setServerJobScheduleTime and its entries are
     * appended, so the output order follows the input.
     */
    @Override
    public List<ServerJob> setServerJobsForPublicationID(String publicationID, List<ServerJob> serverJobs)
            throws PubServerException {
        List<ServerJob> result = new ArrayList<ServerJob>();

        DocumentsFilter filter = new DocumentsFilter().setPublicationId(publicationID).setDeleted(false).setMaster(false);
        List<Document> documentList = documentService.getDocuments(filter);
        // The set of accepted document ids gives constant-time membership tests for each input
        // job.
        Set<String> accDocuments = new HashSet<>();
        for(Document document : documentList){
            accDocuments.add(document.getId());
        }

        for(ServerJob sj : serverJobs){
            if(null!=sj){
                // Acceptance is judged only by the input's own documentID field, not by what the
                // timer stores under that job name.
                if(accDocuments.contains(sj.getDocumentID())){
                    List<ServerJob> inputList = new ArrayList<ServerJob>();
                    inputList.add(sj);
                    List<ServerJob> resList = setServerJobScheduleTime(inputList);
                    for(ServerJob resJob : resList){
                        result.add(resJob);
                    }
                }else{
                    // Rejected jobs come back with status 406 and are never sent to the timer.
                    sj.setStatuscode(406);
                    sj.setStatusmessage("ServerJob [name='" + sj.getName() +"'] is not acceptable in this context, because it is joined with another publicationID");
                    result.add(sj);
                }
            }else{
                // Null entries become placeholders with status 404, the same way the list form
                // handles null inputs.
                ServerJob job = new ServerJob();
                job.setStatuscode(404);
                job.setStatusmessage("Cannot found scheduled ServerJob, because it has value NULL");
                result.add(job);
            }
        }

        return result;
    }
}
