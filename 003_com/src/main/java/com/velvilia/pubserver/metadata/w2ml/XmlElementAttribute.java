/*
 * A name and value string pair; XmlElement.getAttributes returns a list of these.
 */
package com.velvilia.pubserver.metadata.w2ml;

import java.io.Serializable;

public interface XmlElementAttribute extends Serializable {

    public String getName();
    public void setName(String name);

    public String getValue();
    public void setValue(String value);

}
