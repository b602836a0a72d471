// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.briefing;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a briefing configuration.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class BriefingConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

}
