/*
 * Extends the base document element with what the axf element list stores per frame: external id
 * and record links, parent location, type, insets and columns, geometry, text and image content,
 * labels, chaining and display flags. ElementDocument holds a list of these, read back as
 * ElementImpl, and nested types such as ElementProperties and FittingOptions carry the detailed
 * styling.
 */
package com.velvilia.pubserver.metadata.element;

import com.velvilia.pubserver.metadata.base.Area;
import com.velvilia.pubserver.metadata.base.BBox;
import com.velvilia.pubserver.metadata.base.DocumentElement;
import com.velvilia.pubserver.metadata.base.Ext;
import com.velvilia.pubserver.metadata.base.Origin;
import com.velvilia.pubserver.metadata.base.Parents;
import com.velvilia.pubserver.metadata.base.Record;

import java.util.List;

/**
 * Implements the axf element format, alas a document element
 */
public interface Element extends DocumentElement {

	public Ext getExt();

	public void setExt(Ext ext);

	public Record getRecord();

	public void setRecord(Record record);

	public Parents getParents();

	public void setParents(Parents parents);

	public int getIdGroupId();

	public void setIdGroupId(int idGroupId);

	/**
	 * Type is an ElementType, whose UNDEFINED constant has no XmlEnumValue of its own.
	 */
	public ElementType getType();

	public void setType(ElementType type);

	public double getInsetLeft();

	public void setInsetLeft(double insetLeft);

	public double getInsetRight();

	public void setInsetRight(double insetRight);

	public double getInsetTop();

	public void setInsetTop(double insetTop);

	public double getInsetBottom();

	public void setInsetBottom(double insetBottom);

	public int getColumns();

	public void setColumns(int columns);

	public double getGutter();

	public void setGutter(double gutter);

	/**
	 * Origin uses the base enum, whereas BoundingBox keeps its own origin as a free string.
	 */
	public Origin getOrigin();

	public void setOrigin(Origin origin);

	public BBox getBbox();

	public void setBbox(BBox bbox);

	public Area getArea();

	public void setArea(Area area);

	public TextContent getTextcontent();

	public void setTextcontent(TextContent textcontent);

	/**
	 * Labels are a list of key-value IDLabel entries, while the tag is a single named IDTag.
	 */
	public List<IDLabel> getIdlabels();

	public void setIdlabels(List<IDLabel> idlabels);

	public IDTag getIdtag();

	public void setIdtag(IDTag idtag);

	/**
	 * Chaining is kept as plain int values for the previous and next link and the chain parent,
	 * with one boolean overset flag.
	 */
	public int getChainPrevious();

	public void setChainPrevious(int chainPrevious);

	public int getChainNext();

	public void setChainNext(int chainNext);

	public boolean getChainHasOverset();

	public void setChainHasOverset(boolean chainHasOverset);

	public void setOriginInMaster(String originInMaster);

	public String getOriginInMaster();

	public void setOriginUid(int originUid);

	public int getOriginUid();

	/**
	 * Locked, interactive and objectstyle are int values, while visible is a boolean.
	 */
	public void setLocked(int locked);

	public int getLocked();

	public void setVisible(boolean visible);

	public boolean isVisible();

	public void setTextmodel(int textmodel);

	public int getTextmodel();

	public void setVerticalJustification(int verticalJustification);

	public int getVerticalJustification();

	public void setSequence(int sequence);

	public int getSequence();

	public void setChainParentId(int chainParentId);

	public int getChainParentId();

	public void setInteractive(int interactive);

	public int getInteractive();

	public void setUitype(String uitype);

	public String getUitype();

	public void setObjectstyle(int objectstyle);

	public int getObjectstyle();

	public void setImagecontent(ImageContent imagecontent);

	public ImageContent getImagecontent();

	public void setProperties(ElementProperties properties);

	public ElementProperties getProperties();

	public void setFittingOptions(FittingOptions fittingOptions);

	public FittingOptions getFittingOptions();
}
