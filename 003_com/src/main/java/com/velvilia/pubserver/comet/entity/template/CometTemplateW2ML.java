/*
 * Binary entity holding the W2ML text of a template, whose repository file is named by its ID
 * under template/binary/w2ml/. It binds no references and declares one dependency on CometTemplate
 * with the PARENT restriction. These are the same constraints as the IDML, preview and shape
 * binaries.
 */
package com.velvilia.pubserver.comet.entity.template;

import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometReferences;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.CometBinary;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The W2ML representation of a template.
 */
@XmlType(name = "cometTemplateW2ML")
@XmlRootElement(name = "templateW2ML")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE,
            dependencies = @CometReferences(
                    references = @CometReference(restriction = PluginConfigDependencyRestriction.PARENT, targetClass = CometTemplate.class)))
public class CometTemplateW2ML extends CometBinary {
    // Fixed serialization version; altering it breaks deserialization of instances serialized
    // earlier.
    private static final long serialVersionUID = 8606910105983580637L;

    @Override
    public String getRepositoryFilename() throws CometException {
        // ID 21 becomes 21.xml; nothing but the ID distinguishes files in this folder.
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "template/binary/w2ml/";
    }
}
