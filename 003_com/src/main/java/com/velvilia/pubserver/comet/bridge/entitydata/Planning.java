/*
 * Holds a planning record as a set of named attributes and maps it to XML through JAXB. The nested
 * enum names each attribute key. Each typed getter and setter reads or writes one key through the
 * inherited get, set, getAsObject and setAsObject methods, using TypeCastUtils to turn numbers and
 * flags into text and back. Reference lists are stored as whole objects. The static factory
 * createFromPlanning copies a plugin-side planning object into a new instance field by field. It
 * uses asStringList to turn related entity lists into lists of identifiers, and it fills the
 * context fields only when the source has a context.
 */
package com.velvilia.pubserver.comet.bridge.entitydata;

import com.velvilia.pubserver.comet.bridge.util.TypeCastUtils;
import com.velvilia.pubserver.plugin.entitydata.EntityData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "cscript-planning")
@XmlRootElement(name = "planning")
@XmlAccessorType(XmlAccessType.NONE)
public class Planning extends Comet3EntityData {

/**
 * Fixed serialization version. Changing it makes instances serialized under the current value fail
 * to deserialize.
 */
private static final long serialVersionUID = 7922953038596344041L;

    /**
     * Keys for the stored attributes, handed to the inherited get and set methods. Each constant's
     * getName returns exactly its own constant name, including the underscore in IMPORT_ID, and
     * every getDefault returns the empty string. A new constant needs both overrides and is picked
     * up by getAttributes without further changes.
     */
    public static enum PlanningAttribute implements Comet3Attribute {
        BUCKETID {
            @Override
            public String getName() {
                return "BUCKETID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        BUCKETREFS {
            @Override
            public String getName() {
                return "BUCKETREFS";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        CONTEXTASSORTMENT {
            @Override
            public String getName() {
                return "CONTEXTASSORTMENT";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        CONTEXTCOUNTRY {
            @Override
            public String getName() {
                return "CONTEXTCOUNTRY";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        CONTEXTLANGUAGE {
            @Override
            public String getName() {
                return "CONTEXTLANGUAGE";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        CONTEXTWELL {
            @Override
            public String getName() {
                return "CONTEXTWELL";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        CONTEXTMARKET {
            @Override
            public String getName() {
                return "CONTEXTMARKET";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        CONTEXTTARGETGROUP {
            @Override
            public String getName() {
                return "CONTEXTTARGETGROUP";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        CONTEXTPUBLICATION {
            @Override
            public String getName() {
                return "CONTEXTPUBLICATION";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        CONTEXTDOCUMENTID {
            @Override
            public String getName() {
                return "CONTEXTDOCUMENTID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        CORDREFS {
            @Override
            public String getName() {
                return "CORDREFS";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        CREATEDBY {
            @Override
            public String getName() {
                return "CREATEDBY";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        CREATEDON {
            @Override
            public String getName() {
                return "CREATEDON";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        DELETED {
            @Override
            public String getName() {
                return "DELETED";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        DOCUMENTID {
            @Override
            public String getName() {
                return "DOCUMENTID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        DPTEMPLATEID {
            @Override
            public String getName() {
                return "DPTEMPLATEID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        ENTITYBUCKETID {
            @Override
            public String getName() {
                return "ENTITYBUCKETID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        ENTITYMODELID {
            @Override
            public String getName() {
                return "ENTITYMODELID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        ENTITYPLANNINGID {
            @Override
            public String getName() {
                return "ENTITYPLANNINGID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        /**
         * ID holds an integer as text; getId and setId do the conversion, so this key itself only
         * ever carries strings.
         */
        ID {
            @Override
            public String getName() {
                return "ID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        IDENTIFIER {
            @Override
            public String getName() {
                return "IDENTIFIER";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        IMPORT_ID {
            @Override
            public String getName() {
                return "IMPORT_ID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        KEYVALUEREFS {
            @Override
            public String getName() {
                return "KEYVALUEREFS";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        LABEL {
            @Override
            public String getName() {
                return "LABEL";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        LISTPLANNING {
            @Override
            public String getName() {
                return "LISTPLANNING";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        MEDIAASSETREFS {
            @Override
            public String getName() {
                return "MEDIAASSETREFS";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        METADATA {
            @Override
            public String getName() {
                return "METADATA";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        ORIGIN {
            @Override
            public String getName() {
                return "ORIGIN";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        PAGEID {
            @Override
            public String getName() {
                return "PAGEID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        PAGETEMPLATEELEMENTID {
            @Override
            public String getName() {
                return "PAGETEMPLATEELEMENTID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        PAGETEMPLATEID {
            @Override
            public String getName() {
                return "PAGETEMPLATEID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        PARENTPLANNINGID {
            @Override
            public String getName() {
                return "PARENTPLANNINGID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        PRICEREFS {
            @Override
            public String getName() {
                return "PRICEREFS";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        PRINTTEMPLATEID {
            @Override
            public String getName() {
                return "PRINTTEMPLATEID";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        SEQUENCE {
            @Override
            public String getName() {
                return "SEQUENCE";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        TABLEDATAREFS {
            @Override
            public String getName() {
                return "TABLEDATAREFS";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        TEXTREFS {
            @Override
            public String getName() {
                return "TEXTREFS";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        TIMESTAMP {
            @Override
            public String getName() {
                return "TIMESTAMP";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        UPDATEDBY {
            @Override
            public String getName() {
                return "UPDATEDBY";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        UPDATEDON {
            @Override
            public String getName() {
                return "UPDATEDON";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        USEPRINTPAGETEMPLATE {
            @Override
            public String getName() {
                return "USEPRINTPAGETEMPLATE";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        VERSION {
            @Override
            public String getName() {
                return "VERSION";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        XPOSBOTTOMRIGHT {
            @Override
            public String getName() {
                return "XPOSBOTTOMRIGHT";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        XPOSTOPLEFT {
            @Override
            public String getName() {
                return "XPOSTOPLEFT";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        YPOSBOTTOMRIGHT {
            @Override
            public String getName() {
                return "YPOSBOTTOMRIGHT";
            }

            @Override
            public String getDefault() {
                return "";
            }
        },
        YPOSTOPLEFT {
            @Override
            public String getName() {
                return "YPOSTOPLEFT";
            }

            @Override
            public String getDefault() {
                return "";
            }
        }

    }
    
    /**
     * Exposes the PlanningAttribute constants in declaration order through values(). That method
     * returns a fresh array on each call, so a caller that changes the array does not affect the
     * enum or later calls.
     */
    @Override
    public Comet3Attribute[] getAttributes() {
        return PlanningAttribute.values();
    }

    /**
     * Content is an alias for the label. Reads return the LABEL attribute and writes go through
     * setLabel, so changing content changes the label and the reverse.
     */
    @Override
    public String getContent(){
        return getLabel();
    }
    
    @Override
    public void setContent(String content){
        setLabel(content);
    }
    
    /**
     * String attributes such as this one are read straight from the attribute storage with get and
     * stored unchanged by their setter. The XML element name is the camel-case name in the
     * annotation, not the attribute key.
     */
    @XmlElement(name = "bucketId")
    public String getBucketId(){
        return get(PlanningAttribute.BUCKETID);
    }
    
    public void setBucketId(String bucketId){
        set(PlanningAttribute.BUCKETID, bucketId);
    }
    
    /**
     * List attributes are stored as whole objects with setAsObject and read back through
     * TypeCastUtils.asListOrEmptyList. JAXB writes them as a bucketRefs wrapper element that holds
     * one bucketRef element per entry.
     */
    @XmlElementWrapper(name = "bucketRefs")
    @XmlElement(name = "bucketRef")
    public List<String> getBucketRefs(){
        return TypeCastUtils.asListOrEmptyList(getAsObject(PlanningAttribute.BUCKETREFS));
    }
    
    /**
     * Stores the list passed in as the attribute value. createFromPlanning always passes a new
     * list built by asStringList.
     */
    public void setBucketRefs(List<String> bucketRefs){
        setAsObject(PlanningAttribute.BUCKETREFS, bucketRefs);
    }
    
    @XmlElement(name = "contextAssortment")
    public String getContextAssortment(){
        return get(PlanningAttribute.CONTEXTASSORTMENT);
    }
    
    public void setContextAssortment(String contextAssortment){
        set(PlanningAttribute.CONTEXTASSORTMENT, contextAssortment);
    }
    
    @XmlElement(name = "contextCountry")
    public String getContextCountry(){
        return get(PlanningAttribute.CONTEXTCOUNTRY);
    }
    
    public void setContextCountry(String contextCountry){
        set(PlanningAttribute.CONTEXTCOUNTRY, contextCountry);
    }
    
    @XmlElement(name = "contextLanguage")
    public String getContextLanguage(){
        return get(PlanningAttribute.CONTEXTLANGUAGE);
    }
    
    public void setContextLanguage(String contextLanguage){
        set(PlanningAttribute.CONTEXTLANGUAGE, contextLanguage);
    }
    
    @XmlElement(name = "contextWell")
    public String getContextWell(){
        return get(PlanningAttribute.CONTEXTWELL);
    }
    
    public void setContextWell(String contextWell){
        set(PlanningAttribute.CONTEXTWELL, contextWell);
    }
    
    @XmlElement(name = "contextMarket")
    public String getContextMarket(){
        return get(PlanningAttribute.CONTEXTMARKET);
    }
    
    public void setContextMarket(String contextMarket){
        set(PlanningAttribute.CONTEXTMARKET, contextMarket);
    }
    
    @XmlElement(name = "contextTargetGroup")
    public String getContextTargetGroup(){
        return get(PlanningAttribute.CONTEXTTARGETGROUP);
    }
    
    public void setContextTargetGroup(String contextTargetGroup){
        set(PlanningAttribute.CONTEXTTARGETGROUP, contextTargetGroup);
    }
    
    @XmlElement(name = "contextPublication")
    public String getContextPublication(){
        return get(PlanningAttribute.CONTEXTPUBLICATION);
    }
    
    public void setContextPublication(String contextPublication){
        set(PlanningAttribute.CONTEXTPUBLICATION, contextPublication);
    }
    
    @XmlElement(name = "contextDocumentId")
    public String getContextDocumentId(){
        return get(PlanningAttribute.CONTEXTDOCUMENTID);
    }
    
    public void setContextDocumentId(String contextDocumentId){
        set(PlanningAttribute.CONTEXTDOCUMENTID, contextDocumentId);
    }
    
    @XmlElementWrapper(name = "cordRefs")
    @XmlElement(name = "cordRef")
    public List<String> getCordRefs(){
        return TypeCastUtils.asListOrEmptyList(getAsObject(PlanningAttribute.CORDREFS));
    }
    
    public void setCordRefs(List<String> cordRefs){
        setAsObject(PlanningAttribute.CORDREFS, cordRefs);
    }
    
    @XmlElement(name = "createdBy")
    public String getCreatedBy(){
        return get(PlanningAttribute.CREATEDBY);
    }
    
    public void setCreatedBy(String createdBy){
        set(PlanningAttribute.CREATEDBY, createdBy);
    }
    
    /**
     * createdOn is typed as a string here; createFromPlanning turns the source value into text by
     * concatenation before calling this setter.
     */
    @XmlElement(name = "createdOn")
    public String getCreatedOn(){
        return get(PlanningAttribute.CREATEDON);
    }
    
    public void setCreatedOn( String createdOn){
        set(PlanningAttribute.CREATEDON, createdOn);
    }
    
    /**
     * Flags are stored as text. The setter converts the boolean with TypeCastUtils.stringValue,
     * and this getter converts the stored text back with booleanValue on every read.
     */
    @XmlElement(name = "deleted")
    public boolean getDeleted(){
        return TypeCastUtils.booleanValue(get(PlanningAttribute.DELETED));
    }
    
    public void setDeleted(boolean deleted){
        set(PlanningAttribute.DELETED, TypeCastUtils.stringValue(deleted));
    }
    
    @XmlElement(name = "dpTemplateId")
    public String getDpTemplateId(){
        return get(PlanningAttribute.DPTEMPLATEID);
    }
    
    public void setDpTemplateId(String dpTemplateId){
        set(PlanningAttribute.DPTEMPLATEID, dpTemplateId);
    }
    
    @XmlElement(name = "entityBucketId")
    public String getEntityBucketId(){
        return get(PlanningAttribute.ENTITYBUCKETID);
    }
    
    public void setEntityBucketId(String entityBucketId){
        set(PlanningAttribute.ENTITYBUCKETID, entityBucketId);
    }
    
    @XmlElement(name = "entityModelId")
    public String getEntityModelId(){
        return get(PlanningAttribute.ENTITYMODELID);
    }
    
    public void setEntityModelId(String entityModelId){
        set(PlanningAttribute.ENTITYMODELID, entityModelId);
    }
    
    @XmlElement(name = "entityPlanningId")
    public String getEntityPlanningId(){
        return get(PlanningAttribute.ENTITYPLANNINGID);
    }
    
    public void setEntityPlanningId(String entityPlanningId){
        set(PlanningAttribute.ENTITYPLANNINGID, entityPlanningId);
    }
    
    /**
     * Numeric identifiers are also held as text. getId parses the stored ID string with
     * TypeCastUtils.intValue each time it is called, and setId writes the string form of the int.
     */
    @XmlElement(name = "id")
    public int getId(){
        return TypeCastUtils.intValue(get(PlanningAttribute.ID));
    }
    
    public void setId(int id){
        set(PlanningAttribute.ID, TypeCastUtils.stringValue(id));
    }
    
    @XmlElement(name = "identifier")
    public String getIdentifier(){
        return get(PlanningAttribute.IDENTIFIER);
    }
    
    public void setIdentifier(String identifier){
        set(PlanningAttribute.IDENTIFIER, identifier);
    }
    
    /**
     * Backed by the IMPORT_ID key, whose name has an underscore, while the XML element is
     * importId. Like getId, it parses the stored text on each read.
     */
    @XmlElement(name = "importId")
    public int getImportId(){
        return TypeCastUtils.intValue(get(PlanningAttribute.IMPORT_ID));
    }
    
    public void setImportId(int importId){
        set(PlanningAttribute.IMPORT_ID, TypeCastUtils.stringValue(importId));
    }
    
    @XmlElementWrapper(name = "keyValueRefs")
    @XmlElement(name = "keyValueRef")
    public List<String> getKeyValueRefs(){
        return TypeCastUtils.asListOrEmptyList(getAsObject(PlanningAttribute.KEYVALUEREFS));
    }
    
    public void setKeyValueRefs(List<String> keyValueRefs){
        setAsObject(PlanningAttribute.KEYVALUEREFS, keyValueRefs);
    }
    
    @XmlElement(name = "label")
    public String getLabel(){
        return get(PlanningAttribute.LABEL);
    }
    
    public void setLabel(String label){
        set(PlanningAttribute.LABEL, label);
    }
    
    /**
     * The child plannings are kept as a list of identifiers under LISTPLANNING. In XML they are
     * written as a children wrapper that holds one planning element per identifier.
     */
    @XmlElementWrapper(name = "children")
    @XmlElement(name = "planning")
    public List<String> getListPlanning(){
        return TypeCastUtils.asListOrEmptyList(getAsObject(PlanningAttribute.LISTPLANNING));
    }
    
    public void setListPlanning(List<String> listPlanning){
        setAsObject(PlanningAttribute.LISTPLANNING, listPlanning);
    }
    
    /**
     * The order of the two annotations has no effect. The output is a mediaAssetRefs wrapper with
     * mediaAssetRef entries, like the other reference lists.
     */
    @XmlElement(name = "mediaAssetRef")
    @XmlElementWrapper(name = "mediaAssetRefs")
    public List<String> getMediaAssetRefs(){
        return TypeCastUtils.asListOrEmptyList(getAsObject(PlanningAttribute.MEDIAASSETREFS));
    }
    
    public void setMediaAssetRefs(List<String> mediaAssetRefs){
        setAsObject(PlanningAttribute.MEDIAASSETREFS, mediaAssetRefs);
    }
    
    /**
     * Wrapper and entry share the name metaData, so the XML nests metaData elements inside a
     * metaData element.
     */
    @XmlElementWrapper(name = "metaData")
    @XmlElement(name = "metaData")
    public List<String> getMetaData(){
        return TypeCastUtils.asListOrEmptyList(getAsObject(PlanningAttribute.METADATA));
    }
    
    public void setMetaData(List<String> metaData){
        setAsObject(PlanningAttribute.METADATA, metaData);
    }
    
    @XmlElement(name = "origin")
    public String getOrigin(){
        return get(PlanningAttribute.ORIGIN);
    }
    
    public void setOrigin(String origin){
        set(PlanningAttribute.ORIGIN, origin);
    }
    
    @XmlElement(name = "pageId")
    public String getPageId(){
        return get(PlanningAttribute.PAGEID);
    }
    
    public void setPageId(String pageId){
        set(PlanningAttribute.PAGEID, pageId);
    }
    
    @XmlElement(name = "pageTemplateElementId")
    public String getPageTemplateElementId(){
        return get(PlanningAttribute.PAGETEMPLATEELEMENTID);
    }
    
    public void setPageTemplateElementId(String pageTemplateElementId){
        set(PlanningAttribute.PAGETEMPLATEELEMENTID, pageTemplateElementId);
    }
    
    @XmlElement(name = "pageTemplateId")
    public String getPageTemplateId(){
        return get(PlanningAttribute.PAGETEMPLATEID);
    }
    
    public void setPageTemplateId(String pageTemplateId){
        set(PlanningAttribute.PAGETEMPLATEID, pageTemplateId);
    }
    
    @XmlElement(name = "parentPlanningId")
    public String getParentPlanningId(){
        return get(PlanningAttribute.PARENTPLANNINGID);
    }
    
    public void setParentPlanningId(String parentPlanningId){
        set(PlanningAttribute.PARENTPLANNINGID, parentPlanningId);
    }
    
    @XmlElementWrapper(name = "priceRefs")
    @XmlElement(name = "priceRef")
    public List<String> getPriceRefs(){
        return TypeCastUtils.asListOrEmptyList(getAsObject(PlanningAttribute.PRICEREFS));
    }
    
    public void setPriceRefs(List<String> priceRefs){
        setAsObject(PlanningAttribute.PRICEREFS, priceRefs);
    }
    
    /**
     * The print template id is typed as int here, while dpTemplateId and pageTemplateId are
     * strings. The value is stored as text and parsed on each read.
     */
    @XmlElement(name = "printTemplateId")
    public int getPrintTemplateId(){
        return TypeCastUtils.intValue(get(PlanningAttribute.PRINTTEMPLATEID));
    }
    
    public void setPrintTemplateId( int printTemplateId){
        set(PlanningAttribute.PRINTTEMPLATEID, TypeCastUtils.stringValue(printTemplateId));
    }
    
    /**
     * Sequence is kept as integer text. createFromPlanning copies it from the source through this
     * setter.
     */
    @XmlElement(name = "sequence")
    public int getSequence(){
        return TypeCastUtils.intValue(get(PlanningAttribute.SEQUENCE));
    }
    
    public void setSequence(int sequence){
        set(PlanningAttribute.SEQUENCE, TypeCastUtils.stringValue(sequence));
    }
    
    @XmlElementWrapper(name = "tableDataRefs")
    @XmlElement(name = "tableDataRef")
    public List<String> getTableDataRefs(){
        return TypeCastUtils.asListOrEmptyList(getAsObject(PlanningAttribute.TABLEDATAREFS));
    }
    
    public void setTableDataRefs(List<String> tableDataRefs){
        setAsObject(PlanningAttribute.TABLEDATAREFS, tableDataRefs);
    }
    
    @XmlElementWrapper(name = "textRefs")
    @XmlElement(name = "textRef")
    public List<String> getTextRefs(){
        return TypeCastUtils.asListOrEmptyList(getAsObject(PlanningAttribute.TEXTREFS));
    }
    
    public void setTextRefs(List<String> textRefs){
        setAsObject(PlanningAttribute.TEXTREFS, textRefs);
    }
    
    @XmlElement(name = "timestamp")
    public String getTimestamp(){
        return get(PlanningAttribute.TIMESTAMP);
    }
    
    public void setTimestamp(String timestamp){
        set(PlanningAttribute.TIMESTAMP, timestamp);
    }
    
    @XmlElement(name = "updatedBy")
    public String getUpdatedBy(){
        return get(PlanningAttribute.UPDATEDBY);
    }
    
    public void setUpdatedBy(String updatedBy){
        set(PlanningAttribute.UPDATEDBY, updatedBy);
    }
    
    @XmlElement(name = "updatedOn")
    public String getUpdatedOn(){
        return get(PlanningAttribute.UPDATEDON);
    }
    
    public void setUpdatedOn(  String updatedOn){
        set(PlanningAttribute.UPDATEDON, updatedOn);
    }
    
    /**
     * Text-backed flag handled the same way as getDeleted. createFromPlanning passes the source
     * value straight to the setter, with no numeric test.
     */
    @XmlElement(name = "usePrintPageTemplate")
    public boolean getUsePrintPageTemplate(){
        return TypeCastUtils.booleanValue(get(PlanningAttribute.USEPRINTPAGETEMPLATE));
    }
    
    public void setUsePrintPageTemplate(boolean usePrintPageTemplate){
        set(PlanningAttribute.USEPRINTPAGETEMPLATE, TypeCastUtils.stringValue(usePrintPageTemplate));
    }
    
    @XmlElement(name = "version")
    public String getVersion(){
        return get(PlanningAttribute.VERSION);
    }
    
    public void setVersion(  String version){
        set(PlanningAttribute.VERSION, version);
    }
    
    /**
     * Coordinates are stored as the text form of a double and parsed back with
     * TypeCastUtils.doubleValue. createFromPlanning fills these four values only after narrowing
     * them to float.
     */
    @XmlElement(name = "xPosBottomRight")
    public double getXPosBottomRight(){
        return TypeCastUtils.doubleValue(get(PlanningAttribute.XPOSBOTTOMRIGHT));
    }
    
    public void setXPosBottomRight(double xPosBottomRight){
        set(PlanningAttribute.XPOSBOTTOMRIGHT, TypeCastUtils.stringValue(xPosBottomRight));
    }
    
    @XmlElement(name = "xPosTopLeft")
    public double getXPosTopLeft(){
        return TypeCastUtils.doubleValue(get(PlanningAttribute.XPOSTOPLEFT));
    }
    
    public void setXPosTopLeft(double xPosTopLeft){
        set(PlanningAttribute.XPOSTOPLEFT, TypeCastUtils.stringValue(xPosTopLeft));
    }
    
    @XmlElement(name = "yPosBottomRight")
    public double getYPosBottomRight(){
        return TypeCastUtils.doubleValue(get(PlanningAttribute.YPOSBOTTOMRIGHT));
    }
    
    public void setYPosBottomRight(double yPosBottomRight){
        set(PlanningAttribute.YPOSBOTTOMRIGHT, TypeCastUtils.stringValue(yPosBottomRight));
    }
    
    @XmlElement(name = "yPosTopLeft")
    public double getYPosTopLeft(){
        return TypeCastUtils.doubleValue(get(PlanningAttribute.YPOSTOPLEFT));
    }
    
    public void setYPosTopLeft(double yPosTopLeft){
        set(PlanningAttribute.YPOSTOPLEFT, TypeCastUtils.stringValue(yPosTopLeft));
    }
    
    
    
   
    
    
    
    
    /**
     * Turns a list of entities into the list of their identifiers, keeping the same order and any
     * duplicates. A null source yields a new empty list rather than null, so the list setters in
     * createFromPlanning never receive null. Each element must be non-null because getIdentifier
     * is called on it.
     */
    private static List<String> asStringList(List<? extends EntityData> src) {
        List<String> result = new ArrayList<String>();

        if (src != null) {
            for (EntityData d : src) {
                result.add(d.getIdentifier());
            }
        }

        return result;
    }
    
    
    /**
     * Builds a new instance from the plugin-side Planning of the same simple name, which is why
     * that type is written fully qualified. Each copy goes through a public setter, so every value
     * ends up in the attribute storage in the setters' text or object form. The source must not be
     * null, since its getters are called without a check.
     */
    public static Planning createFromPlanning(com.velvilia.pubserver.plugin.entitydata.Planning planning) {

        Planning result = new Planning();

        result.setIdentifier(planning.getIdentifier());
        result.setLabel(planning.getLabel());
        // The source keeps the deleted flag as a number. Any non-zero value, for example 2,
        // becomes true, and only 0 becomes false.
        result.setDeleted(planning.getDeleted()!=0);
        // The source's getImport_id value reaches the IMPORT_ID attribute through setImportId,
        // which stores its text form.
        result.setImportId(planning.getImport_id());
        result.setPageId(planning.getPageId());
        result.setPageTemplateId(planning.getPageTemplateId());
        result.setPageTemplateElementId(planning.getPageTemplateElementId());
        result.setPrintTemplateId(planning.getPrintTemplateId());
        result.setDpTemplateId(planning.getDpTemplateId());
        result.setUsePrintPageTemplate(planning.getUsePrintPageTemplate());
        
        // Each coordinate is read as a number object, so the source getters must return non-null
        // values. The value is narrowed with floatValue and widened back to double by the setter.
        // A value with no exact float form changes on the way: 0.1 is stored as
        // 0.10000000149011612.
        result.setXPosTopLeft(planning.getxPosTopLeft().floatValue());
        result.setYPosTopLeft(planning.getyPosTopLeft().floatValue());
        result.setXPosBottomRight(planning.getxPosBottomRight().floatValue());
        result.setYPosBottomRight(planning.getyPosBottomRight().floatValue());

        result.setBucketId(planning.getBucketId());
        result.setEntityModelId(planning.getEntityModelId());
        result.setEntityBucketId(planning.getEntityBucketId());
        // The child plannings and every reference list below are reduced to identifiers through
        // asStringList. A missing list in the source is therefore stored as an empty list.
        result.setListPlanning(asStringList(planning.getListPlanning()));
        result.setParentPlanningId(planning.getParentPlanningId());
        
        result.setBucketRefs(asStringList(planning.getBucketList()));
        result.setCordRefs(asStringList(planning.getCordList()));
        result.setKeyValueRefs(asStringList(planning.getKeyValueList()));
        result.setMediaAssetRefs(asStringList(planning.getMediaAssetList()));
        result.setMetaData(asStringList(planning.getMetaData()));
        result.setPriceRefs(asStringList(planning.getPriceList()));
        result.setTableDataRefs(asStringList(planning.getTableDataList()));
        result.setTextRefs(asStringList(planning.getTextList()));

        result.setCreatedBy(planning.getCreatedBy());
        // String concatenation turns the creation value into text whatever its type, and a null
        // value becomes the four-letter text null rather than staying null. The updatedOn copy
        // below works the same way.
        result.setCreatedOn(planning.getCreatedOn()+"");
        result.setEntityPlanningId(planning.getEntityPlanningId());
        result.setOrigin(planning.getOrigin());
        result.setSequence(planning.getSequence());
        result.setTimestamp(planning.getTimestamp());
        result.setUpdatedBy(planning.getUpdatedBy());
        result.setUpdatedOn(planning.getUpdatedOn()+"");
        result.setVersion(planning.getVersion());
        
        // Context fields are copied only when the source has a context. Otherwise none of the
        // eight context setters runs, and those attributes keep whatever the new instance already
        // held.
        if (planning.getContext()!=null) {
            result.setContextAssortment(planning.getContext().getAssortmentName());
            result.setContextCountry(planning.getContext().getCountry());
            result.setContextLanguage(planning.getContext().getLanguage());
            result.setContextWell(planning.getContext().getWellName());
            result.setContextMarket(planning.getContext().getMarketName());
            result.setContextTargetGroup(planning.getContext().getTargetGroup());
            result.setContextPublication(planning.getContext().getPublication());
            // Set first from the context and then replaced by the check that follows when that
            // value is null or empty, so these two steps must stay in this order. The fallback
            // sits inside the context branch, so a source without a context never gets a context
            // document id.
            result.setContextDocumentId(planning.getContext().getDocumentId());
            // without a document id in the context, use the planning's own document id
            if (planning.getContext().getDocumentId()==null || planning.getContext().getDocumentId().isEmpty()) {
                result.setContextDocumentId(planning.getDocumentId());
            }
        }
        
        
        
        // The returned instance stores new identifier lists built by asStringList, so later
        // changes to the source's entity lists do not reach it.
        return result;
    }
    
    
    
}
