/*
 * Carries two attributes of a textflow element: overset-chars as an int and overset-in-tables as a
 * boolean, bound straight to the fields.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.element.Textflow;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "textflow", propOrder = { "oversetChars" })
public class TextflowImpl implements Serializable, Textflow {
    private static final long serialVersionUID = 3741473580313849607L;

    // Primitive, so a missing attribute reads as 0 and the value is always written, even when it
    // is 0.
    @XmlAttribute(name = "overset-chars")
    private int oversetChars;

    // A missing attribute reads as false. The getter uses a get prefix rather than is, matching
    // the Textflow method it overrides.
    @XmlAttribute(name = "overset-in-tables")
    private boolean hasOversetInTables;

    @Override
    public int getOversetChars() {
        return oversetChars;
    }

    @Override
    public void setOversetChars(int oversetChars) {
        this.oversetChars = oversetChars;
    }

    @Override
    public boolean getHasOversetInTables() {
        return hasOversetInTables;
    }

    @Override
    public void setHasOversetInTables(boolean hasOversetInTables) {
        this.hasOversetInTables = hasOversetInTables;
    }
}
