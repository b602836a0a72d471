/*
 * Describes an IDML attachment of a snippet. JAXB maps it to a snippetIDML root element, and it is
 * stored as an id-named XML file in an idml subfolder of the snippet binary folder.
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
 * Unlike CometSnippetData, the dependency on CometSnippet uses the PARENT restriction rather than
 * TWIN, and no reference binding is set.
 */
@XmlType(name = "cometSnippetIDML")
@XmlRootElement(name = "snippetIDML")
@CometTypeConstraints(
    referenceBinding = ReferenceBinding.NONE,
    dependencies = @CometReferences(references = @CometReference(
        targetClass = CometSnippet.class, restriction = PluginConfigDependencyRestriction.PARENT))
)
public class CometSnippetIDML extends CometBinary
{
    private static final long serialVersionUID = 8606910105983580637L;

    @Override
    public String getRepositoryFilename() throws CometException
    {
        return getId() + ".xml";
    }

    // This folder lies inside snippet/binary/, where CometSnippetData files also live, so only the
    // idml segment keeps the two sets of id-named files apart.
    @Override
    public String getRepositoryPath() throws CometException
    {
        return "snippet/binary/idml/";
    }
}
