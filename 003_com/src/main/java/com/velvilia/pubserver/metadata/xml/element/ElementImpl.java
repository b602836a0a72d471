/*
 * Maps one layout element of the publication metadata XML to and from Java objects through JAXB.
 * It holds the element's attributes, its nested child elements and a list of id labels. Because
 * access is set to FIELD, JAXB reads and writes the private fields directly, so the getters and
 * setters serve only Java callers and their names have no effect on the XML. Each field carries
 * its own XML name, so several XML names differ from the Java ones, for example idGroupID, seq and
 * vjust. Nested parts are held through interfaces and filled with the Impl classes named in each
 * annotation.
 */
package com.velvilia.pubserver.metadata.xml.element;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.base.Ext;
import com.velvilia.pubserver.metadata.base.Origin;
import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;
import com.velvilia.pubserver.metadata.element.Element;
import com.velvilia.pubserver.metadata.element.ElementProperties;
import com.velvilia.pubserver.metadata.element.ElementType;
import com.velvilia.pubserver.metadata.element.FittingOptions;
import com.velvilia.pubserver.metadata.element.IDLabel;
import com.velvilia.pubserver.metadata.element.IDTag;
import com.velvilia.pubserver.metadata.element.ImageContent;
import com.velvilia.pubserver.metadata.element.TextContent;
import com.velvilia.pubserver.metadata.xml.base.AreaImpl;
import com.velvilia.pubserver.metadata.xml.base.BBoxImpl;
import com.velvilia.pubserver.metadata.xml.base.DocumentElementImpl;
import com.velvilia.pubserver.metadata.xml.base.ExtImpl;
import com.velvilia.pubserver.metadata.xml.base.ParentsImpl;
import com.velvilia.pubserver.metadata.xml.base.RecordImpl;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order in which child elements are written: ext, record, parents, bbox, area,
 * textcontent, imagecontent, properties, idlabels, idtag, fitting_options. The list uses Java
 * field names, not XML names. Renaming a field or adding a new element field therefore means
 * editing this list too, because JAXB refuses a propOrder that omits a mapped element property.
 * The attribute names in the list cannot order anything, since XML attributes have no order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "element", propOrder = { "idGroupId", "ext", "record", "parents", "type", "insetLeft", "insetRight",
		"insetTop", "insetBottom", "columns", "gutter", "origin", "bbox", "area", "textcontent", "imagecontent",
		"properties", "idlabels", "idtag", "fittingOptions" })
public class ElementImpl extends DocumentElementImpl implements Element {

	private static final long serialVersionUID = 732579647020569123L;

	// ELEMENT ATTRIBUTES

	@XmlAttribute(name = "idGroupID")
	private int idGroupId;

	// describes the type of element
	@XmlAttribute(name = "type")
	private ElementType type;

	// The four insets, like every primitive field here, are always written, because a double
	// cannot be null. An inset attribute that is missing on input leaves 0.0.
	@XmlAttribute(name = "inset-left")
	private double insetLeft;

	@XmlAttribute(name = "inset-right")
	private double insetRight;

	@XmlAttribute(name = "inset-top")
	private double insetTop;

	@XmlAttribute(name = "inset-bottom")
	private double insetBottom;

	// An absent columns attribute reads as 0, so a stored 0 cannot be told apart from a missing
	// value.
	@XmlAttribute(name = "columns")
	private int columns;

	@XmlAttribute(name = "gutter")
	private double gutter;

	// Reference-typed attributes such as origin, type and uitype are left off the output when they
	// are null, unlike the primitive ones.
	@XmlAttribute(name = "origin")
	private Origin origin;

	// The chain attributes are not in propOrder, and as attributes they need not be.
	@XmlAttribute(name = "chainHasOverset")
	private boolean chainHasOverset;

	@XmlAttribute(name = "chainPrevious")
	private int chainPrevious;

	@XmlAttribute(name = "chainNext")
	private int chainNext;

	// XML ELEMENTS
	@XmlElement(name = "ext", type = ExtImpl.class)
	private Ext ext;

	// JAXB cannot create an object of the field's interface type, so on reading it creates the
	// class given in each element annotation. A null field produces no child element.
	@XmlElement(name = "record", type = RecordImpl.class)
	private Record record;

	@XmlElement(name = "parents", type = ParentsImpl.class)
	private Parents parents;

	// contains information on the position and size of the element

	@XmlElement(name = "bbox", type = BBoxImpl.class)
	private BBox bbox;

	@XmlElement(name = "area", type = AreaImpl.class)
	private Area area;

	// Nothing here ties textcontent or imagecontent to the element type. Either, both or neither
	// may be set, and each one that is non-null is written.
	@XmlElement(name = "textcontent", type = TextContentImpl.class)
	private TextContent textcontent;

	@XmlElement(name = "imagecontent", type = ImageContentImpl.class)
	private ImageContent imagecontent;

	// contains info on paths, colors, opacity etc.
	@XmlElement(name = "properties", type = ElementPropertiesImpl.class)
	private ElementProperties properties;

	// The labels sit inside one idlabels wrapper, with an idlabel child for each entry. A null
	// list writes no wrapper. Reading a document without the wrapper leaves the field null rather
	// than empty, so callers must check for null.
	@XmlElementWrapper(name = "idlabels")
	@XmlElement(name = "idlabel", type = IDLabelImpl.class)
	private List<IDLabel> idlabels;

	@XmlElement(name = "idtag", type = IDTagImpl.class)
	private IDTag idtag;

	// These attribute fields come after the element fields in the source, but as attributes they
	// are still written on the element's start tag.
	@XmlAttribute(name = "objectstyle")
	private int objectstyle;

	@XmlAttribute(name = "uitype")
	private String uitype;

	@XmlAttribute(name = "interactive")
	private int interactive;

	// The XML name chainParentID differs in case from the field. The explicit name keeps the XML
	// unchanged if the field is renamed.
	@XmlAttribute(name = "chainParentID")
	private int chainParentId;

	@XmlAttribute(name = "seq")
	private int sequence;

	@XmlAttribute(name = "vjust")
	private int verticalJustification;

	@XmlAttribute(name = "textmodel")
	private int textmodel;

	// A missing visible attribute reads as false, so such an element reports false from isVisible.
	@XmlAttribute(name = "visible")
	private boolean visible;

	@XmlAttribute(name = "locked")
	private int locked;

	@XmlAttribute(name = "origin_uid")
	private int originUid;

	@XmlAttribute(name = "origin_in_master")
	private String originInMaster;

	// Written as fitting_options, which propOrder places last, after idtag.
	@XmlElement(name = "fitting_options", type = FittingOptionsImpl.class)
	private FittingOptions fittingOptions;

	/********************************************************
	 * Getters & Setter
	 ********************************************************/

	public Ext getExt() {
		return ext;
	}

	public void setExt(Ext ext) {
		this.ext = ext;
	}

	public Record getRecord() {
		return record;
	}

	public void setRecord(Record record) {
		this.record = record;
	}

	public Parents getParents() {
		return parents;
	}

	public void setParents(Parents parents) {
		this.parents = parents;
	}

	public int getIdGroupId() {
		return idGroupId;
	}

	public void setIdGroupId(int idGroupId) {
		this.idGroupId = idGroupId;
	}

	public ElementType getType() {
		return type;
	}

	public void setType(ElementType type) {
		this.type = type;
	}

	public double getInsetLeft() {
		return insetLeft;
	}

	public void setInsetLeft(double insetLeft) {
		this.insetLeft = insetLeft;
	}

	public double getInsetRight() {
		return insetRight;
	}

	public void setInsetRight(double insetRight) {
		this.insetRight = insetRight;
	}

	public double getInsetTop() {
		return insetTop;
	}

	public void setInsetTop(double insetTop) {
		this.insetTop = insetTop;
	}

	public double getInsetBottom() {
		return insetBottom;
	}

	public void setInsetBottom(double insetBottom) {
		this.insetBottom = insetBottom;
	}

	public int getColumns() {
		return columns;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public double getGutter() {
		return gutter;
	}

	public void setGutter(double gutter) {
		this.gutter = gutter;
	}

	public Origin getOrigin() {
		return origin;
	}

	public void setOrigin(Origin origin) {
		this.origin = origin;
	}

	public BBox getBbox() {
		return bbox;
	}

	public void setBbox(BBox bbox) {
		this.bbox = bbox;
	}

	public Area getArea() {
		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public TextContent getTextcontent() {
		return textcontent;
	}

	public void setTextcontent(TextContent textcontent) {
		this.textcontent = textcontent;
	}

	public List<IDLabel> getIdlabels() {
		// Returns the stored list itself, so edits made through it change what is later
		// marshalled.
		return idlabels;
	}

	public void setIdlabels(List<IDLabel> idlabels) {
		// Stores the caller's list reference, so later changes the caller makes to that list show
		// up here.
		this.idlabels = idlabels;
	}

	public IDTag getIdtag() {
		return idtag;
	}

	public void setIdtag(IDTag idtag) {
		this.idtag = idtag;
	}

	public boolean getChainHasOverset() {
		return chainHasOverset;
	}

	public void setChainHasOverset(boolean chainHasOverset) {
		this.chainHasOverset = chainHasOverset;
	}

	public int getChainPrevious() {
		return chainPrevious;
	}

	public void setChainPrevious(int chainPrevious) {
		this.chainPrevious = chainPrevious;
	}

	public int getChainNext() {
		return chainNext;
	}

	public void setChainNext(int chainNext) {
		this.chainNext = chainNext;
	}

	public ImageContent getImagecontent() {
		return imagecontent;
	}

	public void setImagecontent(ImageContent imagecontent) {
		this.imagecontent = imagecontent;
	}

	public int getObjectstyle() {
		return objectstyle;
	}

	public void setObjectstyle(int objectstyle) {
		this.objectstyle = objectstyle;
	}

	public String getUitype() {
		return uitype;
	}

	public void setUitype(String uitype) {
		this.uitype = uitype;
	}

	public int getInteractive() {
		return interactive;
	}

	public void setInteractive(int interactive) {
		this.interactive = interactive;
	}

	public int getChainParentId() {
		return chainParentId;
	}

	public void setChainParentId(int chainParentId) {
		this.chainParentId = chainParentId;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public int getVerticalJustification() {
		return verticalJustification;
	}

	public void setVerticalJustification(int verticalJustification) {
		this.verticalJustification = verticalJustification;
	}

	public int getTextmodel() {
		return textmodel;
	}

	public void setTextmodel(int textmodel) {
		this.textmodel = textmodel;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getLocked() {
		return locked;
	}

	public void setLocked(int locked) {
		this.locked = locked;
	}

	public int getOriginUid() {
		return originUid;
	}

	public void setOriginUid(int originUid) {
		this.originUid = originUid;
	}

	public String getOriginInMaster() {
		return originInMaster;
	}

	public void setOriginInMaster(String originInMaster) {
		this.originInMaster = originInMaster;
	}

	public ElementProperties getProperties() {
		return properties;
	}

	public void setProperties(ElementProperties properties) {
		this.properties = properties;
	}

	public FittingOptions getFittingOptions() {
		return fittingOptions;
	}

	public void setFittingOptions(FittingOptions fittingOptions) {
		this.fittingOptions = fittingOptions;
	}

}
