/*
 * Carries one spread of a document as an XML resource bound field by field, with the status code
 * and message from PlannerApiResource. A spread holds ids, a label, ordering, a page range, its
 * size, a preview type and audit data. The two Dates pass through DateISO8601Adapter, and the
 * links list starts empty.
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

/**
 * A spread of a document.
 */
@XmlRootElement(name = "spread")
@XmlAccessorType(XmlAccessType.FIELD)
public class Spread extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = 3177404920671352621L;

	@XmlElement(name = "id")
	private String id;

	/**
	 * documentId is a plain string key; this class holds no reference to a document object.
	 */
	@XmlElement(name = "documentid")
	private String documentId;

	@XmlElement(name = "label")
	private String label;

	@XmlElement(name = "description")
	private String description;

	@XmlElement(name = "foreignsystemkey")
	private String foreignsystemkey;

	/**
	 * sort and pagecount are primitives, so both read 0 until set and are always written to the
	 * XML; startpage, by contrast, is a String and may be null.
	 */
	@XmlElement(name = "sort")
	private int sort;

	/**
	 * startpage is kept as text rather than a number, so values pass through unchanged and nothing
	 * here checks them against pagecount.
	 */
	@XmlElement(name = "startpage")
	private String startpage;

	@XmlElement(name = "pagecount")
	private int pagecount;

	/**
	 * widthPt and heightPt are strings that nothing here parses, so their number format is
	 * whatever the caller sets.
	 */
	@XmlElement(name = "widthpt")
	private String widthPt;

	@XmlElement(name = "heightpt")
	private String heightPt;

	@XmlElement(name = "previewtype")
	private String previewType;

	@XmlElement(name = "createdby")
	private String createdby;

	/**
	 * Converted by DateISO8601Adapter on marshal and unmarshal; a null Date is left out of the
	 * output.
	 */
	@XmlElement(name = "createdon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date createdon;

	@XmlElement(name = "updatedby")
	private String updatedby;

	/**
	 * Same adapter as createdon, so both audit dates share one text format.
	 */
	@XmlElement(name = "updatedon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date updatedon;

	/**
	 * Empty at construction and without a setter; links are added through the list that getLinks
	 * returns.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public Spread() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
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

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getStartpage() {
		return startpage;
	}

	public void setStartpage(String startpage) {
		this.startpage = startpage;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}

	public String getWidthPt() {
		return widthPt;
	}

	public void setWidthPt(String widthPt) {
		this.widthPt = widthPt;
	}

	public String getHeightPt() {
		return heightPt;
	}

	public void setHeightPt(String heightPt) {
		this.heightPt = heightPt;
	}

	public String getPreviewType() {
		return previewType;
	}

	public void setPreviewType(String previewType) {
		this.previewType = previewType;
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

	public List<Link> getLinks() {
		return links;
	}

}
