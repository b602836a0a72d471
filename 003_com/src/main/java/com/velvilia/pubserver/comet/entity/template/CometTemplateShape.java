/*
 * Binary entity holding the shape data of a template, whose repository file is named by its ID
 * under template/binary/shape/. Like the other template binaries it binds no references and
 * declares one dependency on CometTemplate restricted to PARENT. Apart from its XML names, only
 * the storage path sets it apart from them.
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
 * The shape representation of a template.
 */
@XmlType(name = "cometTemplateShape")
@XmlRootElement(name = "templateShape")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE,
            dependencies = @CometReferences(
                    references = @CometReference(restriction = PluginConfigDependencyRestriction.PARENT, targetClass = CometTemplate.class)))
public class CometTemplateShape extends CometBinary {
    private static final long serialVersionUID = 8606910105983580637L;

    @Override
    public String getRepositoryFilename() throws CometException {
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "template/binary/shape/";
    }
}
