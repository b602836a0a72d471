/*
 * Plain JAXB-bound bean of three strings, each with a getter and a setter that do no checks, so
 * any field may be null. JAXB reads and writes the private fields directly, so the XML element
 * names follow the field names and renaming a field changes the XML.
 */
package com.velvilia.pubserver.preferences;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Master data of one configured InDesign server, entry of the 'InDesignServers' preference.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class InDesignServer implements Serializable {

    /**
     * Kept fixed so that serialized copies stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String serverId;

    private String serverName;

    private String serverProtocol;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerProtocol() {
        return serverProtocol;
    }

    public void setServerProtocol(String serverProtocol) {
        this.serverProtocol = serverProtocol;
    }
}
