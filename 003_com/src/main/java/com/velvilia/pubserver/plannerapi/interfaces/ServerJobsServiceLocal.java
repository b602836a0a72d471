/*
 * Local EJB view over ServerJob records aimed at scheduling: filtered and single lookups,
 * schedule-time updates for one job or a list, removal of a scheduled job, and listings and
 * setters scoped to a document or publication id. The scoped lookups take a ServerJobsFilter after
 * the scoping id.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.ServerJob;
import com.velvilia.pubserver.plannerapi.searchfilter.ServerJobsFilter;

import java.util.List;

import javax.ejb.Local;

@Local
public interface ServerJobsServiceLocal {

    public List<ServerJob> getServerJobs(ServerJobsFilter filter) throws PubServerException;

    public ServerJob getServerJob(String serverjobId) throws PubServerException;

    /**
     * The two setServerJobScheduleTime overloads differ only in taking a list or a single
     * ServerJob, and each returns the same form it received.
     */
    public List<ServerJob> setServerJobScheduleTime(List<ServerJob> serverJobs) throws PubServerException;

    public ServerJob setServerJobScheduleTime(ServerJob serverjob) throws PubServerException;

    /**
     * The throwTechnicalErrorForWorkflowJob flag is passed unchanged to the timer when it removes
     * the named job.
     */
    public String deleteScheduleServerJob(String serverjobId, boolean throwTechnicalErrorForWorkflowJob) throws PubServerException;

    public List<ServerJob> getServerJobsForDocumentID(String docid, ServerJobsFilter filter) throws PubServerException;
    
    public List<ServerJob> getServerJobsForPublicationID(String publicationId, ServerJobsFilter filter) throws PubServerException;

    public List<ServerJob> setServerJobsForPublicationID(String publicationId, List<ServerJob> serverJobs) throws PubServerException;
}
