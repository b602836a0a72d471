/*
 * Carries a document note between client and server as a JAXB bean bound by field access under the
 * root <note>. Scalar fields hold the id, the title, customer keys and three display switches. The
 * structured parts (parent ids, creation, change, responsibility, comments and reference) are
 * declared as metadata interfaces and bound to their implementation classes through the type
 * attribute of each XmlElement. Each setter stores its argument as given. Only links is created up
 * front, and every other object field stays null until it is set or read.
 */
package com.velvilia.pubserver.plannerapi.resource;

import com.velvilia.pubserver.metadata.note.Change;
import com.velvilia.pubserver.metadata.note.Comments;
import com.velvilia.pubserver.metadata.note.NoteType;
import com.velvilia.pubserver.metadata.note.ParentIds;
import com.velvilia.pubserver.metadata.note.ParentUIds;
import com.velvilia.pubserver.metadata.note.Reference;
import com.velvilia.pubserver.metadata.xml.note.ChangeImpl;
import com.velvilia.pubserver.metadata.xml.note.CommentsImpl;
import com.velvilia.pubserver.metadata.xml.note.ParentIdsImpl;
import com.velvilia.pubserver.metadata.xml.note.ParentUIdsImpl;
import com.velvilia.pubserver.metadata.xml.note.ReferenceImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A note placed on a document. Its parts are bound to the note classes of the metadata package.
 * The type is named plannernote, apart from the type note of NoteImpl, so both can share one JAXB
 * context.
 */
@XmlType(name = "plannernote")
@XmlRootElement(name = "note")
@XmlAccessorType(XmlAccessType.FIELD)
public class Note extends PlannerApiResource implements Serializable {
	private static final long serialVersionUID = -4096791270601194277L;

	/**
	 * An int, unlike the string ids of File and Download, so a missing <id> element reads as 0.
	 */
	@XmlElement(name = "id")
	private int id;

	@XmlElement(name = "type")
	private NoteType type;

	@XmlElement(name = "title")
	private String title;

	/**
	 * customerId, customerId2 and customerId3 are separate primitive ints, so any one left out of
	 * the XML reads as 0. The string id and the data fields below read as null instead.
	 */
	@XmlElement(name = "customerid")
	private int customerId;

	@XmlElement(name = "customerid2")
	private int customerId2;

	@XmlElement(name = "customerid3")
	private int customerId3;

	@XmlElement(name = "customerstringid")
	private String customerStringId;

	@XmlElement(name = "customerdata1")
	private String customerData1;

	@XmlElement(name = "customerdata2")
	private String customerData2;

	/**
	 * Held as an int rather than a boolean, so any number is accepted and stored; the class gives
	 * no meaning to particular values.
	 */
	@XmlElement(name = "showtitle")
	private int showTitle;

	@XmlElement(name = "showstate")
	private int showState;

	@XmlElement(name = "showconnect")
	private int showConnect;

	/**
	 * JAXB cannot create an instance of an interface, so type names ParentUIdsImpl as the class it
	 * builds when reading this element; the same holds for every interface-typed field below.
	 */
	@XmlElement(name = "parentuids", type = ParentUIdsImpl.class)
	private ParentUIds parentUIds;

	@XmlElement(name = "parentids", type = ParentIdsImpl.class)
	private ParentIds parentIds;

	/**
	 * created, changed and responsible share the Change type and the ChangeImpl binding, so all
	 * three use the same element structure and differ only in element name.
	 */
	@XmlElement(name = "created", type = ChangeImpl.class)
	private Change created;

	@XmlElement(name = "changed", type = ChangeImpl.class)
	private Change changed;

	@XmlElement(name = "responsible", type = ChangeImpl.class)
	private Change responsible;

	@XmlElement(name = "comments", type = CommentsImpl.class)
	private Comments comments;

	@XmlElement(name = "reference", type = ReferenceImpl.class)
	private Reference reference;

	/**
	 * Created empty at construction and has no setter; add links through getLinks, and each one is
	 * written as a separate <links> element.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<>();

	public Note() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public NoteType getType() {
		return type;
	}

	public void setType(NoteType type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getCustomerId2() {
		return customerId2;
	}

	public void setCustomerId2(int customerId2) {
		this.customerId2 = customerId2;
	}

	public int getCustomerId3() {
		return customerId3;
	}

	public void setCustomerId3(int customerId3) {
		this.customerId3 = customerId3;
	}

	public String getCustomerStringId() {
		return customerStringId;
	}

	public void setCustomerStringId(String customerStringId) {
		this.customerStringId = customerStringId;
	}

	public String getCustomerData1() {
		return customerData1;
	}

	public void setCustomerData1(String customerData1) {
		this.customerData1 = customerData1;
	}

	public String getCustomerData2() {
		return customerData2;
	}

	public void setCustomerData2(String customerData2) {
		this.customerData2 = customerData2;
	}

	public int getShowTitle() {
		return showTitle;
	}

	public void setShowTitle(int showTitle) {
		this.showTitle = showTitle;
	}

	public int getShowState() {
		return showState;
	}

	public void setShowState(int showState) {
		this.showState = showState;
	}

	public int getShowConnect() {
		return showConnect;
	}

	public void setShowConnect(int showConnect) {
		this.showConnect = showConnect;
	}

	public ParentUIds getParentUIds() {
		return parentUIds;
	}

	public void setParentUIds(ParentUIds parentUIds) {
		this.parentUIds = parentUIds;
	}

	public ParentIds getParentIds() {
		return parentIds;
	}

	public void setParentIds(ParentIds parentIds) {
		this.parentIds = parentIds;
	}

	public Change getCreated() {
		return created;
	}

	public void setCreated(Change created) {
		this.created = created;
	}

	public Change getChanged() {
		return changed;
	}

	public void setChanged(Change changed) {
		this.changed = changed;
	}

	public Change getResponsible() {
		return responsible;
	}

	public void setResponsible(Change responsible) {
		this.responsible = responsible;
	}

	public Comments getComments() {
		return comments;
	}

	public void setComments(Comments comments) {
		this.comments = comments;
	}

	public Reference getReference() {
		return reference;
	}

	public void setReference(Reference reference) {
		this.reference = reference;
	}

	public List<Link> getLinks() {
		return links;
	}

}
