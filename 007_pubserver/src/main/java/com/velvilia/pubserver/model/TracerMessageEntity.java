/*
 * Maps one trace record to the pubserv_trace table and to a tracerMessage XML element, and defines
 * the JPQL queries that read, filter and delete these records. Every String setter cuts its value
 * to the column length with StringUtils.abbreviate before storing it, and the full constructor
 * goes through those setters, so text built in Java fits its column. The queries filter with LIKE
 * patterns and most sort by timestamp, then id; results come back as entities, except
 * trace.getSessions, which yields projected rows.
 */
package com.velvilia.pubserver.model;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang3.StringUtils;

@Entity
@Table(name = "pubserv_trace")
@SequenceGenerator(name = "pubserv_trace_gen", initialValue = 1, allocationSize = 100)
@NamedQueries({
	// Every query except trace.getSessions filters documentId and publicationId with LIKE, so
	// callers pass a pattern such as % to match any value; a null parameter or a NULL column never
	// satisfies LIKE, so those rows drop out. The first eight sort by timestamp and then id, so
	// equal timestamps keep a fixed order. trace.getWithAllParameters lists newest first and takes
	// a collection for :types, and trace.getSessions returns Object[] rows of sessionId, user and
	// source. trace.DeleteById is a bulk delete and does not update entities already loaded in a
	// persistence context.
	@NamedQuery(name = "trace.getAll", 
			query = "SELECT p from TracerMessageEntity p where p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
	@NamedQuery(name = "trace.getSelectAllAndTimeStampGTfrom", 
			query = "SELECT p from TracerMessageEntity p where p.timestamp >= :from AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
	@NamedQuery(name = "trace.getSelectAllAndTimeStampLTto", 
			query = "SELECT p from TracerMessageEntity p where p.timestamp <= :to AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
	@NamedQuery(name = "trace.getSelectAllAndTimeStampGTfromAndLTto", 
			query = "SELECT p from TracerMessageEntity p where p.timestamp >= :from  AND p.timestamp <= :to AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
	@NamedQuery(name = "trace.getMessageBySessionID", 
			query = "SELECT p from TracerMessageEntity p where p.sessionId = :sessionid AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
	@NamedQuery(name = "trace.getSelectBySessionIdAndTimeStampGTfrom", 
			query = "SELECT p from TracerMessageEntity p where p.sessionId = :sessionid AND p.timestamp >= :from AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
	@NamedQuery(name = "trace.getSelectBySessionIdAndTimeStampLTto", 
			query = "SELECT p from TracerMessageEntity p where p.sessionId = :sessionid AND p.timestamp <= :to AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
	@NamedQuery(name = "trace.getSelectBySessionIdAndTimeStampGTfromAndLTto", 
			query = "SELECT p from TracerMessageEntity p where p.sessionId = :sessionid AND p.timestamp >= :from  AND p.timestamp <= :to AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
	@NamedQuery(name = "trace.DeleteById", 
			query = "DELETE from TracerMessageEntity p where p.id = :id AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId"),
	@NamedQuery(name = "trace.getWithAllParameters",
            query = "SELECT p from TracerMessageEntity p where p.sessionId LIKE :sessionid AND p.timestamp >= :from AND p.timestamp <= :to AND p.user LIKE :user AND p.source LIKE :source AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId AND p.mType IN :types ORDER by p.timestamp DESC"),
	@NamedQuery(name = "trace.getSessions",
            query = "SELECT DISTINCT p.sessionId, p.user, p.source FROM TracerMessageEntity p WHERE p.sessionId LIKE :sessionIdFilter AND p.user LIKE :userFilter AND p.source LIKE :sourceFilter ORDER by p.sessionId")
})
@XmlRootElement(name = "tracerMessage")
@XmlType(name = "tracerMessage")
@XmlAccessorType(XmlAccessType.FIELD)
public class TracerMessageEntity implements Serializable {
	
	private static final long serialVersionUID = -3597197032538898362L;

	// The database identity column assigns the id on insert, so a new instance reads 0 until it
	// has been persisted and flushed.
	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "pubserv_trace_gen")
    @XmlAttribute
    @Column(name = "\"ID\"", nullable = false )
    private int id;

    // Column names are quoted, so the database keeps them exactly as written in upper case; this
    // also lets reserved words such as USER and TIMESTAMP serve as column names below.
    @XmlAttribute
    @Column(name = "\"SESSIONID\"", length = 45)
    private String sessionId;
    
    @XmlAttribute
    @Column(name = "\"TYPE\"", length = 45)	
    private String mType;
    
    @XmlAttribute
    @Column(name = "\"USER\"", length = 255)	
    private String user;
    
    @XmlAttribute
    @Column(name = "\"MESSAGE\"", length = 4000)
    private String message;

    @XmlAttribute
    @Column(name = "\"HINT\"", length = 255)
    private String hint;

    @XmlAttribute
    @Column(name = "\"SOURCE\"", length = 255)
    private String source;
    
    // Stored with both date and time, and unlike the String fields it is not shortened by its
    // setter.
    @Temporal(TemporalType.TIMESTAMP)
    @XmlAttribute
    @Column(name = "\"TIMESTAMP\"", length = 45)
    private Date timestamp;
    
    @XmlAttribute
    @Column(name = "\"DOCUMENTID\"", length = 255)
    private String documentId;
    
    @XmlAttribute
    @Column(name = "\"PUBLICATIONID\"", length = 255)
    private String publicationId;
    
    // JPA and JAXB both create instances through this constructor and then write fields directly,
    // so values loaded that way skip the setters' truncation.
    public TracerMessageEntity(){}
    
    // Goes through each setter so every String argument is shortened to its column length; id
    // stays 0 for the database to assign.
    public TracerMessageEntity(String sessionId, String mType, String user, String message, String hint, String source,
            Date timestamp, String documentId, String publicationId) {
        setSessionId(sessionId);
        setmType(mType);
        setUser(user);
        setMessage(message);
        setHint(hint);
        setSource(source);
        setTimestamp(timestamp);
        setDocumentId(documentId);
        setPublicationId(publicationId);
    }
    
    public int getId(){
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }    
    
    public String getSessionId() {
        return this.sessionId;
    }
    
    // abbreviate returns null for null and leaves values of up to 45 characters unchanged; a
    // longer value is cut to 42 characters plus "...", so a 50-character id becomes 42 + 3 = 45
    // characters.
    public void setSessionId(String sessionId){
        this.sessionId = StringUtils.abbreviate(sessionId, 45);
    }

    public String getmType(){
        return this.mType;
    }

    public void setmType(String mType){
        this.mType = StringUtils.abbreviate(mType, 45);
    }
    
    public String getUser(){
        return this.user;
    }

    public void setUser(String user){
        this.user = StringUtils.abbreviate(user, 255);
    }
    
    public String getMessage() {
        return this.message;
    }
    
    public void setMessage(String message) {
        // Same rule with a limit of 4000: a 4100-character message keeps its first 3997
        // characters, followed by "...".
        this.message = StringUtils.abbreviate(message, 4000);
    }

    public String getHint() {
        return this.hint;
    }

    public void setHint(String hint) {
        this.hint = StringUtils.abbreviate(hint, 255);
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = StringUtils.abbreviate(source, 255);
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    // Keeps the caller's Date object itself, so later changes to that Date also change this
    // entity's value.
    public void setTimestamp(Date timestamp){
        this.timestamp = timestamp;
    }
    
    public String getDocumentId() {
        return this.documentId;
    }

    public void setDocumentId(String documentId){
        this.documentId = StringUtils.abbreviate(documentId, 255);
    }
    
    public String getPublicationId() {
        return this.publicationId;
    }

    public void setPublicationId(String publicationId){
        this.publicationId = StringUtils.abbreviate(publicationId, 255);
    }
}
