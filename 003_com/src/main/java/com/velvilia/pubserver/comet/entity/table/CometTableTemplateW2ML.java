/*
 * Represents a W2ML document attached to an existing table template, kept as a binary entity under
 * the XML root element tableTemplateW2ML. Reference binding is NONE, and the single declared
 * dependency names CometTableTemplate with the PARENT restriction. The repository location pairs
 * an id-based filename with a fixed directory. That directory sits below the template's binary
 * directory, next to the shape and IDML directories.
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
 * A CometTableTemplateW2ML represents an xml w2ml as child of an
 * existing <code>CometTableTemplate</code>.
 * 
 *
 */
@XmlType(
    name = "cometTableTemplateW2ML"
)
@XmlRootElement(name = "tableTemplateW2ML")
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
public class CometTableTemplateW2ML extends CometBinary {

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
        // The filename carries no path, so an id of 3 gives 3.xml, and the directory is supplied
        // separately.
        return this.getId() + ".xml";
    }
    
    /**
     * @see com.velvilia.pubserver.comet.entity.CometEntity#getRepositoryPath()
     */
    @Override
    public String getRepositoryPath() throws CometException {
        // This directory is separate from shape/ and idml/, so a W2ML entity with the same id as a
        // shape or IDML entity lands in a different directory.
        return "table/template/binary/w2ml/";
    }
}
