/*
 * JPA entity and JAXB root element recording one lock: its token as primary key, who holds it,
 * when it was taken, the remote address, the locked repository path and the session id. The named
 * queries find a lock by token or by path, list all locks, or find the locks held by one user from
 * one address. Every field is a string, and XML output writes each field as an attribute.
 */
package com.velvilia.pubserver.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@Entity(name = "LockToken")
@Table(name = "pubserv_locktoken")
@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
@NamedQueries(value = { @NamedQuery(name = "LockToken.findByToken", query = "SELECT s FROM LockToken s WHERE s.lockToken = :lockToken"),
        @NamedQuery(name = "LockToken.getAll", query = "SELECT s FROM LockToken s "),
        @NamedQuery(name = "LockToken.findByPath", query = "SELECT s FROM LockToken s WHERE s.repositoryPath = :path"),
        @NamedQuery(name = "LockToken.findByUserAndHost", query = "SELECT s FROM LockToken s where s.lockedBy = :lockedBy AND s.remoteAddress = :remoteAddress ") })
public class LockToken implements Serializable {
    private static final long serialVersionUID = 1L;

    // JPA needs this no-argument constructor to create instances when it loads rows.
    public LockToken() {

    }

    // Only the key is set; the other columns stay null until their setters are called.
    public LockToken(String lockToken) {
        this.lockToken = lockToken;
    }

    // Quoted column names keep the exact upper-case spelling on databases that fold unquoted
    // identifiers, and the key holds at most 64 characters.
    @Id
    @Column(name = "\"LOCKTOKEN\"", length = 64, nullable = false)
    @XmlAttribute
    private String lockToken;

    @Column(name = "\"LOCKEDBY\"", length = 128)
    @XmlAttribute
    private String lockedBy;

    // The lock time is stored as text of up to 32 characters, so no date conversion happens in
    // this entity.
    @Column(name = "\"LOCKEDON\"", length = 32)
    @XmlAttribute
    private String lockedOn;

    @Column(name = "\"REMOTEADDRESS\"", length = 32)
    @XmlAttribute
    private String remoteAddress;

    // Paths may be up to 4000 characters long.
    @Column(name = "\"REPOSITORYPATH\"", length = 4000)
    @XmlAttribute
    private String repositoryPath;

    @Column(name = "\"SESSIONID\"", length = 255)
    @XmlAttribute
    private String sessionId;

    public String getLockToken() {
        return lockToken;
    }

    public void setLockToken(String value) {
        this.lockToken = value;
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public void setLockedBy(String lockedBy) {
        this.lockedBy = lockedBy;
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

    // All six fields are printed, with null ones shown as "null".
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LockToken [lockToken=").append(lockToken).append(", lockedBy=").append(lockedBy).append(", lockedOn=").append(lockedOn)
                .append(", remoteAddress=").append(remoteAddress).append(", repositoryPath=").append(repositoryPath).append(", sessionId=")
                .append(sessionId).append("]");
        return builder.toString();
    }
}
