/*
 * Plain serializable bean with a getter and a setter per field and no checks, so any field may be
 * null. The attributes travel in the nested PubServerMap. Java serialization of this object
 * succeeds only if that map's implementation and every value in it are serializable too.
 */
package com.velvilia.pubserver.session;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable copy of the data of a server session: id, host, times and attributes.
 */
public class PubServerSimpleSession implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String host;
    /**
     * The getters and setters hand over the Date objects themselves, so changing a returned Date
     * changes this copy.
     */
    private Date lastAccessTime;
    private Date startTimestamp;
    private PubServerMap pubServerMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Date getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(Date lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public Date getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Date startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public PubServerMap getPubServerMap() {
        return pubServerMap;
    }

    public void setPubServerMap(PubServerMap pubServerMap) {
        this.pubServerMap = pubServerMap;
    }
}
