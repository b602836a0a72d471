/*
 * Describes the binary data paired with a snippet. JAXB maps it to a snippetData root element, and
 * it is stored as an id-named XML file in the snippet binary folder.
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
 * No reference binding is set, and the TWIN dependency points back at CometSnippet, mirroring the
 * one CometSnippet declares on this class.
 */
@XmlType(name = "cometSnippetData")
@XmlRootElement(name = "snippetData")
@CometTypeConstraints(
    referenceBinding = ReferenceBinding.NONE,
    dependencies = @CometReferences(references = @CometReference(
        targetClass = CometSnippet.class, restriction = PluginConfigDependencyRestriction.TWIN))
)
public class CometSnippetData extends CometBinary
{
    private static final long serialVersionUID = 8606910105983580637L;

    // Same rule as the snippet, id plus .xml; a snippet and a data entry with the same id get the
    // same name and are kept apart only by folder.
    @Override
    public String getRepositoryFilename() throws CometException
    {
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException
    {
        return "snippet/binary/";
    }
}
