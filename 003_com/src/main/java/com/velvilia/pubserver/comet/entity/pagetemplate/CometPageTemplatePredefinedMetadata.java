/*
 * Keeps the list of predefined metadata values for page templates, bound to XML through its
 * fields. Its file name is the fixed page_templates.xml, in the same
 * pagetemplate/metadata/predefined_values/ folder that CometPageTemplateElementPredefinedMetadata
 * uses for page_template_elements.xml.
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

@XmlRootElement(name= "pageTemplatePredefinedMetadata")
@XmlAccessorType(XmlAccessType.FIELD)
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE)

public class CometPageTemplatePredefinedMetadata extends CometEntity {

    private static final long serialVersionUID = -2544399313469082396L;

    /**
     * With field access and no wrapper, each entry is written as a repeated
     * metadataPredefinedValues element; the getter hands out this live list.
     */
    private List<MetadataPredefinedValues> metadataPredefinedValues = new ArrayList<MetadataPredefinedValues>();

    public List<MetadataPredefinedValues> getMetadataPredefinedValues() {
        return metadataPredefinedValues;
    }

    public void setMetadataPredefinedValues(List<MetadataPredefinedValues> metadataPredefinedValues) {
        this.metadataPredefinedValues = metadataPredefinedValues;
    }

    @Override
    public String getRepositoryFilename() throws CometException {
        // The name ignores getId, so every instance of this type reports the same file name.
        return "page_templates.xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "pagetemplate/metadata/predefined_values/";
    }

}
