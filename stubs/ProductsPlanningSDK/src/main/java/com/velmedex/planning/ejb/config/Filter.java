// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.config;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A filter of a view configuration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Filter implements Serializable {

    private static final long serialVersionUID = 1L;

}
