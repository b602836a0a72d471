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
 * A file of a document, as stored by the server.
 */
@XmlRootElement(name = "file")
@XmlAccessorType(XmlAccessType.FIELD)
public class File extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = 878613296853844122L;

	@XmlElement(name = "id")
	private String id;

	@XmlElement(name = "documentid")
	private String documentId;

	@XmlElement(name = "label")
	private String label;

	@XmlElement(name = "description")
	private String description;

	@XmlElement(name = "filename")
	private String filename;

	/**
	 * Stored exactly as set; the class neither resolves nor checks the path, so the caller must
	 * keep it valid for whatever reads it.
	 */
	@XmlElement(name = "filepath")
	private String filepath;

	@XmlElement(name = "filetype")
	private String filetype;

	@XmlElement(name = "foreignsystemkey")
	private String foreignsystemkey;

	@XmlElement(name = "masterfilename")
	private String masterfilename;

	/**
	 * Set independently of filepath; nothing keeps the master path and the working path in step.
	 */
	@XmlElement(name = "masterfilepath")
	private String masterfilepath;

	/**
	 * A primitive int, so a file read without a <pagecount> element reports 0 pages rather than
	 * null.
	 */
	@XmlElement(name = "pagecount")
	private int pageCount;

	@XmlElement(name = "createdby")
	private String createdby;

	/**
	 * Converted by DateISO8601Adapter in the JVM's default time zone; an empty element reads as
	 * null.
	 */
	@XmlElement(name = "createdon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date createdon;

	@XmlElement(name = "updatedby")
	private String updatedby;

	/**
	 * Same conversion as createdon; nothing orders the two dates, so updatedon can hold an earlier
	 * time than createdon.
	 */
	@XmlElement(name = "updatedon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date updatedon;

	/**
	 * Starts as an empty list and has no setter; getLinks returns this same list, so adding to it
	 * changes what gets marshalled.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public File() {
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

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public String getForeignsystemkey() {
		return foreignsystemkey;
	}

	public void setForeignsystemkey(String foreignsystemkey) {
		this.foreignsystemkey = foreignsystemkey;
	}

	public String getMasterfilename() {
		return masterfilename;
	}

	public void setMasterfilename(String masterfilename) {
		this.masterfilename = masterfilename;
	}

	public String getMasterfilepath() {
		return masterfilepath;
	}

	public void setMasterfilepath(String masterfilepath) {
		this.masterfilepath = masterfilepath;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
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
