// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.briefing;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A template background colour of a briefing configuration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TemplateBackgroundColor implements Serializable {

    private static final long serialVersionUID = 1L;

}
