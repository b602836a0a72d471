/*
 * Plain JAXB-bound bean of eight fields, each with a getter and a setter that do no validation.
 * JAXB reads and writes the private fields directly, so the XML element names are the field names
 * as written, including the capital ID endings of typeID, instanceID and serverID. Renaming a
 * field changes the element it maps to.
 */
package com.velvilia.pubserver.preferences;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Master data of one instance of an InDesign server, entry of the 'InDesignServerInstances' preference.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class InDesignServerInstance implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int rather than a boolean; the class puts no range on it, and an unset value is 0.
     */
    private int active;

    private String endpoint;

    private String instanceName;

    private String login;

    /**
     * Held as given, so it is written out with the rest of the fields, both to XML and in Java
     * serialization.
     */
    private String password;

    private int typeID;

    private String instanceID;

    /**
     * Spelled serverID here but serverId in InDesignServer, so the XML element names of the two
     * classes differ.
     */
    private String serverID;

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getTypeID() {
        return typeID;
    }

    public void setTypeID(int typeID) {
        this.typeID = typeID;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }
}
