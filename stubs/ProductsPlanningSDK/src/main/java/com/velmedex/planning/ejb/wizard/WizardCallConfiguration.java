// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.wizard;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the configuration of the actions that run wizards.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class WizardCallConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

}
