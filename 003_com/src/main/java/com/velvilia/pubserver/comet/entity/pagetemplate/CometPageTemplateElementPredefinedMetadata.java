/*
 * Keeps the list of predefined metadata values for page template elements, bound to XML through
 * its fields. Its file name does not come from an id: it is the fixed page_template_elements.xml,
 * in the same pagetemplate/metadata/predefined_values/ folder that
 * CometPageTemplatePredefinedMetadata uses for page_templates.xml.
 */
package com.velvilia.pubserver.comet.entity.pagetemplate;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometEntity;
import com.velvilia.pubserver.comet.exception.CometException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name= "pageTemplateElementPredefinedMetadata")
@XmlAccessorType(XmlAccessType.FIELD)
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE)

public class CometPageTemplateElementPredefinedMetadata extends CometEntity {

    private static final long serialVersionUID = -2937448549434526997L;
    
    private List<MetadataPredefinedValues> metadataPredefinedValues = new ArrayList<MetadataPredefinedValues>();

    /**
     * Returns the live list, so changes made by the caller alter this entity; the setter replaces
     * the whole list reference.
     */
    public List<MetadataPredefinedValues> getMetadataPredefinedValues() {
        return metadataPredefinedValues;
    }

    public void setMetadataPredefinedValues(List<MetadataPredefinedValues> metadataPredefinedValues) {
        this.metadataPredefinedValues = metadataPredefinedValues;
    }

    @Override
    public String getRepositoryFilename() throws CometException {
        return "page_template_elements.xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "pagetemplate/metadata/predefined_values/";
    }
    
}
