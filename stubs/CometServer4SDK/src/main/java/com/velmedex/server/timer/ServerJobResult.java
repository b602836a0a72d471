// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.timer;

import java.io.Serializable;
import java.util.Date;

public class ServerJobResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String currentWokerJobLoginName;
    private Boolean cycle;
    private String dataBaseName;
    private Date rawDatetimeShedule;
    private String documentID;
    private String documentLabel;
    private String documentName;
    private String documentPath;
    private String documentsList;
    private String jndiName;
    private String loginName;
    private String name;
    private Boolean parallel;
    private String scriptID;
    private String scriptName;
    private String selectionList;
    private Boolean isStooped;
    private String type;
    private String uID;
    private String workerStatus;
    private int priority;
    private String qName;

    public String getCurrentWokerJobLoginName() {
        return currentWokerJobLoginName;
    }

    public void setCurrentWokerJobLoginName(String currentWokerJobLoginName) {
        this.currentWokerJobLoginName = currentWokerJobLoginName;
    }

    public Boolean getCycle() {
        return cycle;
    }

    public void setCycle(Boolean cycle) {
        this.cycle = cycle;
    }

    public String getDataBaseName() {
        return dataBaseName;
    }

    public void setDataBaseName(String dataBaseName) {
        this.dataBaseName = dataBaseName;
    }

    public Date getRawDatetimeShedule() {
        return rawDatetimeShedule;
    }

    public void setRawDatetimeShedule(Date rawDatetimeShedule) {
        this.rawDatetimeShedule = rawDatetimeShedule;
    }

    public String getDocumentID() {
        return documentID;
    }

    public void setDocumentID(String documentID) {
        this.documentID = documentID;
    }

    public String getDocumentLabel() {
        return documentLabel;
    }

    public void setDocumentLabel(String documentLabel) {
        this.documentLabel = documentLabel;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public String getDocumentsList() {
        return documentsList;
    }

    public void setDocumentsList(String documentsList) {
        this.documentsList = documentsList;
    }

    public String getJndiName() {
        return jndiName;
    }

    public void setJndiName(String jndiName) {
        this.jndiName = jndiName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getParallel() {
        return parallel;
    }

    public void setParallel(Boolean parallel) {
        this.parallel = parallel;
    }

    public String getScriptID() {
        return scriptID;
    }

    public void setScriptID(String scriptID) {
        this.scriptID = scriptID;
    }

    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public String getSelectionList() {
        return selectionList;
    }

    public void setSelectionList(String selectionList) {
        this.selectionList = selectionList;
    }

    public Boolean getIsStooped() {
        return isStooped;
    }

    public void setIsStooped(Boolean isStooped) {
        this.isStooped = isStooped;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUID() {
        return uID;
    }

    public void setUID(String uID) {
        this.uID = uID;
    }

    public String getWorkerStatus() {
        return workerStatus;
    }

    public void setWorkerStatus(String workerStatus) {
        this.workerStatus = workerStatus;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getqName() {
        return qName;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }
}
