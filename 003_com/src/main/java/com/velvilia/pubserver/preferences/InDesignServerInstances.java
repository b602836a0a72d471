package com.velvilia.pubserver.preferences;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Config class for the InDesignServer 'InDesignServerInstances' preference.
 */
@XmlRootElement(name = "InDesignServerInstances")
@XmlAccessorType(XmlAccessType.FIELD)
public class InDesignServerInstances implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * JAXB maps each repeated InDesignServerInstance element into this list; with FIELD access the
     * getter and setter are not used for binding.
     */
    @XmlElement (name = "InDesignServerInstance")
    private List<InDesignServerInstance> serverInstances;

    /**
     * Getter for the list with all configured InDesign server instances (availabe master data of each instance)
     *
     * @return list of all configured InDesign server instances
     */
    public List<InDesignServerInstance> getInDesignServerInstances() {
        // Returns the live list or null when no element was present; callers must handle null and
        // changes affect this object.
        return serverInstances;
    }

    /**
     * Setter for the list with all configured InDesign server instances (availabe master data of each instance)
     *
     * @param serverInstances list of all configured InDesign server instances (no validation)
     */
    public void setInDesignServerInstances(List<InDesignServerInstance> serverInstances) {
        // Stores the reference as given, so later changes by the caller show up here.
        this.serverInstances = serverInstances;
    }
}
