// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.gui;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of a dialog configuration of the planning client (details, results, searches, wizards, entity dialogs).
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Gui implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlElement(name = "component")
    private List<Component> components;

    public List<Component> getComponents() {
        return components;
    }

}
