/*
 * Binary entity holding the preview image of a template, whose repository file is named by its ID
 * under template/preview/. That folder sits outside template/binary/, where the IDML, W2ML and
 * shape binaries go. Like those, it binds no references and declares one PARENT dependency on
 * CometTemplate.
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
 * The preview image of a template.
 */
@XmlType(name = "cometTemplatePreview")
@XmlRootElement(name = "templatePreview")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE,
            dependencies = @CometReferences(
                    references = @CometReference(restriction = PluginConfigDependencyRestriction.PARENT, targetClass = CometTemplate.class)))
public class CometTemplatePreview extends CometBinary {
    private static final long serialVersionUID = 8606910105983580637L;

    @Override
    public String getRepositoryFilename() throws CometException {
        // The name comes only from the ID, e.g. ID 15 gives 15.xml, so two previews with the same
        // ID map to the same file.
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "template/preview/";
    }
}
