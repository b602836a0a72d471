/*
 * Describes a W2ML attachment of a snippet. JAXB maps it to a snippetW2ML root element, and it is
 * stored as an id-named XML file in a w2ml subfolder of the snippet binary folder.
 */
package com.velvilia.pubserver.comet.entity.snippet;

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
 * The dependency on CometSnippet uses the PARENT restriction, and no reference binding is set for
 * this type.
 */
@XmlType(name = "cometSnippetW2ML")
@XmlRootElement(name = "snippetW2ML")
@CometTypeConstraints(
    referenceBinding = ReferenceBinding.NONE,
    dependencies = @CometReferences(references = @CometReference(
        targetClass = CometSnippet.class, restriction = PluginConfigDependencyRestriction.PARENT))
)
public class CometSnippetW2ML extends CometBinary
{
    private static final long serialVersionUID = 8606910105983580637L;

    @Override
    public String getRepositoryFilename() throws CometException
    {
        return getId() + ".xml";
    }

    // This folder sits beside the idml and shape folders under snippet/binary/, so files with
    // equal ids from those types never collide.
    @Override
    public String getRepositoryPath() throws CometException
    {
        return "snippet/binary/w2ml/";
    }
}
