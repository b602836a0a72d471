// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.config;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a complex wizard configuration.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Wizard implements Serializable {

    private static final long serialVersionUID = 1L;

}
