// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.connection;

import com.velmedex.server.exception.InvalidSessionException;
import com.velmedex.server.exception.ServerException;
import java.io.Serializable;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class SessionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int NORMAL_SESSION = 0;
    public static final String CONNECTION_BEAN_JNDI = "java:global/CometServerLight/CometServer/ConnectionBean!com.velmedex.server.ejb.connection.ConnectionLocal";

    private String sessionid;
    private String dataSetLabel;
    private String dataSetName;
    private String login;
    private String browserID;
    private String clientIP;
    private String context;
    private String customerID;
    private String clientName;
    private String language;
    private long lastUse;
    private long loggedon;
    private String role;
    private String sOAPSessionID;
    private int sessionType;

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

    public long getLastUse() {
        return lastUse;
    }

    public void setLastUse(long lastUse) {
        this.lastUse = lastUse;
    }

    public long getLoggedon() {
        return loggedon;
    }

    public void setLoggedon(long loggedon) {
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

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * The session with the given id, when the comet server knows it as a normal (logged in)
     * session.
     *
     * @throws InvalidSessionException when the session is unknown, is a temporary local session
     *         or the comet server cannot be reached
     */
    public static SessionInfo requireNormalSession(String sessionId, String callerClassName) {
        SessionInfo session;
        try {
            ConnectionLocal connection = (ConnectionLocal) new InitialContext().lookup(CONNECTION_BEAN_JNDI);
            session = connection.getSession(sessionId);
        } catch (NamingException | ServerException e) {
            throw new InvalidSessionException(callerClassName, "Session '" + sessionId + "' cannot be checked: " + e.getMessage());
        }
        if (session == null || session.getSessionType() != NORMAL_SESSION) {
            throw new InvalidSessionException(callerClassName, "Invalid session '" + sessionId + "'");
        }
        return session;
    }

    /**
     * True when the session's role is the given one (compared without case).
     */
    public boolean isInRole(String roleName) {
        return role != null && role.equalsIgnoreCase(roleName);
    }
}
