/*
 * Names a plug-in configuration file to remove during deployment by its repository entry, together
 * with a boolean afterupload attribute.
 */
package com.velvilia.pubserver.plugin.deployment;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class PluginConfigFileToDelete implements Serializable {
    private static final long serialVersionUID = 7996109209809999153L;

    /**
     * The XML attribute is spelled afterupload in lower case, and when it is absent the field
     * keeps false.
     */
    @XmlAttribute(name = "afterupload")
    private boolean afterUpload = false;
    
    @XmlElement
    private String repositoryentry;

    public String getRepositoryentry() {
        return repositoryentry;
    }

    public void setRepositoryentry(String repositoryentry) {
        this.repositoryentry = repositoryentry;
    }

    public boolean isAfterUpload() {
        return afterUpload;
    }

    public void setAfterUpload(boolean afterUpload) {
        this.afterUpload = afterUpload;
    }
}
