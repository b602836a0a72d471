/*
 * Binds a note to XML through JAXB using field access, so the annotated fields, not the accessors,
 * decide what is marshalled and unmarshalled. Scalar values become attributes of the root element,
 * while the title, the log and the nested objects become child elements. Each interface-typed
 * field names its concrete implementation class so JAXB can create instances when reading. The
 * getters and setters only store and return fields, so instances serve both as binding targets and
 * as ordinary Note objects.
 */
package com.velvilia.pubserver.metadata.xml.note;

import com.velvilia.pubserver.metadata.note.Change;
import com.velvilia.pubserver.metadata.note.Comments;
import com.velvilia.pubserver.metadata.note.Note;
import com.velvilia.pubserver.metadata.note.NoteType;
import com.velvilia.pubserver.metadata.note.ParentIds;
import com.velvilia.pubserver.metadata.note.ParentUIds;
import com.velvilia.pubserver.metadata.note.Reference;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The implementation class(es) depends on the used provider. Class is equal
 * the:
 * 
 * <pre>
 * &lt;xsd:complexType name="note"&gt;
	</pre>
 * 
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "note")
public class NoteImpl implements Serializable, Note {

	/**
	 * Keeping this constant lets Java serialization read instances written by earlier builds;
	 * changing it makes stored streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 732579647020569123L;

	@XmlAttribute(name = "id")
	private int id;

	/**
	 * As an attribute this must map to simple text, so NoteType has to be a type JAXB can render
	 * as a single value.
	 */
	@XmlAttribute(name = "type")
	private NoteType type;

	/**
	 * The XML name uses the uppercase ID spelling, so renaming this field or its siblings does not
	 * change the document format, but changing the annotation name does.
	 */
	@XmlAttribute(name = "customerID")
	private int customerId;

	@XmlAttribute(name = "customerID2")
	private int customerId2;

	@XmlAttribute(name = "customerID3")
	private int customerId3;

	@XmlAttribute(name = "customerStringID")
	private String customerStringId;

	@XmlAttribute(name = "customerData1")
	private String customerData1;

	@XmlAttribute(name = "customerData2")
	private String customerData2;

	/**
	 * Primitive int fields keep 0 when the attribute is absent on input, so a missing show_title
	 * cannot be told apart from an explicit 0; the same holds for the other int attributes.
	 */
	@XmlAttribute(name = "show_title")
	private int showTitle;

	@XmlAttribute(name = "show_state")
	private int showState;

	@XmlAttribute(name = "show_connect")
	private int showConnect;

	@XmlElement(name = "title")
	private String title;

	/**
	 * JAXB cannot instantiate an interface, so the type element names ParentUIdsImpl as the class
	 * to build when reading this element.
	 */
	@XmlElement(name = "parentUIDs", type = ParentUIdsImpl.class)
	private ParentUIds parentUIds;

	@XmlElement(name = "parentIDs", type = ParentIdsImpl.class)
	private ParentIds parentIds;

	/**
	 * Created, changed and responsible share ChangeImpl and are told apart only by their element
	 * names.
	 */
	@XmlElement(name = "created", type = ChangeImpl.class)
	private Change created;

	@XmlElement(name = "changed", type = ChangeImpl.class)
	private Change changed;

	@XmlElement(name = "responsible", type = ChangeImpl.class)
	private Change responsible;

	@XmlElement(name = "log")
	private String log;

	@XmlElement(name = "comments", type = CommentsImpl.class)
	private Comments comments;
	
	@XmlElement(name="reference",type=ReferenceImpl.class)	
    private Reference reference;
	
	/**
	 * Declared after the elements but still written as an attribute of the note start tag, since
	 * attribute placement does not depend on field order.
	 */
	@XmlAttribute(name = "visible")
    private int visible;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	@Override
	public NoteType getType() {
		return type;
	}

	@Override
	public void setType(NoteType type) {
		this.type = type;
	}

	@Override
	public int getCustomerId() {
		return customerId;
	}

	@Override
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	@Override
	public int getCustomerId2() {
		return customerId2;
	}

	@Override
	public void setCustomerId2(int customerId2) {
		this.customerId2 = customerId2;
	}

	@Override
	public int getCustomerId3() {
		return customerId3;
	}

	@Override
	public void setCustomerId3(int customerId3) {
		this.customerId3 = customerId3;
	}

	@Override
	public String getCustomerStringId() {
		return customerStringId;
	}

	@Override
	public void setCustomerStringId(String customerStringId) {
		this.customerStringId = customerStringId;
	}

	@Override
	public String getCustomerData1() {
		return customerData1;
	}

	@Override
	public void setCustomerData1(String customerData1) {
		this.customerData1 = customerData1;
	}

	@Override
	public String getCustomerData2() {
		return customerData2;
	}

	@Override
	public void setCustomerData2(String customerData2) {
		this.customerData2 = customerData2;
	}

	@Override
	public int getShowTitle() {
		return showTitle;
	}

	@Override
	public void setShowTitle(int showTitle) {
		this.showTitle = showTitle;
	}

	@Override
	public int getShowState() {
		return showState;
	}

	@Override
	public void setShowState(int showState) {
		this.showState = showState;
	}

	@Override
	public int getShowConnect() {
		return showConnect;
	}

	@Override
	public void setShowConnect(int showConnect) {
		this.showConnect = showConnect;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the stored reference without copying, so changes made to the returned object also
	 * change this note; the same holds for the other object getters.
	 */
	@Override
	public ParentUIds getParentUIds() {
		return parentUIds;
	}

	@Override
	public void setParentUIds(ParentUIds parentUIDs) {
		this.parentUIds = parentUIDs;
	}

	@Override
	public ParentIds getParentIds() {
		return parentIds;
	}

	@Override
	public void setParentIds(ParentIds parentIDs) {
		this.parentIds = parentIDs;
	}

	@Override
	public Change getCreated() {
		return created;
	}

	@Override
	public void setCreated(Change created) {
		this.created = created;
	}

	@Override
	public Change getChanged() {
		return changed;
	}

	@Override
	public void setChanged(Change changed) {
		this.changed = changed;
	}

	@Override
	public Change getResponsible() {
		return responsible;
	}

	@Override
	public void setResponsible(Change responsible) {
		this.responsible = responsible;
	}

	@Override
	public String getLog() {
		return log;
	}

	@Override
	public void setLog(String log) {
		this.log = log;
	}

	@Override
	public Comments getComments() {
		return comments;
	}

	@Override
	public void setComments(Comments comments) {
		this.comments = comments;
	}

	@Override
	public Reference getReference() {
		return reference;
	}

	@Override
	public void setReference(Reference reference) {
		this.reference = reference;
	}

	@Override
	public int getVisible() {
		return visible;
	}

	@Override
	public void setVisible(int visible) {
		this.visible = visible;
	}

}
