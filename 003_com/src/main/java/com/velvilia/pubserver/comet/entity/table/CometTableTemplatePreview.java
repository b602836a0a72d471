/*
 * Represents the preview of a table template as a binary entity, mapped to the XML root element
 * tableTemplatePreview. It binds no references and declares a single dependency on
 * CometTableTemplate with the PARENT restriction, so the template is its parent rather than a
 * twin, as it is for CometTableTemplateData. The class defines only the repository location: a
 * file named from the id in a preview directory.
 */
package com.velvilia.pubserver.comet.entity.table;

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
 * This class represents the preview of a table template.
 * 
 *
 */
@XmlType(
    name = "cometTableTemplatePreview"
)
@XmlRootElement(name = "tableTemplatePreview")
@CometTypeConstraints(
        referenceBinding = ReferenceBinding.NONE,
        dependencies =
            @CometReferences(
                    references = {
                        @CometReference(
                                targetClass = CometTableTemplate.class,
                                restriction = PluginConfigDependencyRestriction.PARENT
                        )
                    }
            )
)
public class CometTableTemplatePreview extends CometBinary {
    
    /**
     * <p>
     * The serial version UID for the instance of this class.
     * </p>
     */
    private static final long serialVersionUID = 8606910105983580637L;

    /**
     * @see com.velvilia.pubserver.comet.entity.CometEntity#getRepositoryFilename()
     */
    @Override
    public String getRepositoryFilename() throws CometException {
        // An id of 7 yields 7.xml, and the name holds no directory part.
        return this.getId() + ".xml";
    }
    
    /**
     * @see com.velvilia.pubserver.comet.entity.CometEntity#getRepositoryPath()
     */
    @Override
    public String getRepositoryPath() throws CometException {
        // This directory sits beside the binary directory rather than inside it, unlike the shape,
        // W2ML and IDML directories.
        return "table/template/preview/";
    }
}
