/*
 * Template build support script entity. Every instance created by the constructor carries the
 * BUILD_SUPPORT_SCRIPT statement descriptor, and each instance is stored in the
 * template/buildsupport folder under a file named after its id.
 */
package com.velvilia.pubserver.comet.entity.template;

import com.velvilia.pubserver.comet.config.CometTypeConstraints;
import com.velvilia.pubserver.comet.config.ReferenceBinding;
import com.velvilia.pubserver.comet.entity.statement.CometScript;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The build support script of a template.
 */
@XmlType(name = "cometBuildSupportScript")
@XmlRootElement(name = "buildSupportScript")
@CometTypeConstraints(referenceBinding = ReferenceBinding.TIGHT)
public class CometBuildSupportScript extends CometScript {

    /**
     * Fixed serialization id, so serialized instances stay readable while the class stays
     * compatible.
     */
    private static final long serialVersionUID = -3049917618417264361L;

    /**
     * Construct a new non-initialized object.
     */
    public CometBuildSupportScript() {
        super(Statement.StatementDescriptor.BUILD_SUPPORT_SCRIPT);
    }

    @Override
    public String getRepositoryFilename() throws CometException {
        // An id of 5 gives "5.xml", so the full location is "template/buildsupport/5.xml".
        return getId() + ".xml";
    }

    @Override
    public String getRepositoryPath() throws CometException {
        return "template/buildsupport/";
    }
}
