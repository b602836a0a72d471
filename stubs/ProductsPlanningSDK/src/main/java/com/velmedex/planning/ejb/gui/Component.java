// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.gui;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * A component of a dialog or wizard configuration. Components nest; the value the user entered
 * in the wizard comes back in the wizard value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Component implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlAttribute
    private String identifier;

    @XmlAttribute
    private String type;

    private Value value;

    private String wizardValue;

    @XmlElement(name = "property")
    private List<Property> properties;

    @XmlElement(name = "component")
    private List<Component> components;

    public String getIdentifier() {
        return identifier;
    }

    public String getType() {
        return type;
    }

    public Value getValue() {
        return value;
    }

    public String getWizardValue() {
        return wizardValue;
    }

    public void setWizardValue(String wizardValue) {
        this.wizardValue = wizardValue;
    }

    public List<Property> getProperties() {
        return properties;
    }

    public List<Component> getComponents() {
        return components;
    }

}
