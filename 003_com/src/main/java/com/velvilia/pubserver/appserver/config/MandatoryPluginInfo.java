package com.velvilia.pubserver.appserver.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * The Class MandatoryPluginInfo for the <mandatoryPlugin> element.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class MandatoryPluginInfo {
    
    /** The application name. */
    @XmlValue
    private String applicationName;

    /**
     * Gets the application name.
     *
     * @return the application name
     */
    public String getApplicationName() {
        // This holds the text content of one mandatoryPlugin element. It is the name compared when
        // merging lists and checked against started plugin libraries.
        return applicationName;
    }

    /**
     * Sets the application name.
     *
     * @param applicationName the new application name
     */
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
}
