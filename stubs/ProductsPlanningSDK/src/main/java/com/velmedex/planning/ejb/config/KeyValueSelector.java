// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.config;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One selector of a key values selectors configuration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KeyValueSelector implements Serializable {

    private static final long serialVersionUID = 1L;

}
