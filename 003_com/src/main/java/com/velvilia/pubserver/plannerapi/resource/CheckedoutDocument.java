/*
 * Records a document checkout as an XML resource whose root element is checkoutdocument. It holds
 * a composite key under primarykey, the document id, file name and path, a numeric type, who
 * opened it and when, the owning session and a status. Every value is either text or an int, so
 * nothing is converted beyond JAXB's defaults.
 */
package com.velvilia.pubserver.plannerapi.resource;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "checkoutdocument")
@XmlAccessorType(XmlAccessType.FIELD)
public class CheckedoutDocument extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = 1804115529881986707L;

	@XmlElement(name = "primarykey")
	private CheckedoutDocumentPK pk;
	
	@XmlElement(name="documentid")
	private String documentID;
	
	@XmlElement
	private String filename;
	
	@XmlElement
	private String path;
	
	/**
	 * A primitive int, so it is always marshalled and reads 0 when absent.
	 */
	@XmlElement
	private int type;
	
	@XmlElement
	private String openedby;
	
	/**
	 * Kept as a String rather than a Date, so the timestamp passes through unchanged with no date
	 * adapter, unlike the date fields in Document.
	 */
	@XmlElement
	private String openedon;
	
	@XmlElement
	private String ownersession;
	
	@XmlElement
	private String status;

	public String getDocumentID() {
		return documentID;
	}

	public void setDocumentID(String documentID) {
		this.documentID = documentID;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getOpenedby() {
		return openedby;
	}

	public void setOpenedby(String openedby) {
		this.openedby = openedby;
	}

	public String getOpenedon() {
		return openedon;
	}

	public void setOpenedon(String openedon) {
		this.openedon = openedon;
	}

	public String getOwnersession() {
		return ownersession;
	}

	public void setOwnersession(String ownersession) {
		this.ownersession = ownersession;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public CheckedoutDocumentPK getPk() {
		return pk;
	}

	public void setPk(CheckedoutDocumentPK pk) {
		this.pk = pk;
	}
	
	
}
