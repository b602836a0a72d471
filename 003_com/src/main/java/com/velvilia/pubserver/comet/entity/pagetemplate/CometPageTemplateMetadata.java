/*
 * Carries the metadata of one page template: the template's numeric id, a list of ContentMetaData
 * entries and a list of per-element metadata. It is bound to XML through its fields and stored as
 * its id plus .xml under pagetemplate/metadata/. Its type constraints bind no references directly
 * but declare a PARENT dependency on CometPageTemplate.
 */
package com.velvilia.pubserver.comet.entity.pagetemplate;

import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometReferences;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;
import com.velvilia.pubserver.plugin.entitydata.ContentMetaData;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name= "pageTemplateMetadata")
@XmlAccessorType(XmlAccessType.FIELD)
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE, dependencies =
        @CometReferences(references = {
                @CometReference(restriction = PluginConfigDependencyRestriction.PARENT, targetClass = CometPageTemplate.class)}))

public class CometPageTemplateMetadata extends CometEntity {
    
    private static final long serialVersionUID = -2425087059253361832L;
    
    
    // Being a plain int, an unset value reads as 0 rather than null; it is kept apart from this
    // entity's own id.
    private int pageTemplateId; 
    
    // With no XmlElement name, each entry inside the metadata wrapper is written as a
    // contentMetaData element, named after this field.
    @XmlElementWrapper(name = "metadata")
    private List<ContentMetaData> contentMetaData = new ArrayList<ContentMetaData>();
    
    // Each per-element entry is written as a pageTemplateElement inside a pageTemplateElements
    // wrapper.
    @XmlElementWrapper(name = "pageTemplateElements")
    @XmlElement(name = "pageTemplateElement")
    private List<CometPageTemplateElementMetadata> pageTemplateElementMetadata = new ArrayList<CometPageTemplateElementMetadata>();

    @Override
    public String getRepositoryFilename() throws CometException {
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "pagetemplate/metadata/";
    }
    
    public int getPageTemplateId() {
        return pageTemplateId;
    }


    public void setPageTemplateId(int pageTemplateId) {
        this.pageTemplateId = pageTemplateId;
    }


    // Returns the live list; the setter swaps the reference, so a null passed to it is kept as
    // null.
    public List<ContentMetaData> getMetadata() {
        return contentMetaData;
    }


    public void setMetadata(List<ContentMetaData> metadata) {
        this.contentMetaData = metadata;
    }
    
    public List<CometPageTemplateElementMetadata> getPageTemplateElementMetadata() {
        return pageTemplateElementMetadata;
    }

    public void setPageTemplateElementMetadata(List<CometPageTemplateElementMetadata> pageTemplateElementMetadata) {
        this.pageTemplateElementMetadata = pageTemplateElementMetadata;
    }
   
}
