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
 * No propOrder is given, so the elements are written in field declaration order; reordering the
 * fields changes the XML output.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "note")
public class NoteImpl implements Serializable, Note {
    
	private static final long serialVersionUID = 732579647020569123L;

	/**
	 * Scalar metadata goes into attributes and structured data into child elements; changing that
	 * split changes the wire format.
	 */
	@XmlAttribute(name = "id")
    private int id;
    
	/**
	 * The type comes from NoteType's XML mapping; an unrecognised value leaves it null.
	 */
	@XmlAttribute(name = "type")
    private NoteType type;

    /**
     * Integer attributes that are missing read back as 0.
     */
    @XmlAttribute(name = "customerID")
    private int customerId;
    
	@XmlAttribute(name = "customerID2")
    private int customerId2;
    
	@XmlAttribute(name = "customerID3")
    private int customerId3;
    
	/**
	 * Missing string attributes read back as null.
	 */
	@XmlAttribute(name = "customerStringID")
    private String customerStringId;
    
	@XmlAttribute(name = "customerData1")
    private String customerData1;
    
	@XmlAttribute(name = "customerData2")
    private String customerData2;

	/**
	 * The show_* values are int flags taken straight from the attributes; this class does not
	 * convert them to booleans.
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
     * Both UID and ID parent references can be present; this class does not make them consistent
     * with each other.
     */
    @XmlElement(name = "parentUIDs", type = ParentUIdsImpl.class)
    private ParentUIds parentUIds;
    @XmlElement(name = "parentIDs", type = ParentIdsImpl.class)
    private ParentIds parentIds;
    /**
     * Created, changed and responsible all share the Change type and are told apart only by
     * element name.
     */
    @XmlElement(name = "created", type = ChangeImpl.class)
    private Change created;
    @XmlElement(name = "changed", type = ChangeImpl.class)
    private Change changed;
    @XmlElement(name = "responsible", type = ChangeImpl.class)
    private Change responsible;
    @XmlElement(name = "log")
    private String log;
    /**
     * This holds the comments wrapper object, not the list; the show_titles setting lives there
     * too.
     */
    @XmlElement(name = "comments", type = CommentsImpl.class)
    private Comments comments;
    @XmlElement(name = "reference", type = ReferenceImpl.class)
    private Reference reference;
    
    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the type
     */
    public NoteType getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(NoteType type) {
        this.type = type;
    }

    /**
     * @return the customerId
     */
    public int getCustomerId() {
        return customerId;
    }

    /**
     * @param customerId the customerId to set
     */
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    /**
     * @return the customerId2
     */
    public int getCustomerId2() {
        return customerId2;
    }

    /**
     * @param customerId2 the customerId2 to set
     */
    public void setCustomerId2(int customerId2) {
        this.customerId2 = customerId2;
    }

    /**
     * @return the customerId3
     */
    public int getCustomerId3() {
        return customerId3;
    }

    /**
     * @param customerId3 the customerId3 to set
     */
    public void setCustomerId3(int customerId3) {
        this.customerId3 = customerId3;
    }

    /**
     * @return the customerStringId
     */
    public String getCustomerStringId() {
        return customerStringId;
    }

    /**
     * @param customerStringId the customerStringId to set
     */
    public void setCustomerStringId(String customerStringId) {
        this.customerStringId = customerStringId;
    }

    /**
     * @return the customerData1
     */
    public String getCustomerData1() {
        return customerData1;
    }

    /**
     * @param customerData1 the customerData1 to set
     */
    public void setCustomerData1(String customerData1) {
        this.customerData1 = customerData1;
    }

    /**
     * @return the customerData2
     */
    public String getCustomerData2() {
        return customerData2;
    }

    /**
     * @param customerData2 the customerData2 to set
     */
    public void setCustomerData2(String customerData2) {
        this.customerData2 = customerData2;
    }

    /**
     * @return the showTitle
     */
    public int getShowTitle() {
        return showTitle;
    }

    /**
     * @param showTitle the showTitle to set
     */
    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * @return the showState
     */
    public int getShowState() {
        return showState;
    }

    /**
     * @param showState the showState to set
     */
    public void setShowState(int showState) {
        this.showState = showState;
    }

    /**
     * @return the showConnect
     */
    public int getShowConnect() {
        return showConnect;
    }

    /**
     * @param showConnect the showConnect to set
     */
    public void setShowConnect(int showConnect) {
        this.showConnect = showConnect;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the parentUIds
     */
    public ParentUIds getParentUIds() {
        return parentUIds;
    }

    /**
     * @param parentUIds the parentUIds to set
     */
    public void setParentUIds(ParentUIds parentUIds) {
        this.parentUIds = parentUIds;
    }

    /**
     * @return the parentIds
     */
    public ParentIds getParentIds() {
        return parentIds;
    }

    /**
     * @param parentIds the parentIds to set
     */
    public void setParentIds(ParentIds parentIds) {
        this.parentIds = parentIds;
    }

    /**
     * @return the created
     */
    public Change getCreated() {
        return created;
    }

    /**
     * @param created the created to set
     */
    public void setCreated(Change created) {
        this.created = created;
    }

    /**
     * @return the changed
     */
    public Change getChanged() {
        return changed;
    }

    /**
     * @param changed the changed to set
     */
    public void setChanged(Change changed) {
        this.changed = changed;
    }

    /**
     * @return the responsible
     */
    public Change getResponsible() {
        return responsible;
    }

    /**
     * @param responsible the responsible to set
     */
    public void setResponsible(Change responsible) {
        this.responsible = responsible;
    }

    /**
     * @return the log
     */
    public String getLog() {
        return log;
    }

    /**
     * @param log the log to set
     */
    public void setLog(String log) {
        this.log = log;
    }

    /**
     * @return the comments
     */
    public Comments getComments() {
        return comments;
    }

    /**
     * @param comments the comments to set
     */
    public void setComments(Comments comments) {
        this.comments = comments;
    }

    /**
     * @return the reference
     */
    public Reference getReference() {
        return reference;
    }

    /**
     * @param reference the reference to set
     */
    public void setReference(Reference reference) {
        this.reference = reference;
    }
}
