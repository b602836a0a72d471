/*
 * Describes the snippet entity as a template subtype. JAXB maps it to a root element named
 * snippet, and it is stored as an XML file named after its id in a snippet folder.
 */
package com.velvilia.pubserver.comet.entity.snippet;

import com.velvilia.pubserver.comet.config.CometReference;
import com.velvilia.pubserver.comet.config.CometReferences;
import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.template.CometTemplate;
import com.velvilia.pubserver.comet.exception.CometException;
import com.velvilia.pubserver.config.PluginConfigDependencyRestriction;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * References are bound tightly, and a TWIN dependency is declared on CometSnippetData, which in
 * turn declares a TWIN dependency back on this class.
 */
@XmlType(name = "cometSnippet")
@XmlRootElement(name = "snippet")
@CometTypeConstraints(
    referenceBinding = ReferenceBinding.TIGHT,
    dependencies = @CometReferences(references = @CometReference(
        targetClass = CometSnippetData.class, restriction = PluginConfigDependencyRestriction.TWIN))
)
public class CometSnippet extends CometTemplate
{
    private static final long serialVersionUID = 8606910105983580637L;

    // The id becomes the file name, so an id of 17 gives 17.xml.
    @Override
    public String getRepositoryFilename() throws CometException
    {
        return getId() + ".xml";
    }

    // Every snippet shares this fixed folder; the binary companion types keep their files in the
    // binary and preview folders beneath it.
    @Override
    public String getRepositoryPath() throws CometException
    {
        return "snippet/";
    }
}
