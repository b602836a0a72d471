package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.Queue;
import com.velvilia.pubserver.plannerapi.searchfilter.QueuesFilter;

import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view for reading queues, removing entries and changing job priority.
 */
@Local
public interface QueuesServiceLocal {
    
    public List<Queue> getQueues(QueuesFilter filter) throws PubServerException;
    
    public Queue getQueue(String queueId) throws PubServerException;
    
    /**
     * The throwTechnicalErrorForWorkflowJob flag is passed unchanged to the timer when it removes
     * the job from the rendering and jobs queues.
     */
    public String deleteFromQueue(String queueId, boolean throwTechnicalErrorForWorkflowJob) throws PubServerException;
    
    /**
     * Acts on a job id, not a queue id, and takes priority as a plain int.
     */
    public String changeServerJobPriority(String jobId, int priority) throws PubServerException;
}
