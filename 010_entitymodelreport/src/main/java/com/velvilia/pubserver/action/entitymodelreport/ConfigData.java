/*
 * Holds one piece of text that JAXB can bind to XML, so it can be stored as a plugin's custom
 * configuration. EntityModelReport reads the text as an XSL stylesheet.
 */
package com.velvilia.pubserver.action.entitymodelreport;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ConfigData implements Serializable {

    /**
     * Fixed serial ID, so serialized instances stay compatible while the fields stay the same.
     */
    private static final long serialVersionUID = 2635495258930485498L;

    @XmlElement
    protected String textContent;

    public ConfigData() {
        super();
    }

    /**
     * Chains to the no-arg constructor and then stores the text through the setter.
     */
    public ConfigData(final String textContent) {
        this();
        this.setTextContent(textContent);
    }

    /**
     * Contains xsl document
     */
    public final String getTextContent() {
        return this.textContent;
    }

    public final void setTextContent(final String textContent) {
        this.textContent = textContent;
    }

}
