/*
 * Supplies the attributes that every metadata document root shares, implementing Document.
 * @XmlTransient keeps the class from becoming an XML type of its own, so each subclass carries
 * these attributes directly on its root element, and field access binds each attribute to its
 * field. Every field is a reference type, so an attribute absent from the input stays null and a
 * null field is not written; the accessors only read and replace fields, with no checks.
 */
package com.velvilia.pubserver.metadata.xml.base;

import com.velvilia.pubserver.metadata.base.Document;
import com.velvilia.pubserver.metadata.base.Scope;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Attributes shared by the root element of every metadata document (manifest, spreads, groups,
 * elements, placeholders, notes, w2ml). The class itself is not an XML type: its attributes are
 * written on the root element of each subclass. Wrapper types leave absent attributes null.
 */
@XmlTransient
@XmlAccessorType(XmlAccessType.FIELD)
public class DocumentImpl implements Serializable, Document
{
    private static final long serialVersionUID = -7195519237462829313L;

    /**
     * Kept as text, so no format check happens here; it is written exactly as set.
     */
    @XmlAttribute(name = "version")
    private String version;

    /**
     * Integer rather than int, so a document without this attribute reads as null instead of 0;
     * callers that unbox it must check for null first.
     */
    @XmlAttribute(name = "plugin-revision")
    private Integer pluginRevision;

    /**
     * Nothing here checks that the id attributes below agree with this value; each is stored as
     * given.
     */
    @XmlAttribute(name = "ref")
    private Scope ref;

    /**
     * The document id is a string, while the spread, page, group and element ids below are
     * integers.
     */
    @XmlAttribute(name = "document-id")
    private String documentId;

    /**
     * Null when the root carries no spread-id; 0 is a real value and differs from absent, and the
     * same holds for the page, group and element ids.
     */
    @XmlAttribute(name = "spread-id")
    private Integer spreadId;

    @XmlAttribute(name = "page-id")
    private Integer pageId;

    @XmlAttribute(name = "group-id")
    private Integer groupId;

    @XmlAttribute(name = "element-id")
    private Integer elementId;

    @XmlAttribute(name = "document-path")
    private String documentPath;

    @XmlAttribute(name = "document-name")
    private String documentName;

    /**
     * The four flags are Boolean wrappers: absent means null, not false, so a test such as if
     * (getIsModified()) throws NullPointerException when the attribute was missing.
     */
    @XmlAttribute(name = "is-missing-plugins")
    private Boolean isMissingPlugIns;

    @XmlAttribute(name = "is-converted")
    private Boolean isConverted;

    @XmlAttribute(name = "is-modified")
    private Boolean isModified;

    @XmlAttribute(name = "is-read-only")
    private Boolean isReadOnly;

    @XmlAttribute(name = "creator")
    private String creator;

    @Override
    public String getVersion()
    {
        return version;
    }

    @Override
    public void setVersion(String version)
    {
        this.version = version;
    }

    @Override
    public Integer getPluginRevision()
    {
        return pluginRevision;
    }

    @Override
    public void setPluginRevision(Integer pluginRevision)
    {
        this.pluginRevision = pluginRevision;
    }

    @Override
    public Scope getRef()
    {
        return ref;
    }

    @Override
    public void setRef(Scope ref)
    {
        this.ref = ref;
    }

    @Override
    public String getDocumentId()
    {
        return documentId;
    }

    @Override
    public void setDocumentId(String documentId)
    {
        this.documentId = documentId;
    }

    @Override
    public Integer getSpreadId()
    {
        return spreadId;
    }

    @Override
    public void setSpreadId(Integer spreadId)
    {
        this.spreadId = spreadId;
    }

    @Override
    public Integer getPageId()
    {
        return pageId;
    }

    @Override
    public void setPageId(Integer pageId)
    {
        this.pageId = pageId;
    }

    @Override
    public Integer getGroupId()
    {
        return groupId;
    }

    @Override
    public void setGroupId(Integer groupId)
    {
        this.groupId = groupId;
    }

    @Override
    public Integer getElementId()
    {
        return elementId;
    }

    @Override
    public void setElementId(Integer elementId)
    {
        this.elementId = elementId;
    }

    @Override
    public String getDocumentPath()
    {
        return documentPath;
    }

    @Override
    public void setDocumentPath(String documentPath)
    {
        this.documentPath = documentPath;
    }

    @Override
    public String getDocumentName()
    {
        return documentName;
    }

    @Override
    public void setDocumentName(String documentName)
    {
        this.documentName = documentName;
    }

    /**
     * The getter keeps the field's "is" prefix, giving getIsMissingPlugIns; the XML name comes
     * from the field annotation, not from this method.
     */
    @Override
    public Boolean getIsMissingPlugIns()
    {
        return isMissingPlugIns;
    }

    @Override
    public void setIsMissingPlugIns(Boolean isMissingPlugIns)
    {
        this.isMissingPlugIns = isMissingPlugIns;
    }

    @Override
    public Boolean getIsConverted()
    {
        return isConverted;
    }

    @Override
    public void setIsConverted(Boolean isConverted)
    {
        this.isConverted = isConverted;
    }

    @Override
    public Boolean getIsModified()
    {
        return isModified;
    }

    @Override
    public void setIsModified(Boolean isModified)
    {
        this.isModified = isModified;
    }

    @Override
    public Boolean getIsReadOnly()
    {
        return isReadOnly;
    }

    @Override
    public void setIsReadOnly(Boolean isReadOnly)
    {
        this.isReadOnly = isReadOnly;
    }

    @Override
    public String getCreator()
    {
        return creator;
    }

    @Override
    public void setCreator(String creator)
    {
        this.creator = creator;
    }
}
