/*
 * Local EJB view over workflow steps: single lookup by step id, listing by workflow id, single and
 * bulk update, bulk add, delete with a boolean result, the next-step pair, and per-workflow set
 * and add. Every method taking a step or workflow id as a String also declares
 * NumberFormatException, the unchecked exception of Java's number parsing, except the per-workflow
 * set and add, which declare only PubServerException.
 */
package com.velvilia.pubserver.plannerapi.interfaces;

import com.velvilia.pubserver.exception.PubServerException;
import com.velvilia.pubserver.plannerapi.resource.WorkflowStep;

import java.util.List;

import javax.ejb.Local;

@Local
public interface WorkflowStepsServiceLocal {

    public WorkflowStep getWorkflowStep(String workFlowStepId) throws PubServerException, NumberFormatException;

    public List<WorkflowStep> getWorkflowSteps(String workFlowId) throws PubServerException, NumberFormatException;

    public WorkflowStep setWorkflowStep(WorkflowStep workFlowStep) throws PubServerException;

    public List<WorkflowStep> setWorkflowSteps(List<WorkflowStep> workFlowSteps) throws PubServerException;

    public List<WorkflowStep> addWorkflowSteps(List<WorkflowStep> workFlowSteps) throws PubServerException;

    public boolean deleteWorkflowStep(String workFlowStepId) throws PubServerException, NumberFormatException;

    /**
     * The next-step pair is keyed by one step id; the setter takes a list of steps and returns a
     * list.
     */
    public List<WorkflowStep> getNextWorkflowSteps(String workFlowStepId) throws PubServerException, NumberFormatException;
    public List<WorkflowStep> setNextWorkflowSteps(String workFlowStepId, List<WorkflowStep> workFlowSteps) throws PubServerException, NumberFormatException;

    /**
     * Both the set and add variants attach steps to one workflow, given by its processID.
     */
    public List<WorkflowStep> setWorkflowStepsForWorkflow(String processID, List<WorkflowStep> workflowSteps) throws PubServerException;
    public List<WorkflowStep> addWorkflowStepsForWorkflow(String processID, List<WorkflowStep> workflowSteps) throws PubServerException;

}
