// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.gui;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the publication tree context menu configuration.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ContextMenu implements Serializable {

    private static final long serialVersionUID = 1L;

}
