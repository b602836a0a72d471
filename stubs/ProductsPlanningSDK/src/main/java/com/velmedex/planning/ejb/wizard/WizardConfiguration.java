// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.wizard;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a wizard configuration.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WizardConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

}
