/*
 * Describes a preview of a snippet. JAXB maps it to a snippetPreview root element, and it is
 * stored as an id-named XML file in a preview folder under the snippet folder.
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
 * Declares CometSnippet as PARENT with no reference binding, the same constraints the IDML, shape
 * and W2ML types use.
 */
@XmlType(name = "cometSnippetPreview")
@XmlRootElement(name = "snippetPreview")
@CometTypeConstraints(
    referenceBinding = ReferenceBinding.NONE,
    dependencies = @CometReferences(references = @CometReference(
        targetClass = CometSnippet.class, restriction = PluginConfigDependencyRestriction.PARENT))
)
public class CometSnippetPreview extends CometBinary
{
    private static final long serialVersionUID = 8606910105983580637L;

    @Override
    public String getRepositoryFilename() throws CometException
    {
        return getId() + ".xml";
    }

    // Unlike the other companion types, the preview folder is a direct child of snippet/ rather
    // than of snippet/binary/.
    @Override
    public String getRepositoryPath() throws CometException
    {
        return "snippet/preview/";
    }
}
