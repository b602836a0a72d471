package com.velvilia.pubserver.metadata.xml.item;

import com.velvilia.pubserver.metadata.item.Item;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Every field is bound by JAXB directly, not through the getters, so renaming a field is safe but
 * changing an element name changes the XML format.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "item", propOrder = {})
public class ItemImpl implements Serializable, Item {
    // This value must stay the same while old serialized instances still have to be read; changing
    // the fields without changing it can break deserialization.
    private static final long serialVersionUID = -8869165389701878551L;

    // The schema default only applies to an element that is present but empty; when the element is
    // absent, the field stays null.
    @XmlElement(name = "type", defaultValue = "product")
    private ItemType type;
    // When "ID" is absent, the field keeps the Java default of 0, not 1; the default of 1 applies
    // only to an empty element.
    @XmlElement(name = "ID", defaultValue = "1")
    private int id;
    @XmlElement(name = "ID2", defaultValue = "0")
    private int id2;
    @XmlElement(name = "ID3", defaultValue = "0")
    private int id3;
    @XmlElement(name = "stringID")
    private String stringId;
    // The XML name is "pageitemID" while the field and accessors say templateId; both names refer
    // to the same value.
    @XmlElement(name = "pageitemID")
    private int templateId;
    @XmlElement(name = "docID")
    private String documentId;
    @XmlElement(name = "document-position")
    private String documentPosition;
    @XmlElement(name = "classID")
    private int classId;
    @XmlElement(name = "groupID")
    private int groupId;
    // The status is kept as free text, so nothing forces it to be one of the ItemStatus values.
    @XmlElement(name = "status")
    private String status;
    @XmlElement(name = "pageType")
    private PageType pageType;
    @XmlElement(name = "element")
    private String element;
    @XmlElement(name = "elementID")
    private int elementId;
    @XmlElement(name = "grid")
    private String grid;
    @XmlElement(name = "gridID")
    private String gridId;
    @XmlElement(name = "masterpage")
    private String masterPage;
    // This is an int flag, with 0 meaning false; needsRequest(boolean) and needsRequest() convert
    // it to and from a boolean.
    @XmlElement(name = "needsrequest")
    private int needsRequest;
    // This is an int flag, with 0 meaning false; isDefined and setIsDefined wrap it as a boolean.
    @XmlElement(name = "defined")
    private int defined;
    @XmlElement(name = "level")
    private int level;
    @XmlElement(name = "preruleID")
    private int preRuleId;
    @XmlElement(name = "preruleParams")
    private String preRuleParams;
    @XmlElement(name = "postruleID")
    private int postRuleId;
    @XmlElement(name = "postruleParams")
    private String postRuleParams;
    @XmlElement(name = "productStart")
    private int productStart;
    @XmlElement(name = "productEnd")
    private int productEnd;
    @XmlElement(name = "tagID1")
    private int tagId1;
    @XmlElement(name = "tagID2")
    private int tagId2;
    @XmlElement(name = "layout_layers")
    private String layoutLayers;

    // The XML carries these as numeric strings; a value outside "0", "1", "2" and "-1" does not
    // map to a constant.
    public enum PageType {
        @XmlEnumValue("0")   LEFTPAGE,
        @XmlEnumValue("1")   UNISEXPAGE,
        @XmlEnumValue("2")   RIGHTPAGE,
        @XmlEnumValue("-1")  UNKNOWN
    }

    // The XML tokens are the lowercase names, not the constant names.
    public enum ItemType {
        @XmlEnumValue("product")        PRODUCT,
        @XmlEnumValue("pagetemplate")   PAGETEMPLATE
    }

    // No field in this class uses this enum; the status field holds a String.
    public enum ItemStatus {
        @XmlEnumValue("unknown")    UNKNOWN,
        @XmlEnumValue("removed")    REMOVED,
        @XmlEnumValue("moved")      MOVED,
        @XmlEnumValue("normal")     NORMAL,
        @XmlEnumValue("inserted")   INSERTED
    }

    /**
     * @return the type
     */
    public ItemType getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(ItemType type) {
        this.type = type;
    }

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
     * @return the id2
     */
    public int getId2() {
        return id2;
    }

    /**
     * @param id2 the id2 to set
     */
    public void setId2(int id2) {
        this.id2 = id2;
    }

    /**
     * @return the id3
     */
    public int getId3() {
        return id3;
    }

    /**
     * @param id3 the id3 to set
     */
    public void setId3(int id3) {
        this.id3 = id3;
    }

    /**
     * @return the stringId
     */
    public String getStringId() {
        return stringId;
    }

    /**
     * @param stringId the stringId to set
     */
    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    /**
     * @return the templateId
     */
    public int getTemplateId() {
        return templateId;
    }

    /**
     * @param templateId the templateId to set
     */
    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    /**
     * @return the documentId
     */
    public String getDocumentId() {
        return documentId;
    }

    /**
     * @param documentId the documentId to set
     */
    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /**
     * @return the documentPosition
     */
    public String getDocumentPosition() {
        return documentPosition;
    }

    /**
     * @param documentPosition the documentPosition to set
     */
    public void setDocumentPosition(String documentPosition) {
        this.documentPosition = documentPosition;
    }

    /**
     * @return the classId
     */
    public int getClassId() {
        return classId;
    }

    /**
     * @param classId the classId to set
     */
    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * @return the groupId
     */
    public int getGroupId() {
        return groupId;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the pageType
     */
    public PageType getPageType() {
        return pageType;
    }

    /**
     * @param pageType the pageType to set
     */
    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    /**
     * @return the element
     */
    public String getElement() {
        return element;
    }

    /**
     * @param element the element to set
     */
    public void setElement(String element) {
        this.element = element;
    }

    /**
     * @return the elementId
     */
    public int getElementId() {
        return elementId;
    }

    /**
     * @param elementId the elementId to set
     */
    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    /**
     * @return the grid
     */
    public String getGrid() {
        return grid;
    }

    /**
     * @param grid the grid to set
     */
    public void setGrid(String grid) {
        this.grid = grid;
    }

    /**
     * @return the gridId
     */
    public String getGridId() {
        return gridId;
    }

    /**
     * @param gridId the gridId to set
     */
    public void setGridId(String gridId) {
        this.gridId = gridId;
    }

    /**
     * @return the masterPage
     */
    public String getMasterPage() {
        return masterPage;
    }

    /**
     * @param masterPage the masterPage to set
     */
    public void setMasterPage(String masterPage) {
        this.masterPage = masterPage;
    }

    /**
     * @return the needsRequest
     */
    public int getNeedsRequest() {
        return needsRequest;
    }

    /**
     * @param needsRequest the needsRequest to set
     */
    public void setNeedsRequest(int needsRequest) {
        this.needsRequest = needsRequest;
    }

    /**
     * @return the defined
     */
    public int getDefined() {
        return defined;
    }

    /**
     * @param defined the defined to set
     */
    public void setDefined(int defined) {
        this.defined = defined;
    }

    /**
     * @return the level
     */
    public int getLevel() {
        return level;
    }

    /**
     * @param level the level to set
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * @return the preRuleId
     */
    public int getPreRuleId() {
        return preRuleId;
    }

    /**
     * @param preRuleId the preRuleId to set
     */
    public void setPreRuleId(int preRuleId) {
        this.preRuleId = preRuleId;
    }

    /**
     * @return the preRuleParams
     */
    public String getPreRuleParams() {
        return preRuleParams;
    }

    /**
     * @param preRuleParams the preRuleParams to set
     */
    public void setPreRuleParams(String preRuleParams) {
        this.preRuleParams = preRuleParams;
    }

    /**
     * @return the postRuleId
     */
    public int getPostRuleId() {
        return postRuleId;
    }

    /**
     * @param postRuleId the postRuleId to set
     */
    public void setPostRuleId(int postRuleId) {
        this.postRuleId = postRuleId;
    }

    /**
     * @return the postRuleParams
     */
    public String getPostRuleParams() {
        return postRuleParams;
    }

    /**
     * @param postRuleParams the postRuleParams to set
     */
    public void setPostRuleParams(String postRuleParams) {
        this.postRuleParams = postRuleParams;
    }

    /**
     * @return the productStart
     */
    public int getProductStart() {
        return productStart;
    }

    /**
     * @param productStart the productStart to set
     */
    public void setProductStart(int productStart) {
        this.productStart = productStart;
    }

    /**
     * @return the productEnd
     */
    public int getProductEnd() {
        return productEnd;
    }

    /**
     * @param productEnd the productEnd to set
     */
    public void setProductEnd(int productEnd) {
        this.productEnd = productEnd;
    }

    /**
     * @return the tagId1
     */
    public int getTagId1() {
        return tagId1;
    }

    /**
     * @param tagId1 the tagId1 to set
     */
    public void setTagId1(int tagId1) {
        this.tagId1 = tagId1;
    }

    /**
     * @return the tagId2
     */
    public int getTagId2() {
        return tagId2;
    }

    /**
     * @param tagId2 the tagId2 to set
     */
    public void setTagId2(int tagId2) {
        this.tagId2 = tagId2;
    }

    /**
     * @return the layoutLayers
     */
    public String getLayoutLayers() {
        return layoutLayers;
    }

    /**
     * @param layoutLayers the layoutLayers to set
     */
    public void setLayoutLayers(String layoutLayers) {
        this.layoutLayers = layoutLayers;
    }

    // Any nonzero value counts as true, so 2 and -1 both read as defined.
    public boolean isDefined() {
        return getDefined() != 0;
    }

    // This always writes 1 or 0, so any other nonzero value held before is lost.
    public void setIsDefined(boolean defined) {
        setDefined(defined ? 1 : 0);
    }

    // Any nonzero value counts as true.
    public boolean needsRequest() {
        return getNeedsRequest() != 0;
    }

    // This overloads the getter name instead of following setter naming, so bean tools won't see
    // it as a property setter.
    public void needsRequest(boolean needsRequest) {
        setNeedsRequest(needsRequest ? 1 : 0);
    }
}
