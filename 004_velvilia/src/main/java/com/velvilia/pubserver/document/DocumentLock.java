/*
 * Holds the details of one lock (token, owner, remote address, time, repository path, session) as
 * a Serializable JAXB bean; ConfigFileProperties carries one in its lock field. All six fields are
 * strings that start as null and are set without any checks.
 */
package com.velvilia.pubserver.document;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Class DocumentLock.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DocumentLock implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each field is an XML attribute, so a lock marshals as a single element with attributes; JAXB
     * omits an attribute whose field is null.
     */
    @XmlAttribute
    private String lockToken;
    @XmlAttribute
    private String lockedBy;
    @XmlAttribute
    private String remoteAddress;
    /**
     * Stored as plain text; this class neither parses the time nor enforces a format for it.
     */
    @XmlAttribute
    private String lockedOn;
    @XmlAttribute
    private String repositoryPath;
    @XmlAttribute
    private String sessionId;

    /**
     * Gets the lock token
     * 
     * @return the lock token
     */
    public String getLockToken() {
        return lockToken;
    }

    /**
     * Sets the lock token
     * 
     * @param value
     *            the new lock token
     */
    public void setLockToken(String value) {
        this.lockToken = value;
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public void setLockedBy(String value) {
        this.lockedBy = value;
    }

    public String getLockedOn() {
        return lockedOn;
    }

    public void setLockedOn(String value) {
        this.lockedOn = value;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(String value) {
        this.remoteAddress = value;
    }

    public String getRepositoryPath() {
        return repositoryPath;
    }

    public void setRepositoryPath(String repositoryPath) {
        this.repositoryPath = repositoryPath;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
