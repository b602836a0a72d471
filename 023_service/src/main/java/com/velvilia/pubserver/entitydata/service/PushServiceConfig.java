/*
 * Holds two string settings, a default model and a default instance, that JAXB binds as attributes
 * of a root XML element and Java serialization can also carry; the accessors store and return
 * values unchecked, so absent attributes stay null.
 */
package com.velvilia.pubserver.entitydata.service;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PushServiceConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    @XmlAttribute
    private String defaultModel;

    @XmlAttribute
    private String defaultInstance;

    public String getDefaultModel() {
        return defaultModel;
    }
    public void setDefaultModel(String defaultModel) {
        this.defaultModel = defaultModel;
    }
    public String getDefaultInstance() {
        return defaultInstance;
    }
    public void setDefaultInstance(String defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

}
