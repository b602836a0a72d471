/*
 * Binary entity holding the IDML data of a template, whose repository file is named by its ID and
 * placed under template/binary/idml/. Its type constraints bind no references and declare a single
 * dependency on CometTemplate with the PARENT restriction. The two overrides supply only the file
 * name and folder; everything else comes from CometBinary.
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
 * The IDML representation of a template.
 */
@XmlType(name = "cometTemplateIDML")
@XmlRootElement(name = "templateIDML")
@CometTypeConstraints(
        referenceBinding = ReferenceBinding.NONE,
        dependencies = @CometReferences(
                references = @CometReference(restriction = PluginConfigDependencyRestriction.PARENT,
                        targetClass = CometTemplate.class)))
public class CometTemplateIDML extends CometBinary {
    // Fixed serialization version; changing it makes instances serialized earlier unreadable.
    private static final long serialVersionUID = 8606910105983580637L;

    @Override
    public String getRepositoryFilename() throws CometException {
        // The name depends only on the ID, so ID 42 gives 42.xml and two instances with the same
        // ID share one file.
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "template/binary/idml/";
    }
}
