// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.wizard;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One action that runs a wizard.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class WizardCall implements Serializable {

    private static final long serialVersionUID = 1L;

}
