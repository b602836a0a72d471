/*
 * Holds the metadata of one exported file as a JAXB-bound bean under a root element named file,
 * with a short text form for logs. Every value is kept as a plain string, so the date and revision
 * are neither parsed nor checked here.
 */
package com.velvilia.pubserver.config.export;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "file")
public class ExportFile implements Serializable {

    private static final long serialVersionUID = -2520218347945121132L;
    private String repositoryPath;
    private String revision;
    private String revisionDescription;
    private String date;
    private String user;
    private String type;

    public String getRepositoryPath() {
        return repositoryPath;
    }

    @XmlElement(name = "path")
    public void setRepositoryPath(String repositoryPath) {
        this.repositoryPath = repositoryPath;
    }

    public String getRevision() {
        return revision;
    }

    @XmlElement
    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getRevisionDescription() {
        return revisionDescription;
    }

    @XmlElement
    public void setRevisionDescription(String revisionDescription) {
        this.revisionDescription = revisionDescription;
    }

    public String getDate() {
        return date;
    }

    @XmlElement
    public void setDate(String date) {
        this.date = date;
    }

    public String getUser() {
        return user;
    }

    @XmlElement
    public void setUser(String user) {
        this.user = user;
    }

    public String getType() {
        return type;
    }

    @XmlElement
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Gives, for example, /a/b.xml [xml] (user=u1, revision=3); any field that was never set
        // prints as null.
        return repositoryPath + " [" + type + "] (user=" + user + ", revision=" + revision + ")";
    }


}
