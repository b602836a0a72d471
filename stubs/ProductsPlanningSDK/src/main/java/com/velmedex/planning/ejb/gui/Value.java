// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.gui;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The configured value of a {@link Component}, for example a record expression like
 * "{Record.contentMetaData:entity:key}".
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Value implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlValue
    private String value;

    public String getValue() {
        return value;
    }

}
