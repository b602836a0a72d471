// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.gui;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * One search field of a {@link Search}; its identifier must be unique within the panel.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlAttribute
    private String identifier;

    public String getIdentifier() {
        return identifier;
    }

}
