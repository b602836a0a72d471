/*
 * Describes a connector plugin as a serializable, XML-bound record of an identifier, label, type
 * and a list of instance names. Identifier, label and type are XML attributes, and each instance
 * name is its own element. The setters for identifier, label and instances ignore null, so those
 * fields keep their non-null defaults. setType has no such guard.
 */
package com.velvilia.pubserver.plugin.entitydata;

import com.velvilia.pubserver.interfaces.GetIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "connectorPlugin")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "connectorPlugin", propOrder = {
    "identifier",
    "instances",
    "label",
    "type"
})
public class ConnectorPlugin implements Serializable, GetIdentifier {

    private static final long serialVersionUID = 1L;

    @XmlAttribute
    @NotNull
    private String identifier = "";

    @XmlAttribute
    @NotNull
    private String label = "";

    @XmlAttribute
    private String type = "";

    // Each entry is marshalled as a separate instance element with no wrapper element, in list
    // order.
    @XmlElement(name = "instance")
    private List<String> instances = new ArrayList<String>();

    @Override
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        if (identifier != null) {
            this.identifier = identifier;
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        if (label != null) {
            this.label = label;
        }
    }

    public String getType() {
        return type;
    }

    // Unlike the other setters this accepts null, so getType can return null.
    public void setType(String type) {
        this.type = type;
    }

    // Returns the stored list itself, so a caller that adds or removes entries changes this
    // plugin.
    public List<String> getInstances() {
        return instances;
    }

    // A null argument is ignored and the current list kept; any other list is stored by reference,
    // not copied.
    public void setInstances(List<String> instances) {
        if (instances != null) {
            this.instances = instances;
        }
    }

    @Override
    public String toString() {
        return "ConnectorPlugin [identifier=" + identifier + ", label="
                + label + ", type=" + type + ", instances=" + instances + "]";
    }

}
