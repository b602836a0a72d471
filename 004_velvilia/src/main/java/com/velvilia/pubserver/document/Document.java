/*
 * Models a stored config document as a JAXB bean whose path, name, revision, creation data,
 * description, active flag and type are XML attributes. Key/value metadata arrives as a map keyed
 * by DocumentProperties. The map itself is not marshalled, and setProperties copies a subset of
 * its entries into the attribute fields. DocumentProperties links each constant to a
 * "pubserver:"-prefixed key and resolves key strings back to constants without regard to case.
 * Dates are kept as text and converted through PubServerUtils only on the Date-typed accessors.
 */
package com.velvilia.pubserver.document;

import com.velvilia.pubserver.util.PubServerUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * The Class Document, representing a config file structure similar to a
 * document content repository.
 */
@XmlRootElement(namespace = "com.velvilia.pubserver")
@XmlAccessorType(XmlAccessType.FIELD)
public class Document implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The enum constructor and getValue compare keys against this prefix, but they also prepend
     * the literal "pubserver:", so both must change together.
     */
    public static final String DOCUMENT_NAMESPACE_PREFIX = "pubserver";

    @XmlAttribute
    private String path = "";
    @XmlAttribute
    private String name = "";
    /**
     * The constructors put their "version" argument into revision, not here; this field is set
     * only through setVersion.
     */
    @XmlAttribute
    private String version = "";
    @XmlAttribute
    private String revision = "";
    /**
     * Holds creation time as text: setDateCreated formats a Date through
     * PubServerUtils.formatDateTime, getDateCreated parses it back, and setCreated stores any
     * string without checking it.
     */
    @XmlAttribute
    private String created = "";
    @XmlAttribute
    private String createdBy = "";
    @XmlAttribute
    private String description = "";
    /**
     * A primitive boolean, so it starts false and a document that never receives an ACTIVE
     * property reports inactive.
     */
    @XmlAttribute
    private boolean active;
    @XmlAttribute
    private String type = "";
    /**
     * Excluded from XML and null until setProperties is called; getProperties returns the caller's
     * map itself.
     */
    @XmlTransient
    private Map<DocumentProperties, String> properties;

    public enum DocumentProperties {
        CREATEDBY("pubserver:createdBy"),
        ACTIVE("pubserver:active"),
        DESCRIPTION("pubserver:description"),
        NAME("pubserver:name"),
        FILENAME("pubserver:filename"),
        PATH("pubserver:path"),
        CREATEDON("pubserver:createdOn"),
        UPDATEDON("pubserver:updatedOn"),
        UPDATEDBY("pubserver:updatedBy"),
        TYPE("pubserver:type"),
        DELETED("pubserver:deleted"),
        ORIGIN("pubserver:origin"),
        ORIGINVERSION("pubserver:originversion");

        private String key;

        /**
         * Adds the prefix only when it is missing; every declared key already has it, so each key
         * is stored exactly as written, e.g. "pubserver:createdOn" keeps its capital O.
         */
        private DocumentProperties(String key) {
            if (!key.startsWith(DOCUMENT_NAMESPACE_PREFIX + ":")) {
                key = "pubserver:" + key;
            }
            this.key = key;
        }

        public String toString() {
            return key;
        }

        /**
         * Looks up a constant by its stored key, ignoring case: "createdOn",
         * "pubserver:createdon" and "pubserver:createdOn" all give CREATEDON.
         */
        public static DocumentProperties getValue(String key) {
            // Unmatched keys return null. A null key throws NullPointerException at startsWith.
            // The prefix test is case-sensitive: "PUBSERVER:name" becomes
            // "pubserver:pubserver:name", which matches no case, so the result is null.
            DocumentProperties value = null;
            if (!key.startsWith(DOCUMENT_NAMESPACE_PREFIX)) {
                key = "pubserver:" + key.toLowerCase();
            }
            // Comparing the lowercased key lets both the stored mixed-case form and any other
            // casing hit the same lowercase case label.
            switch (key.toLowerCase()) {
                case "pubserver:name":
                    value = NAME;
                    break;
                case "pubserver:filename":
                    value = FILENAME;
                    break;
                case "pubserver:path":
                    value = PATH;
                    break;
                case "pubserver:createdon":
                    value = CREATEDON;
                    break;
                case "pubserver:updatedon":
                    value = UPDATEDON;
                    break;
                case "pubserver:updatedby":
                    value = UPDATEDBY;
                    break;
                case "pubserver:createdby":
                    value = CREATEDBY;
                    break;
                case "pubserver:active":
                    value = ACTIVE;
                    break;
                case "pubserver:description":
                    value = DESCRIPTION;
                    break;
                case "pubserver:deleted":
                    value = DELETED;
                    break;
                case "pubserver:type":
                    value = TYPE;
                    break;
                case "pubserver:origin":
                    value = ORIGIN;
                    break;
                case "pubserver:originversion":
                    value = ORIGINVERSION;
                    break;

            }
            return value;
        }
    }

    /**
     * No-arg constructor for JAXB; every String field starts as "" and properties as null.
     */
    public Document() {

    }

    public Document(String path) {
        this.path = path;

    }

    /**
     * The version argument is stored as revision, e.g. new Document("/a/b", "3") gives
     * getRevision() "3" and getVersion() "".
     */
    public Document(String path, String version) {
        this.path = path;
        this.revision = version;
    }

    public Document(String path, String version, String created,
            String createdBy) {
        this.path = path;
        this.revision = version;
        this.created = created;
        this.createdBy = createdBy;
    }

    /**
     * Same as the String variant except that the Date is formatted through setDateCreated before
     * it is stored.
     */
    public Document(String path, String version, Date created, String createdBy) {
        this.path = path;
        this.revision = version;
        setDateCreated(created);
        this.createdBy = createdBy;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCreated() {
        return created;
    }

    /**
     * Parses the stored text again on every call; whatever setCreated put there goes straight to
     * PubServerUtils.parseDateTime.
     */
    public Date getDateCreated() {
        return PubServerUtils.parseDateTime(created);
    }

    public void setCreated(String created) {
        this.created = created;
    }
    
    public void setDateCreated(Date created) {
        this.created = PubServerUtils.formatDateTime(created);
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<DocumentProperties, String> getProperties() {
        return properties;
    }

    // Stores the properties and copies the known ones into the bean fields
    public void setProperties(Map<DocumentProperties, String> properties) {
        // Keeps the reference, not a copy. Only CREATEDBY, ACTIVE, DESCRIPTION, PATH and FILENAME
        // are copied into fields. FILENAME fills name, while a NAME entry does not, and TYPE,
        // CREATEDON and the rest stay only in the map. Fields without a matching entry keep their
        // earlier values, and a null map clears properties but leaves the fields as they are.
        this.properties = properties;
        if (properties != null) {
            if (properties.containsKey(DocumentProperties.CREATEDBY)) {
                setCreatedBy(properties.get(DocumentProperties.CREATEDBY));
            }
            if (properties.containsKey(DocumentProperties.ACTIVE)) {
                // matches() needs the whole string to equal one alternative, so only "true" or "1"
                // give true; "True", "0" and "yes" give false. A null value stored under ACTIVE
                // throws NullPointerException.
                setActive(properties.get(DocumentProperties.ACTIVE).matches("^true|1$"));
            }
            if (properties.containsKey(DocumentProperties.DESCRIPTION)) {
                setDescription(properties.get(DocumentProperties.DESCRIPTION));
            }
            if (properties.containsKey(DocumentProperties.PATH)) {
                setPath(properties.get(DocumentProperties.PATH));
            }
            if (properties.containsKey(DocumentProperties.FILENAME)) {
                setName(properties.get(DocumentProperties.FILENAME));
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean isActive() {
        return active;
    }

    /**
     * A null argument throws NullPointerException when it is unboxed into the primitive field.
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

}
