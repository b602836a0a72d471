/*
 * Binary entity for a template's document, declared as a twin dependency of CometTemplate and
 * stored in the template/binary folder under a file named after its id. It adds nothing to
 * CometBinary except these repository location rules.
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
 * Binary data (the document) of a template; it is the twin of its CometTemplate.
 */
@XmlType(name = "cometTemplateData")
@XmlRootElement(name = "templateData")
@CometTypeConstraints(referenceBinding = ReferenceBinding.NONE,
            dependencies = @CometReferences(
                    references = @CometReference(restriction = PluginConfigDependencyRestriction.TWIN, targetClass = CometTemplate.class)))
public class CometTemplateData extends CometBinary {
    private static final long serialVersionUID = 8606910105983580637L;

    @Override
    public String getRepositoryFilename() throws CometException {
        // An id of 12 gives "12.xml", that is "template/binary/12.xml" with the path from
        // getRepositoryPath. The folder keeps this file apart from files of other entity types
        // that have the same id.
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "template/binary/";
    }
}
