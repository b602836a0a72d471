/*
 * Holds one script example as a JAXB root element: its descriptive text fields, its script text
 * and the repository folder it belongs to. The folder is supplied per instance, while the filename
 * is derived from the id. An example with id 7 and repository path p is therefore stored as 7.xml
 * under p.
 */
package com.velvilia.pubserver.comet.entity.example;

import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents the data container for one of the so-called &quot;Examples&quot;.
 *
 */
@XmlRootElement
public class ScriptExample extends CometEntity {

    private static final long serialVersionUID = 1L;
    private String identifier;
    private String label;
    private String type;
    private String subtype;
    private String description;
    private String script;
    /**
     * Unlike the script entities, which hard-code their folder, this comes from data.
     * getRepositoryPath returns null until it is set.
     */
    private String repositoryPath;

    public String getDescription() {
        return description;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLabel() {
        return label;
    }

    /**
     * An id of 7 yields 7.xml, as for other id-named entities.
     */
    @Override
    public String getRepositoryFilename() throws CometException {
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return repositoryPath;
    }

    public String getScript() {
        return script;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getType() {
        return type;
    }

    /**
     * The annotations sit on the setters, so JAXB maps each property through its getter and setter
     * pair.
     */
    @XmlElement
    public void setDescription(String description) {
        this.description = description;
    }

    @XmlElement
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @XmlElement
    public void setLabel(String label) {
        this.label = label;
    }

    @XmlElement
    public void setRepositoryPath(String repositoryPath) {
        this.repositoryPath = repositoryPath;
    }

    @XmlElement
    public void setScript(String script) {
        this.script = script;
    }

    @XmlElement
    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    @XmlElement
    public void setType(String type) {
        this.type = type;
    }
}
