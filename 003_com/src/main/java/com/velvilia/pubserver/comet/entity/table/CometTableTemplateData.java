/*
 * Holds the binary data of a table template, mapped to the XML root element tableTemplateData.
 * Unlike CometTableTemplate it binds no references. Its only dependency is a TWIN link back to
 * CometTableTemplate, which matches the TWIN link the template declares on this class. Storage
 * uses the same id-based naming as the template, but in a binary subdirectory.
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
 * The binary data object for a table template.
 * 
 *
 */
@XmlType(
    name = "cometTableTemplateData"
)
@XmlRootElement(name = "tableTemplateData")
@CometTypeConstraints(
        referenceBinding = ReferenceBinding.NONE,
        dependencies =
            @CometReferences(
                    references = {
                        @CometReference(
                                targetClass = CometTableTemplate.class,
                                restriction = PluginConfigDependencyRestriction.TWIN
                        )
                    }
            )
)
public class CometTableTemplateData extends CometBinary {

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
        // This is the same naming as the template, so a template and its data that both have id 42
        // are each called 42.xml and differ only in their directories.
        return this.getId() + ".xml";
    }
    
    /**
     * @see com.velvilia.pubserver.comet.entity.CometEntity#getRepositoryPath()
     */
    @Override
    public String getRepositoryPath() throws CometException {
        // The shape, W2ML and IDML entities use subdirectories below this one.
        return "table/template/binary/";
    }
    
}
