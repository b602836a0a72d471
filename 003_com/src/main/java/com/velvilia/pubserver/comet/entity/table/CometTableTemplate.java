/*
 * Describes a table template entity mapped to the XML root element tableTemplate and stored under
 * a fixed repository directory, with a filename built from its id. Its type constraints bind
 * references tightly and declare a TWIN dependency on CometTableTemplateData, and that class
 * declares a TWIN dependency back on this one, so the two types name each other. The preview,
 * shape, W2ML and IDML entities each point to this class as their PARENT.
 */
package com.velvilia.pubserver.comet.entity.table;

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
 * This class represents the table template in the cometOpen process.
 * 
 *
 */
@XmlType(
    name = "cometTableTemplate"
)
@XmlRootElement(name = "tableTemplate")
@CometTypeConstraints(
        referenceBinding = ReferenceBinding.TIGHT,
        dependencies =
            @CometReferences(
                    references = {
                        @CometReference(
                                targetClass = CometTableTemplateData.class,
                                restriction = PluginConfigDependencyRestriction.TWIN
                        )
                    }
            )
)
public class CometTableTemplate extends CometTemplate {
    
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
        // The name carries no directory part, so an id of 42 gives 42.xml.
        return this.getId() + ".xml";
    }

    /**
     * @see com.velvilia.pubserver.comet.entity.CometEntity#getRepositoryPath()
     */
    @Override
    public String getRepositoryPath() throws CometException {
        // The binary, preview, shape, W2ML and IDML entities of a template use subdirectories of
        // this path.
        return "table/template/";
    }

}
