/*
 * Serializable pair of strings, bound by JAXB field access as identifier and label attributes of
 * one element; with no name given, the root element takes its name from the class, valueItem.
 */
package com.velvilia.pubserver.plugin;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One selectable value of a plug-in method parameter: the identifier that is passed on and the
 * label that is shown.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ValueItem implements Serializable {

    private static final long serialVersionUID = 6004519323486811265L;

    @XmlAttribute
    private String identifier;

    @XmlAttribute
    private String label;

    /**
     * JAXB needs this no-argument constructor; both attributes start null and are omitted when
     * written while null.
     */
    public ValueItem() {
    }

    public ValueItem(String identifier, String label) {
        this.identifier = identifier;
        this.label = label;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
