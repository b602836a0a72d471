/*
 * Local EJB view over tasks and over moving publications and documents between workflow steps.
 * Tasks are fetched by string id, listed through a TasksFilter and updated one at a time. Workflow
 * step changes also come as single calls that take a publication or document id plus a
 * WorkflowStep object and return a String.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.resource.Task;
import com.velvilia.pubserver.plannerapi.resource.WorkflowStep;
import com.velvilia.pubserver.plannerapi.searchfilter.TasksFilter;

import java.util.List;

import javax.ejb.Local;

@Local
public interface TasksServiceLocal {
    
    /**
     * Declares NumberFormatException besides PubServerException, so callers passing a free-form id
     * string may see this unchecked exception.
     */
    public Task getTask(String taskId) throws PubServerException, NumberFormatException;

    public List<Task> getTasks(TasksFilter filter) throws PubServerException;
    
    public Task setTask(Task task) throws PubServerException;
    
    /**
     * The batch forms take a workflow step id and a list, and return the list.
     */
    public List<Publication> changeWorkflowStepForPublications(String workflowStepId, List<Publication> publications)
            throws PubServerException;
    
    public List<Document> changeWorkflowStepForDocuments(String workflowStepId, List<Document> documents)
            throws PubServerException;
    
    public String changeWorkflowStepForPublication(String publicationId, WorkflowStep workflowStep)
            throws PubServerException;
    
    public String changeWorkflowStepForDocument(String documentId, WorkflowStep workflowStep)
            throws PubServerException;
    
}
