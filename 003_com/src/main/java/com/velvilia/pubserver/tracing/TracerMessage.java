/*
 * Trace entry bean whose values, except the id, are fixed at construction; id is the only field
 * with a setter. The type is a plain string, and the constructors accept any string. MessageType
 * lists the intended kinds, and MessageType.APICALL.name() gives "APICALL".
 */
package com.velvilia.pubserver.tracing;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One entry of a session trace, as stored by the TraceManager and handed out by the SOAP and
 * REST services.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TracerMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kinds of trace entries; the name is what is stored as the message type.
     */
    public enum MessageType {
        INFO, WARNING, ERROR, APICALL
    }

    /**
     * Neither constructor sets it, so it stays 0 until setId assigns it.
     */
    private int id;
    private String sessionId;
    private String type;
    private String user;
    private String message;
    private String hint;
    private String source;
    private Date timestamp;
    private String documentId;
    private String publicationId;

    /**
     * Used by JAXB when reading XML; every field, id included, then comes from the element
     * content.
     */
    public TracerMessage() {
    }

    /**
     * A message not bound to a document or publication; both ids are empty.
     */
    public TracerMessage(String sessionId, String type, String user, String message, String hint, String source,
            Date timestamp) {
        // Delegates with empty strings rather than null, so a caller checking the ids for null
        // will not single out these messages.
        this(sessionId, type, user, message, hint, source, timestamp, "", "");
    }

    public TracerMessage(String sessionId, String type, String user, String message, String hint, String source,
            Date timestamp, String documentId, String publicationId) {
        this.sessionId = sessionId;
        this.type = type;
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

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public String getMessage() {
        return message;
    }

    public String getHint() {
        return hint;
    }

    public String getSource() {
        return source;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getPublicationId() {
        return publicationId;
    }

    @Override
    public String toString() {
        // Lists all ten fields, with message and hint after timestamp rather than in declaration
        // order; a null field prints as null.
        return "TracerMessage [id=" + id + ", sessionId=" + sessionId + ", type=" + type + ", user=" + user
                + ", source=" + source + ", timestamp=" + timestamp + ", message=" + message + ", hint=" + hint
                + ", documentId=" + documentId + ", publicationId=" + publicationId + "]";
    }
}
