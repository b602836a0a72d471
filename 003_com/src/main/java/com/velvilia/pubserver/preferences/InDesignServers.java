package com.velvilia.pubserver.preferences;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Config class for the 'InDesignServers' preference to configure all configured inDesignServers
 */
@XmlRootElement(name = "InDesignServers")
@XmlAccessorType(XmlAccessType.FIELD)
public class InDesignServers implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The element name repeats the root name, so each entry is an InDesignServers element nested
     * inside the InDesignServers root.
     */
    @XmlElement(name = "InDesignServers")
    private List<InDesignServer> inDesignServersList;

    /**
     * Getter for all configured inDesignServers
     *
     * @return a list of all configured inDesignServers
     */
    public List<InDesignServer> getInDesignServers() {
        // Null when the XML held no entries; the returned list is the internal one, not a copy.
        return inDesignServersList;
    }

    /**
     * Setter for all configured inDesignServers
     *
     * @param inDesignServers all configured inDesignServers
     */
    public void setInDesignServers(List<InDesignServer> inDesignServers) {
        // Keeps the caller's list reference without validation or copying.
        this.inDesignServersList = inDesignServers;
    }
}
