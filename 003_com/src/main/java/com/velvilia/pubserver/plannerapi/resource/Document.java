/*
 * Represents a planner document as XML, holding its id and labels, keys, audit fields, sort order,
 * container and publication ids, lifecycle flags, source document and master page, plus a list of
 * links. Because @XmlRootElement has no name, JAXB derives the root element from the class name,
 * giving document. Instances come either from the full constructor or from JAXB via the
 * no-argument constructor and field access. The two Date fields pass through DateISO8601Adapter on
 * the way in and out.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class Document extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = -8002909444643557708L;

	@XmlElement(name = "id")
	private String id;

    @XmlElement(name = "label")
    private String label;

    @XmlElement(name = "label2")
    private String label2;

    @XmlElement(name = "handlingkey")
    private String handlingkey;

    @XmlElement(name = "description")
    private String description;

    @XmlElement(name = "foreignsystemkey")
    private String foreignsystemkey;

    @XmlElement(name = "createdby")
    private String createdby;

    /**
     * Marshalled and unmarshalled through DateISO8601Adapter instead of JAXB's built-in Date
     * handling, so its text form is whatever that adapter produces and accepts. updatedon uses the
     * same adapter.
     */
    @XmlElement(name = "createdon")
    @XmlJavaTypeAdapter(DateISO8601Adapter.class)
    private Date createdon;

    @XmlElement(name = "updatedby")
    private String updatedby;
    
    @XmlElement(name = "publicationid")
    private String publicationid;

    @XmlElement(name = "updatedon")
    @XmlJavaTypeAdapter(DateISO8601Adapter.class)
    private Date updatedon;

    @XmlElement(name = "sort")
    private int sort;

    /**
     * Boolean.TRUE is unboxed to true, so a document built with the no-argument constructor, or
     * unmarshalled without an active element, counts as active. deleted and masterDocument start
     * false in the same way.
     */
    @XmlElement(name = "active")
    private boolean active = Boolean.TRUE;

    @XmlElement(name = "containerid")
    private String containerId;

    @XmlElement(name = "deleted")
    private boolean deleted = Boolean.FALSE;

    @XmlElement(name = "masterdocument")
    private boolean masterDocument = Boolean.FALSE;
    
    /**
     * The element name is sourceDocumentid, with a capital D unlike the all-lowercase names around
     * it. XML names are case-sensitive, so clients must use this exact spelling.
     */
    @XmlElement(name = "sourceDocumentid")
    private String sourcedocumentid;
    
    @XmlElement(name = "masterpage")
    private String masterpage;
    
    /**
     * Serialized as one repeated links element per Link, with no wrapper. The list is created
     * empty, so getLinks is non-null for a newly built instance.
     */
    @XmlElement(name = "links")
    private List<Link> links = new ArrayList<Link>();
    
    /**
     * JAXB uses this constructor, and the field initializers still apply: active is true, deleted
     * and masterDocument are false, sort is 0 and links is an empty list.
     */
    public Document() { }

    /**
     * Takes every field except links. The parameter sourceDocumentID is stored in
     * sourcedocumentid, which is the field mapped to the sourceDocumentid element.
     */
    public Document(String id, String label, String label2, String handlingkey, String description, String foreignsystemkey,
            String createdby, Date createdon, String updatedby, Date updatedon, String publicationid,
            int sort, boolean active, String containerId, boolean deleted, boolean masterDocument,
            String sourceDocumentID, String masterpage) {
        this.id = id;
        this.label = label;
        this.label2 = label2;
        this.handlingkey = handlingkey;
        this.description = description;
        this.foreignsystemkey = foreignsystemkey;
        this.createdby = createdby;
        this.createdon = createdon;
        this.updatedby = updatedby;
        this.publicationid = publicationid;
        this.updatedon = updatedon;
        this.sort = sort;
        this.active = active;
        this.containerId = containerId;
        this.deleted = deleted;
        this.masterDocument = masterDocument;
        this.sourcedocumentid = sourceDocumentID;
        this.masterpage = masterpage;
    }

	public String getSourcedocumentid() {
		return sourcedocumentid;
	}

	public void setSourcedocumentid(String sourcedocumentid) {
		this.sourcedocumentid = sourcedocumentid;
	}

	public String getMasterpage() {
		return masterpage;
	}

	public void setMasterpage(String masterpage) {
		this.masterpage = masterpage;
	}

	public String getLabel2() {
		return label2;
	}

	public void setLabel2(String label2) {
		this.label2 = label2;
	}

	public String getPublicationid() {
		return publicationid;
	}

	public void setPublicationid(String publicationid) {
		this.publicationid = publicationid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getHandlingkey() {
		return handlingkey;
	}

	public void setHandlingkey(String handlingkey) {
		this.handlingkey = handlingkey;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getForeignsystemkey() {
		return foreignsystemkey;
	}

	public void setForeignsystemkey(String foreignsystemkey) {
		this.foreignsystemkey = foreignsystemkey;
	}

	public String getCreatedby() {
		return createdby;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public Date getCreatedon() {
		return createdon;
	}

	public void setCreatedon(Date createdon) {
		this.createdon = createdon;
	}

	public String getUpdatedby() {
		return updatedby;
	}

	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}

	public Date getUpdatedon() {
		return updatedon;
	}

	public void setUpdatedon(Date updatedon) {
		this.updatedon = updatedon;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getContainerId() {
		return containerId;
	}

	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isMasterDocument() {
		return masterDocument;
	}

	public void setMasterDocument(boolean masterDocument) {
		this.masterDocument = masterDocument;
	}

	/**
	 * Returns the live list, and there is no setter, so links are added or removed on this list.
	 */
	public List<Link> getLinks() {
		return links;
	}

    
    
}
