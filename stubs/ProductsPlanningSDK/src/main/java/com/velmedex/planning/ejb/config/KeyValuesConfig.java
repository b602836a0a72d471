// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.config;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the key values (drop down items) configuration of an entity model.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class KeyValuesConfig implements Serializable {

    private static final long serialVersionUID = 1L;

}
