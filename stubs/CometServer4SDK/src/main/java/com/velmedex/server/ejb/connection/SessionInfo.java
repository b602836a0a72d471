// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.connection;

import java.io.Serializable;

public class SessionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sOAPSessionID;
    private String role;
    private String loggedon;
    private String lastUse;
    private String language;
    private String clientName;
    private String customerID;
    private String context;
    private String clientIP;
    private String browserID;
    private String login;
    private String dataSetName;
    private String dataSetLabel;
    private String sessionid;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getDataSetLabel() {
        return dataSetLabel;
    }

    public void setDataSetLabel(String dataSetLabel) {
        this.dataSetLabel = dataSetLabel;
    }

    public static SessionInfo requireNormalSession(String sessionID, String value) {
        return null;
    }

    public String getDataSetName() {
        return dataSetName;
    }

    public void setDataSetName(String dataSetName) {
        this.dataSetName = dataSetName;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getBrowserID() {
        return browserID;
    }

    public void setBrowserID(String browserID) {
        this.browserID = browserID;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLastUse() {
        return lastUse;
    }

    public void setLastUse(String lastUse) {
        this.lastUse = lastUse;
    }

    public String getLoggedon() {
        return loggedon;
    }

    public void setLoggedon(String loggedon) {
        this.loggedon = loggedon;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSOAPSessionID() {
        return sOAPSessionID;
    }

    public void setSOAPSessionID(String sOAPSessionID) {
        this.sOAPSessionID = sOAPSessionID;
    }
}
