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
 * This class is a child of a <code>CometTableTemplate</code> class.
 * It only represents an IDML template for the parent table template.
 * 
 *
 */
@XmlType(name = "cometTableTemplateIDML")
@XmlRootElement(name = "tableTemplateIDML")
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
public class CometTableTemplateIDML extends CometBinary {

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
        // Named by ID like the parent template, e.g. "5.xml", but the PARENT restriction makes it
        // a child rather than a twin.
        return this.getId() + ".xml";
    }
    
    /**
     * @see com.velvilia.pubserver.comet.entity.CometEntity#getRepositoryPath()
     */
    @Override
    public String getRepositoryPath() throws CometException {
        // Stored in its own idml folder so it does not clash with same-named files in the template
        // or binary folders.
        return "table/template/binary/idml/";
    }

}
