/*
 * Value of three strings with getters only: they come from the three-argument constructor or,
 * through field access, from JAXB when reading XML.
 */
package com.velvilia.pubserver.tracing;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One traced session: its id together with the user and source it was traced under.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DistinctSession implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionId;
    private String user;
    private String source;

    /**
     * Needed by JAXB to create instances when reading XML; the fields stay null until JAXB fills
     * them.
     */
    public DistinctSession() {
    }

    public DistinctSession(String sessionId, String user, String source) {
        this.sessionId = sessionId;
        this.user = user;
        this.source = source;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUser() {
        return user;
    }

    public String getSource() {
        return source;
    }
}
