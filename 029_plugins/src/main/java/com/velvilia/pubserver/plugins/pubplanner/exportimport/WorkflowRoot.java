/*
 * Holds an exported workflow as one typed list per entity kind, and JAXB writes it to XML through
 * field access. The list constructor sorts the exporter's flat, mixed list into these lists and
 * keeps the input order within each type. The no-argument constructor leaves every list empty, and
 * JAXB needs it to create instances.
 */
package com.velvilia.pubserver.plugins.pubplanner.exportimport;

import com.velvilia.pubserver.plugin.interfaces.ConnectorPersistRemote;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmAction;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmPerson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmProcess;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmServerJobParam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatus;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmStatustype;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeam;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTeamxperson;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodo;
import com.velmedex.server.entities.cometStandard.report.workflow.WfmTodoxteam;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkflowRoot {
    private static final Logger LOGGER = LoggerFactory.getLogger(WorkflowRoot.class);
    List<WfmProcess> processes = new ArrayList<WfmProcess>();
    List<WfmTodo> todos = new ArrayList<WfmTodo>();
    List<WfmServerJobParam> serverJobParams = new ArrayList<WfmServerJobParam>();
    List<WfmTodoxteam> todoxteam = new ArrayList<WfmTodoxteam>();
    List<WfmTeam> teams = new ArrayList<WfmTeam>();
    List<WfmTeamxperson> teamxperson = new ArrayList<WfmTeamxperson>();
    List<WfmPerson> persons = new ArrayList<WfmPerson>();
    List<WfmAction> actions = new ArrayList<WfmAction>();
    List<WfmStatus> status = new ArrayList<WfmStatus>();
    List<WfmStatustype> statustypes = new ArrayList<WfmStatustype>();
    List<ConnectorPersistRemote.PushData> entityData = new ArrayList<>();
    public WorkflowRoot() {
    }

    /**
     * The instanceof chain picks the target list; if one entity class ever extended another listed
     * here, the earlier branch would win. Any other type, such as a String, throws
     * IllegalArgumentException naming its class, so the whole root fails instead of silently
     * dropping the object. A null element reaches the else branch and fails with
     * NullPointerException when its class is read.
     */
    public WorkflowRoot(List<Serializable> exportObjects){
        for(Serializable curObject: exportObjects){
            if(curObject instanceof WfmProcess){
                processes.add((WfmProcess)curObject);
            }else if(curObject instanceof WfmTodo){
                todos.add((WfmTodo)curObject);
            }else if(curObject instanceof WfmServerJobParam){
                serverJobParams.add((WfmServerJobParam)curObject);
            }else if(curObject instanceof WfmTodoxteam){
                todoxteam.add((WfmTodoxteam)curObject);
            }else if(curObject instanceof WfmTeam){
                teams.add((WfmTeam)curObject);
            }else if(curObject instanceof WfmTeamxperson){
                teamxperson.add((WfmTeamxperson)curObject);
            }else if(curObject instanceof WfmPerson){
                persons.add((WfmPerson)curObject);
            }else if(curObject instanceof WfmAction){
                actions.add((WfmAction)curObject);
            }else if(curObject instanceof WfmStatus){
                status.add((WfmStatus)curObject);
            }else if(curObject instanceof WfmStatustype){
                statustypes.add((WfmStatustype)curObject);
            }else if(curObject instanceof ConnectorPersistRemote.PushData){
                entityData.add((ConnectorPersistRemote.PushData)curObject);
            }else{
                throw new IllegalArgumentException("Type " + curObject.getClass() + " unknown.");
            }
        }
    }

    /**
     * The getters return the live lists, so changes made by callers alter this root and what it
     * later marshals.
     */
    public List<WfmProcess> getProcesses() {
        return processes;
    }

    public List<WfmTodo> getTodos() {
        return todos;
    }

    public List<WfmServerJobParam> getServerJobParams() {
        return serverJobParams;
    }

    public List<WfmTodoxteam> getTodoxteam() {
        return todoxteam;
    }

    public List<WfmTeam> getTeams() {
        return teams;
    }

    public List<WfmTeamxperson> getTeamxperson() {
        return teamxperson;
    }

    public List<WfmPerson> getPersons() {
        return persons;
    }

    public List<WfmAction> getActions() {
        return actions;
    }

    public List<WfmStatus> getStatus() {
        return status;
    }

    public List<WfmStatustype> getStatustypes() {
        return statustypes;
    }

    public List<ConnectorPersistRemote.PushData> getEntityData() {
        return entityData;
    }
}
