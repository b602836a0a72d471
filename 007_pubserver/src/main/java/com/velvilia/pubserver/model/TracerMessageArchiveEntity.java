/*
 * A persistent archive row for one trace message, with its session, type, user, text, source,
 * timestamp and the document and publication it belongs to. The named queries filter by documentId
 * and publicationId with LIKE, optionally narrow by session and by an inclusive from/to time
 * range, and sort by timestamp, then id. The setters for documentId and publicationId shorten long
 * values to fit their 255-character columns.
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

import org.apache.commons.lang3.StringUtils;

/**
 * Every named query needs documentId and publicationId parameters. Because they use LIKE, passing
 * "%" matches any non-null value, but rows whose documentId or publicationId is null never match.
 * DeleteById removes a row only when its document and publication also match, so a wrong pair
 * deletes nothing.
 */
@Entity
@Table(name = "pubserv_trace")
@SequenceGenerator(name = "pubserv_trace_gen", initialValue = 1, allocationSize = 100)
@NamedQueries({
	// Filtered by document and publication
    @NamedQuery(name = "tracearchive.getAll", query = "SELECT p from TracerMessageArchiveEntity p where p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
    @NamedQuery(name = "tracearchive.getSelectAllAndTimeStampGTfrom", query = "SELECT p from TracerMessageArchiveEntity p where p.timestamp >= :from AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
    @NamedQuery(name = "tracearchive.getSelectAllAndTimeStampLTto", query = "SELECT p from TracerMessageArchiveEntity p where p.timestamp <= :to AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
    @NamedQuery(name = "tracearchive.getSelectAllAndTimeStampGTfromAndLTto", query = "SELECT p from TracerMessageArchiveEntity p where p.timestamp >= :from  AND p.timestamp <= :to AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),

	// session only
    @NamedQuery(name = "tracearchive.getMessageBySessionID", query = "SELECT p from TracerMessageArchiveEntity p where p.sessionId = :sessionid AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
    @NamedQuery(name = "tracearchive.getSelectBySessionIdAndTimeStampGTfrom", query = "SELECT p from TracerMessageArchiveEntity p where p.sessionId = :sessionid AND p.timestamp >= :from AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
    @NamedQuery(name = "tracearchive.getSelectBySessionIdAndTimeStampLTto", query = "SELECT p from TracerMessageArchiveEntity p where p.sessionId = :sessionid AND p.timestamp <= :to AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),
    @NamedQuery(name = "tracearchive.getSelectBySessionIdAndTimeStampGTfromAndLTto", query = "SELECT p from TracerMessageArchiveEntity p where p.sessionId = :sessionid AND p.timestamp >= :from  AND p.timestamp <= :to AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId ORDER by p.timestamp,p.id"),

    @NamedQuery(name = "tracearchive.DeleteById", query = "DELETE from TracerMessageArchiveEntity p where p.id = :id AND p.documentId LIKE :documentId AND p.publicationId LIKE :publicationId"),
})
@XmlRootElement	// Needed for EntityManager
@XmlAccessorType(XmlAccessType.FIELD) // Applies XmlAccessType.FIELD to all member fields of this class and it's base classes.
public class TracerMessageArchiveEntity implements Serializable
{
	private static final long serialVersionUID = -3597197032538898362L;
	
	// Ids come from the pubserv_trace_gen generator. With allocationSize 100, the provider may
	// reserve ids in blocks, so gaps between ids are possible. The queries use id only to break
	// ties between equal timestamps.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator="pubserv_trace_gen")
	@XmlAttribute
	@Column(name = "\"ID\"")
	private int id;
	
	@XmlAttribute
	@Column(name = "\"SESSIONID\"", length = 45)
	private String sessionId;
	
	@XmlAttribute
	@Column(name = "\"TYPE\"", length = 45)
	private String mType;
	
	// A quoted column name is sent as written, so it is matched case-sensitively and can use a
	// reserved word such as USER.
	@XmlAttribute
	@Column(name = "\"USER\"", length = 45)
	private String user;
	
	// setMessage does not shorten its input, so text over 4000 characters reaches the database at
	// full length.
	@XmlAttribute
	@Column(name = "\"MESSAGE\"", length = 4000)
	private String message;
	
	@XmlAttribute
	@Column(name = "\"HINT\"", length = 255)
	private String hint;
	
	@XmlAttribute
	@Column(name = "\"SOURCE\"", length = 255)
	private String source;	
	
	// The from and to query parameters compare against this field, and both bounds are inclusive.
	@Temporal(TemporalType.TIMESTAMP)
	@XmlAttribute
	@Column(name = "\"TIMESTAMP\"", length = 45)
	private Date timestamp;

	@XmlAttribute
	@Column(name = "\"ARCHIVENAME\"", length = 255)
	private String archivename;

	// Held as a String, not a Date, so none of the time-range queries look at it.
	@XmlAttribute
	@Column(name = "\"ARCHIVEDATE\"", length = 45)
	private String archivedate;
	
	@XmlAttribute
	@Column(name = "\"DOCUMENTID\"", length = 255)
	private String documentId;

	@XmlAttribute
	@Column(name = "\"PUBLICATIONID\"", length = 255)
	private String publicationId;
	
	// Used by JPA. It leaves every reference field null and id at 0 until the row is loaded.
	public TracerMessageArchiveEntity() {
	}
	
	// Assigns fields directly, so documentId and publicationId are stored as given, without the
	// 255-character shortening the setters apply. archivename and archivedate stay null, and id is
	// left for the generator.
	public TracerMessageArchiveEntity(final String sessionId,final String mType,final String user,final String message, final String hint, final String source, final Date timestamp, String documentId, String publicationId) {
		this.sessionId = sessionId;
		this.mType = mType;
		this.user = user;
		this.message = message;
		this.hint = hint;
		this.source = source;
		this.timestamp = timestamp;
		this.documentId = documentId;
		this.publicationId = publicationId;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(final String sessionId) {
		this.sessionId = sessionId;
	}
	
	public String getmType() {
		return mType;
	}

	public void setmType(final String mType) {
		this.mType = mType;
	}

	public String getUser() {
		return user;
	}

	public void setUser(final String user) {
		this.user = user;
	}

	public String getMessage() {
		return message;
	}
	
	public void setMessage(final String message) {
		this.message = message;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(final String hint) {
		this.hint = hint;
	}

	public String getSource() {
		return source;
	}

	public void setSource(final String source) {
		this.source = source;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(final Date timestamp) {
		this.timestamp = timestamp;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public String getArchivename() {
		return archivename;
	}

	public void setArchivename(String archivename) {
		this.archivename = archivename;
	}

	public String getArchivedate() {
		return archivedate;
	}

	public void setArchivedate(String archivedate) {
		this.archivedate = archivedate;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(final String documentId) {
		// StringUtils.abbreviate leaves null and values up to 255 characters unchanged. A
		// 300-character id becomes its first 252 characters plus "...", 255 in total, so the
		// stored value no longer equals the full id, and queries that pass the full id will not
		// match it.
		this.documentId = StringUtils.abbreviate(documentId, 255);
	}

	public String getPublicationId() {
		return publicationId;
	}

	public void setPublicationId(final String publicationId) {
		// Shortened to 255 characters the same way as documentId, so a shortened value is only
		// found by searching for the shortened form.
		this.publicationId = StringUtils.abbreviate(publicationId, 255);
	}
}
