// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard.report.workflow;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class WfmTodo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String name;
    private String processId;
    private String teamId;
    private String fatherId;
    private String personId;
    private Integer deleted;
    private String description;
    private int emailsend;
    private String emailsubject;
    private String emailtext;
    private Integer finishSet;
    private Integer firstTodo;
    private Integer lastTodo;
    private String addPersonRule;
    private int sort;
    private Integer todoType;
    private String generateTodo;
    private String automaticGenerateTodo;
    private Integer defaultDurationType;
    private String defaultDurationValue;
    private String serverJobName;
    private String serverJobLabel;
    private String serverJobHelptext;
    private String serverJobExecutionType;
    private String serverJobExecutionDatetime;
    private int priority;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getFatherId() {
        return fatherId;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEmailsend() {
        return emailsend;
    }

    public void setEmailsend(int emailsend) {
        this.emailsend = emailsend;
    }

    public String getEmailsubject() {
        return emailsubject;
    }

    public void setEmailsubject(String emailsubject) {
        this.emailsubject = emailsubject;
    }

    public String getEmailtext() {
        return emailtext;
    }

    public void setEmailtext(String emailtext) {
        this.emailtext = emailtext;
    }

    public Integer getFinishSet() {
        return finishSet;
    }

    public void setFinishSet(Integer finishSet) {
        this.finishSet = finishSet;
    }

    public Integer getFirstTodo() {
        return firstTodo;
    }

    public void setFirstTodo(Integer firstTodo) {
        this.firstTodo = firstTodo;
    }

    public Integer getLastTodo() {
        return lastTodo;
    }

    public void setLastTodo(Integer lastTodo) {
        this.lastTodo = lastTodo;
    }

    public String getAddPersonRule() {
        return addPersonRule;
    }

    public void setAddPersonRule(String addPersonRule) {
        this.addPersonRule = addPersonRule;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Integer getTodoType() {
        return todoType;
    }

    public void setTodoType(Integer todoType) {
        this.todoType = todoType;
    }

    public String getGenerateTodo() {
        return generateTodo;
    }

    public void setGenerateTodo(String generateTodo) {
        this.generateTodo = generateTodo;
    }

    public String getAutomaticGenerateTodo() {
        return automaticGenerateTodo;
    }

    public void setAutomaticGenerateTodo(String automaticGenerateTodo) {
        this.automaticGenerateTodo = automaticGenerateTodo;
    }

    public Integer getDefaultDurationType() {
        return defaultDurationType;
    }

    public void setDefaultDurationType(Integer defaultDurationType) {
        this.defaultDurationType = defaultDurationType;
    }

    public String getDefaultDurationValue() {
        return defaultDurationValue;
    }

    public void setDefaultDurationValue(String defaultDurationValue) {
        this.defaultDurationValue = defaultDurationValue;
    }

    public String getServerJobName() {
        return serverJobName;
    }

    public void setServerJobName(String serverJobName) {
        this.serverJobName = serverJobName;
    }

    public String getServerJobLabel() {
        return serverJobLabel;
    }

    public void setServerJobLabel(String serverJobLabel) {
        this.serverJobLabel = serverJobLabel;
    }

    public String getServerJobHelptext() {
        return serverJobHelptext;
    }

    public void setServerJobHelptext(String serverJobHelptext) {
        this.serverJobHelptext = serverJobHelptext;
    }

    public String getServerJobExecutionType() {
        return serverJobExecutionType;
    }

    public void setServerJobExecutionType(String serverJobExecutionType) {
        this.serverJobExecutionType = serverJobExecutionType;
    }

    public String getServerJobExecutionDatetime() {
        return serverJobExecutionDatetime;
    }

    public void setServerJobExecutionDatetime(String serverJobExecutionDatetime) {
        this.serverJobExecutionDatetime = serverJobExecutionDatetime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
