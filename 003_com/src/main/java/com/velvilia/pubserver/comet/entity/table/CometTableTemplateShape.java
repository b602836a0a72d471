/*
 * Represents an XML shape attached to an existing table template, stored as a binary entity under
 * the XML root element tableTemplateShape. It binds no references and declares CometTableTemplate
 * as its PARENT through a single dependency. The repository filename comes from the id. The
 * directory is fixed and nested below the one used for CometTableTemplateData.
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
 * A CometTableTemplateShape represents an xml shape as child of an
 * existing <code>CometTableTemplate</code>.
 * 
 *
 */
@XmlType(
    name = "cometTableTemplateShape"
)
@XmlRootElement(name = "tableTemplateShape")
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
public class CometTableTemplateShape extends CometBinary {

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
        // This is the same id-based naming as the template and its other children, so an id of 15
        // gives 15.xml.
        return this.getId() + ".xml";
    }
    
    /**
     * @see com.velvilia.pubserver.comet.entity.CometEntity#getRepositoryPath()
     */
    @Override
    public String getRepositoryPath() throws CometException {
        // The directory is nested under table/template/binary/, so a shape and a template data
        // entity that share an id still end up in different directories.
        return "table/template/binary/shape/";
    }
}
