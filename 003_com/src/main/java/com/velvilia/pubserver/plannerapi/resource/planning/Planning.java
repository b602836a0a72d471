/*
 * Carries one planning record between the planner API and its XML clients, as a JAXB-bound bean
 * whose annotated fields, not its accessors, define the XML shape. Besides placement data such as
 * template ids and corner coordinates, it holds child plannings in listPlanning, so a record can
 * form a tree written as nested planning elements. It also holds eight typed reference lists,
 * audit fields and links. Nothing here validates values or ties them together: callers fill fields
 * through the setters or getLinks().add before marshalling, and read them back after
 * unmarshalling.
 */
package com.velvilia.pubserver.plannerapi.resource.planning;

import com.velvilia.pubserver.plannerapi.resource.DateISO8601Adapter;
import com.velvilia.pubserver.plannerapi.resource.Link;
import com.velvilia.pubserver.plannerapi.resource.PlannerApiResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * With no name given, the root element name is taken from the class name, giving planning, the
 * same name used for each nested child inside listplanning.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)


public class Planning extends PlannerApiResource implements Serializable {
	
	/**
	 * Changing this value makes previously serialized Planning instances fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = 6161051646117549590L;

	/**
	 * Fields that start as an empty string, such as identifier and label, are still written as
	 * empty elements when never set, whereas fields left null are omitted from the XML entirely.
	 */
	@XmlElement(name = "identifier")
    private String identifier = "";

    @XmlElement(name = "label")
    private String label = "";

    @XmlElement(name = "connectorentity")
    private ConnectorEntity connectorEntity = null;

    @XmlElement(name = "documentid")
    private String documentId;

    @XmlElement(name = "pageid")
    private String pageId;

    @XmlElement(name = "pagetemplateid")
    private String pageTemplateId;

    @XmlElement(name = "pagetemplateelementid")
    private String pageTemplateElementId;

    /**
     * As a primitive, printtemplateid is always written, as 0 when never set, so a reader cannot
     * tell an unset id from an id of 0.
     */
    @XmlElement(name = "printtemplateid")
    private int printTemplateId;

    /**
     * The XML name is dbtemplateid while the field and accessors say dp; renaming the field leaves
     * the wire format unchanged, but editing this name changes what clients must send and read.
     */
    @XmlElement(name = "dbtemplateid")
    private String dpTemplateId;

    /**
     * Primitive flag, so it is always written and defaults to false.
     */
    @XmlElement(name = "useprintpagetemplate")
    private boolean usePrintPageTemplate;

    /**
     * The four corner coordinates are boxed Floats, so each stays null and is omitted until set;
     * for example, setting only xPosTopLeft to 12.5 writes a single xpostopleft element and no
     * other position element.
     */
    @XmlElement(name = "xpostopleft")
    private Float xPosTopLeft;

    @XmlElement(name = "ypostopleft")
    private Float yPosTopLeft;

    @XmlElement(name = "xposbottomright")
    private Float xPosBottomRight;

    @XmlElement(name = "yposbottomright")
    private Float yPosBottomRight;

    @XmlElement(name = "bucketid")
    private String bucketId;
    
    @XmlElement(name = "entitymodelid")
    private String entityModelId;
    
    @XmlElement(name = "entitybucketid")
    private String entityBucketId;

	/**
	 * Child plannings sit in one listplanning wrapper with a planning element each; because the
	 * list starts empty rather than null, even a leaf writes an empty listplanning wrapper, and on
	 * reading JAXB adds to this existing list.
	 */
	@XmlElementWrapper(name="listplanning")
	@XmlElement(name="planning")
    private List<Planning> listPlanning = new ArrayList<>();

	/**
	 * Kept as a plain string; nothing in this class checks it against the plannings that hold this
	 * one in their listPlanning.
	 */
	@XmlElement(name = "parentplanningid")
	private String parentPlanningId;
	
	/**
	 * The reference lists start as null, not empty: a null list drops its wrapper element from the
	 * XML and, on reading, stays null when the wrapper is missing, so callers must check for null
	 * before iterating or adding.
	 */
	@XmlElementWrapper(name="bucketlist")
	@XmlElement(name="bucketplanningreference")
	private List<BucketPlanningReference> bucketList = null;
    
	@XmlElementWrapper(name="cordlist")
	@XmlElement(name="cordplanningreference")
	private List<CordPlanningReference> cordList = null;
    
	@XmlElementWrapper(name="keyvaluelist")
	@XmlElement(name="keyvalueplanningreference")
	private List<KeyValuePlanningReference> keyValueList = null;
    
	@XmlElementWrapper(name="mediaassetlist")
	@XmlElement(name="mediaassetplanningreference")
	private List<MediaAssetPlanningReference> mediaAssetList = null;
 	
	@XmlElementWrapper(name="metadata")
	@XmlElement(name="metadataplanningreference")
	private List<MetaDataPlanningReference> metaData = null;

	@XmlElementWrapper(name="pricelist")
	@XmlElement(name="priceplanningreference")
	private List<PricePlanningReference> priceList = null;

	/**
	 * Items inside tabledatalist use the element name given here rather than the
	 * tabledataplanningreference root name on the item class, because the property's own element
	 * name governs nested items.
	 */
	@XmlElementWrapper(name="tabledatalist")
	@XmlElement(name="tabledatatplanningreference")
	private List<TableDataPlanningReference> tableDataList = null;
	
	/**
	 * The same rule holds for textlist: texttplanningreference is the item name clients see, not
	 * the item class's root name.
	 */
	@XmlElementWrapper(name="textlist")
	@XmlElement(name="texttplanningreference")
	private List<TextPlanningReference> textList = null;
	
	/**
	 * The XML name createby differs from the field name createdBy; as with every field here, only
	 * this annotation decides the wire name.
	 */
	@XmlElement(name = "createby")
	private String createdBy = null;
	/**
	 * Dates are converted to and from text by DateISO8601Adapter in both directions instead of
	 * JAXB's default date mapping.
	 */
	@XmlElement(name = "createdon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date createdOn = null;
	@XmlElement(name = "entityplanningid")
	private String entityPlanningId = null;
	@XmlElement(name = "origin")
	private String origin = "";
	/**
	 * A primitive, so sequence is always written, as 0 by default; this class does not sort
	 * listPlanning by it.
	 */
	@XmlElement(name = "sequence")
	private int sequence = 0;
	@XmlElement(name = "timestamp")
	private String timestamp = "";
	@XmlElement(name = "updateby")
	private String updatedBy = null;
	/**
	 * updateon is the wire name for updatedOn, which passes through the same adapter as createdOn.
	 */
	@XmlElement(name = "updateon")
	@XmlJavaTypeAdapter(DateISO8601Adapter.class)
	private Date updatedOn = null;
	
	@XmlElement(name = "version")
	private String version = "";
	
	@XmlElement(name = "context")
	private Context context = null;
	
	/**
	 * Without a wrapper, each Link is written as its own links element; there is no setter, so
	 * callers add to this list through getLinks and JAXB fills the same list when reading.
	 */
	@XmlElement(name = "links")
	private List<Link> links = new ArrayList<Link>();

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public ConnectorEntity getConnectorEntity() {
		return connectorEntity;
	}

	public void setConnectorEntity(ConnectorEntity connectorEntity) {
		this.connectorEntity = connectorEntity;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public String getPageTemplateId() {
		return pageTemplateId;
	}

	public void setPageTemplateId(String pageTemplateId) {
		this.pageTemplateId = pageTemplateId;
	}

	public String getPageTemplateElementId() {
		return pageTemplateElementId;
	}

	public void setPageTemplateElementId(String pageTemplateElementId) {
		this.pageTemplateElementId = pageTemplateElementId;
	}

	public int getPrintTemplateId() {
		return printTemplateId;
	}

	public void setPrintTemplateId(int printTemplateId) {
		this.printTemplateId = printTemplateId;
	}

	public String getDpTemplateId() {
		return dpTemplateId;
	}

	public void setDpTemplateId(String dpTemplateId) {
		this.dpTemplateId = dpTemplateId;
	}

	public boolean isUsePrintPageTemplate() {
		return usePrintPageTemplate;
	}

	public void setUsePrintPageTemplate(boolean usePrintPageTemplate) {
		this.usePrintPageTemplate = usePrintPageTemplate;
	}

	public Float getxPosTopLeft() {
		return xPosTopLeft;
	}

	public void setxPosTopLeft(Float xPosTopLeft) {
		this.xPosTopLeft = xPosTopLeft;
	}

	public Float getyPosTopLeft() {
		return yPosTopLeft;
	}

	public void setyPosTopLeft(Float yPosTopLeft) {
		this.yPosTopLeft = yPosTopLeft;
	}

	public Float getxPosBottomRight() {
		return xPosBottomRight;
	}

	public void setxPosBottomRight(Float xPosBottomRight) {
		this.xPosBottomRight = xPosBottomRight;
	}

	public Float getyPosBottomRight() {
		return yPosBottomRight;
	}

	public void setyPosBottomRight(Float yPosBottomRight) {
		this.yPosBottomRight = yPosBottomRight;
	}

	public String getBucketId() {
		return bucketId;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	/**
	 * Returns the live list, so changes made through it show up in this object and in its XML; it
	 * is null if setListPlanning was given null.
	 */
	public List<Planning> getListPlanning() {
		return listPlanning;
	}

	/**
	 * Replaces the list reference itself; passing null drops the listplanning wrapper from the
	 * XML.
	 */
	public void setListPlanning(List<Planning> listPlanning) {
		this.listPlanning = listPlanning;
	}

	public String getParentPlanningId() {
		return parentPlanningId;
	}

	public void setParentPlanningId(String parentPlanningId) {
		this.parentPlanningId = parentPlanningId;
	}

	/**
	 * Returns null unless a list was set or read from a bucketlist element, since the field starts
	 * as null.
	 */
	public List<BucketPlanningReference> getBucketList() {
		return bucketList;
	}

	public void setBucketList(List<BucketPlanningReference> bucketList) {
		this.bucketList = bucketList;
	}

	public List<CordPlanningReference> getCordList() {
		return cordList;
	}

	public void setCordList(List<CordPlanningReference> cordList) {
		this.cordList = cordList;
	}

	public List<KeyValuePlanningReference> getKeyValueList() {
		return keyValueList;
	}

	public void setKeyValueList(List<KeyValuePlanningReference> keyValueList) {
		this.keyValueList = keyValueList;
	}

	public List<MediaAssetPlanningReference> getMediaAssetList() {
		return mediaAssetList;
	}

	public void setMediaAssetList(List<MediaAssetPlanningReference> mediaAssetList) {
		this.mediaAssetList = mediaAssetList;
	}

	public List<MetaDataPlanningReference> getMetaData() {
		return metaData;
	}

	public void setMetaData(List<MetaDataPlanningReference> metaData) {
		this.metaData = metaData;
	}

	public List<PricePlanningReference> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<PricePlanningReference> priceList) {
		this.priceList = priceList;
	}

	public List<TableDataPlanningReference> getTableDataList() {
		return tableDataList;
	}

	public void setTableDataList(List<TableDataPlanningReference> tableDataList) {
		this.tableDataList = tableDataList;
	}

	public List<TextPlanningReference> getTextList() {
		return textList;
	}

	public void setTextList(List<TextPlanningReference> textList) {
		this.textList = textList;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}

	public String getEntityPlanningId() {
		return entityPlanningId;
	}

	public void setEntityPlanningId(String entityPlanningId) {
		this.entityPlanningId = entityPlanningId;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getUpdatedBy() {
		return updatedBy;
	}

	public void setUpdatedBy(String updatedBy) {
		this.updatedBy = updatedBy;
	}

	public Date getUpdatedOn() {
		return updatedOn;
	}

	public void setUpdatedOn(Date updatedOn) {
		this.updatedOn = updatedOn;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * Adding to this returned list is the only way to change the links, since the field starts
	 * non-null and has no setter.
	 */
	public List<Link> getLinks() {
		return links;
	}
	 
	
	public String getEntityModelId() {
		return entityModelId;
	}

	public void setEntityModelId(String entityModelId) {
		this.entityModelId = entityModelId;
	}

	public String getEntityBucketId() {
		return entityBucketId;
	}

	public void setEntityBucketId(String entityBucketId) {
		this.entityBucketId = entityBucketId;
	}
	
	
}
