package com.velvilia.pubserver.session;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable holder of the attributes of a session (attribute name to value).
 */
public class PubServerMap implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored and returned as the same instance. Serializing the holder needs the map and all its
     * values to be serializable.
     */
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
