/*
 * Local EJB view over workflows and over assigning a workflow process to publications and
 * documents. Workflows are listed by type, fetched, updated and deleted by string id, and set or
 * added in bulk, with single set and delete returning a String. Assignment comes as batch forms
 * keyed by a workflow process id that return the list type passed in, and single forms keyed by a
 * publication or document id that take and return a Workflow.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.Document;
import com.velvilia.pubserver.plannerapi.resource.Publication;
import com.velvilia.pubserver.plannerapi.resource.Workflow;

import java.util.List;

import javax.ejb.Local;

@Local
public interface WorkflowsServiceLocal {
    
    public List<Workflow> getWorkflows(String type) throws PubServerException;

    public Workflow getWorkflowById(String id) throws PubServerException, NumberFormatException;

    public String setWorkflow(Workflow workflow) throws PubServerException;

    public List<Workflow> setWorkflows(List<Workflow> workflows) throws PubServerException;

    public String deleteWorkflow(String id) throws PubServerException, NumberFormatException;

    public List<Publication> setWorkflowProcessForPublications(String workflowProcessID, List<Publication> publications) throws PubServerException;

    public List<Document> setWorkflowProcessForDocuments(String workflowProcessID, List<Document> documents) throws PubServerException;
    
    public Workflow setWorkflowProcessForPublication(String publicationId, Workflow workflow) throws PubServerException;
    
    public Workflow setWorkflowProcessForDocument(String documentId, Workflow workflow) throws PubServerException;

    public List<Workflow> addWorkflows(List<Workflow> workflows) throws PubServerException;
}
